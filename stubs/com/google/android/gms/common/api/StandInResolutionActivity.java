// Stand-in for the Play services screens (sign-in, account picker, settings resolution) and the Play Store's
// in-app update screen: answers cancelled at once.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Bundle;

public class StandInResolutionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
