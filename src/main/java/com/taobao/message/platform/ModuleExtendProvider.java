/*
 * Supplies the optional tree and platform extension providers that MessageInitializer stores and
 * passes into each identifier's setup.
 */
package com.taobao.message.platform;

import com.taobao.message.msgboxtree.repository.TreeExternalProvider;

/**
 * 提供模块的一些enternal扩展
 */
public interface ModuleExtendProvider {


    TreeExternalProvider getTreeExternalProvider();

    PlatformExternalProvider getPlatformExternalProvider();

}
