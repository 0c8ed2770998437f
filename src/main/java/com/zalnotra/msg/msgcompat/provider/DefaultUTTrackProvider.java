/*
 * Forwards kit click events to MsgTrackUtil as click events under the "UTTrackProvider" page name.
 * Each event carries the log time and country plus the caller's arguments.
 */
package com.zalnotra.msg.msgcompat.provider;

import com.oblaren.reseller.middleware.msg.utils.CountryCodeUtils;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.taobao.message.kit.provider.UTTrackProvider;
import com.taobao.message.kit.util.TimeStamp;

import java.util.HashMap;
import java.util.Map;

public class DefaultUTTrackProvider implements UTTrackProvider {

    private static final String TAG = "UTTrackProvider";

    public DefaultUTTrackProvider() {
    }

    private Map<String, String> getBaseParams(){

        Map<String, String> params = new HashMap<>();
        params.put("log_time", ""+TimeStamp.getCurrentTimeStamp());
        params.put("venture", ""+ CountryCodeUtils.getCountryCode());
        return params;
    }

    @Override
    public void commitCustomUTEvent(String command, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {

    }

    @Override
    public void commitClickEvent(String pageName, String arg1, Map<String, String> args) {
        Map<String, String> params = getBaseParams();
        if(args != null && args.size()>0){
            // Copied after the base keys, so a caller entry named log_time or venture replaces the
            // computed value. A null or empty args map leaves only the two base keys.
            params.putAll(args);
        }
        MsgTrackUtil.sendOnClickEvent(TAG, "", params, "");
    }

}
