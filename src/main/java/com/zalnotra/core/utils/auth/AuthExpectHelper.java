/*
 * Lets an activity hand its onActivityResult values to a sign-in helper.
 */
package com.zalnotra.core.utils.auth;

import android.content.Intent;

public interface AuthExpectHelper {
    void deliverAuthResult(int requestCode, int resultCode, Intent data);
}
