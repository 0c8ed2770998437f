/*
 * Lifecycle contract for an update checker whose calls come from its host activity.
 */
package com.oblaren.reseller.update;

public interface IAppUpgrade {

    void checkNewVersion();
    void onActivityResult(int requestCode, int resultCode);
    void onResume();
    void onDestroy();
}
