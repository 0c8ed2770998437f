// Stand-in for the Adjust attribution SDK: answer of getGoogleAdId.
package com.adjust.sdk;

public interface OnDeviceIdsRead {

    void onGoogleAdIdRead(String googleAdId);
}
