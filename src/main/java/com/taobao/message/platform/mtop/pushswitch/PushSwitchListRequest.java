package com.taobao.message.platform.mtop.pushswitch;

import com.taobao.message.kit.util.Env;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request that turns one push switch on (pushStatus 1) or off (0); the answer lists the switches.
 */
public class PushSwitchListRequest implements IMTOPDataObject {
    private String API_NAME;
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    private String switchType;
    private long pushStatus;
    private long version;
    private String accessKey = Env.getMtopAccessKey();
    private String accessToken = Env.getMtopAccessToken();

    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }

    public void setPushStatus(long pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
