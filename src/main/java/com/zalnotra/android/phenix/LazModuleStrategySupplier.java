/*
 * Supplies per-module loading strategies to the image library, building each on first request and
 * caching it by module name; only the SPLASH and PDP names get a strategy, and both get identical
 * arguments.
 */
package com.zalnotra.android.phenix;

import com.zalnotra.android.utils.LLog;
import com.taobao.phenix.strategy.ModuleStrategy;
import com.taobao.phenix.strategy.ModuleStrategySupplier;

import java.util.HashMap;
import java.util.Map;

public class LazModuleStrategySupplier implements ModuleStrategySupplier {

    public static final String SPLASH = "boot-splash";
    public static final String PDP = "pdp_module";

    private Map<String , ModuleStrategy> mPriorityMap = new HashMap<>();

    @Override
    public ModuleStrategy get(String module) {
      // Only non-null strategies are cached, so an unknown name goes through createModuleStrategy,
      // logs again and returns null on every call.
      if (mPriorityMap.get(module) != null){
        return mPriorityMap.get(module);
      }
      ModuleStrategy strategy = createModuleStrategy(module);
      if (strategy != null){
        mPriorityMap.put(module,strategy);
      }
      return strategy;
    }

    private ModuleStrategy createModuleStrategy(String moduleName) {
      if (SPLASH.equals(moduleName)){
        return new ModuleStrategy(moduleName, 2, 17, 34, true, true);
      }

      if (PDP.equals(moduleName)){
        return new ModuleStrategy(moduleName, 2, 17, 34, true, true);
      }

        try {
            LLog.d("COMMON","not found module strategy with name="+moduleName);
        } catch (Throwable ignore){
        }
      return null;
    }
}
