/*
 * Business modules identify themselves by a biz code, and Manager creates each module class once
 * by reflection and reuses that instance.
 */
package com.global.seller.center.filebroker;

import java.util.HashMap;
import java.util.Map;

public interface IFileBrokerModule {

  String getBizCode();

  class Manager {
    private static final Map<Class<? extends IFileBrokerModule>, IFileBrokerModule> sBizModules = new HashMap<>();

    /**
     * 根据clzModule获取IFileBrokerModule对象，首次通过反射创建并缓存
     *
     * @param clzModule 接入业务线module
     * @return IFileBrokerModule对象，创建失败时为null
     */
    public static IFileBrokerModule getBizModule(Class<? extends IFileBrokerModule> clzModule) {
      // Needs an accessible no-argument constructor. When reflection fails, the stack trace is
      // printed, nothing is cached and null is returned, so the next call tries again.
      IFileBrokerModule module = sBizModules.get(clzModule);
      if (null == module) {
        try {
          module = clzModule.newInstance();
          sBizModules.put(clzModule, module);
        } catch (ReflectiveOperationException e) {
          e.printStackTrace();
        }
      }
      return module;
    }

  }
}
