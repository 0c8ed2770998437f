package com.zalnotra.msg.msgcompat.provider;

import com.taobao.message.msgboxtree.repository.TreeExternalProvider;
import com.taobao.message.platform.ModuleExtendProvider;
import com.taobao.message.platform.PlatformExternalProvider;

/**
 * The app adds no external nodes, messages or task handlers to the message tree and platform, so
 * both providers are absent (the SDK skips them).
 */
public class LazModuleExtendProvider implements ModuleExtendProvider {

    @Override
    public TreeExternalProvider getTreeExternalProvider() {
        return null;
    }

    @Override
    public PlatformExternalProvider getPlatformExternalProvider() {
        return null;
    }
}
