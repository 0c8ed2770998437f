package com.zalnotra.msg.msgcompat.provider;

import com.taobao.message.kit.provider.TimeProvider;
import com.zalnotra.msg.ui.util.LazadaTimeStampManager;

/**
 * Message time from the server clock kept by {@link LazadaTimeStampManager}.
 */
public class LazadaTimestampProvider implements TimeProvider {

    @Override
    public long getCurrentTimeStamp() {
        return LazadaTimeStampManager.instance().getCurrentTimeStamp();
    }
}
