/*
 * Callbacks bracketing one switch update: changeStart before the request, changeEnd with its
 * outcome.
 */
package com.zalnotra.msg.setting;

public interface ChangeStatusListener {
    void changeStart(String switchType);

    void changeEnd(String switchType, boolean isSuccess);
}
