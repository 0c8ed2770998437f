/*
 * Runs one system permission request for a DynaPermission that is looked up by an activity hash
 * sent in the launching intent. onCreate reads the denied, impossible and granted lists from the
 * intent, then either has DynaPermission start the request with REQUEST_CODE or reports an error.
 * The system's answer arrives in onRequestPermissionsResult and is passed to onCheckResult, and
 * the activity then finishes.
 */
package com.zalnotra.android.permission.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnotra.android.permission.DynaPermission;

import java.util.ArrayList;
import java.util.List;

public final class PermitActivity extends AppCompatActivity {
  private static final String TAG = "PermitActivity";

  /**
   * Lets onRequestPermissionsResult pick out the answer to the request started here.
   */
  private static final int REQUEST_CODE = 1029;

  /**
   * The three lists start empty and are replaced by the intent's extras in onCreate; only the
   * denied list is read after that.
   */
  private List<String> mPermissionGranted = new ArrayList<>();

  private List<String> mPermissionDenied = new ArrayList<>();

  private List<String> mPermissionImpossible = new ArrayList<>();

  private DynaPermission mDynaPermission;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = this.getIntent();
    if (intent != null) {
      mPermissionDenied = intent.getStringArrayListExtra("intent_permission_denied");
      mPermissionImpossible =
          intent.getStringArrayListExtra("intent_permission_impossible");
      mPermissionGranted =
          intent.getStringArrayListExtra("intent_permission_granted");

      // A missing extra gives 0; the hash selects the DynaPermission that receives every later
      // callback.
      int activityHash = intent.getIntExtra("intent_activity_hash", 0);
      mDynaPermission = DynaPermission.getInstance(activityHash);
    }
    // Covers both a null intent and a hash with no matching instance: with nothing to report to,
    // the activity closes.
    if (mDynaPermission == null) {
      Log.e(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
      finish();
      return;
    }

    requireDeniedPermissions();
  }

  private void requireDeniedPermissions() {
    if (mDynaPermission == null) {
      Log.e(TAG, "requireDeniedPermissions() called");
      finish();
      return;
    }
    // With nothing denied there is nothing to ask for, so the error callback fires and the
    // activity closes without waiting for a result.
    if (mPermissionDenied.size() > 0) {
      mDynaPermission.requestPermission(this, REQUEST_CODE);
    } else {
      mDynaPermission.onError();
      finish();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == REQUEST_CODE) {
      if (mDynaPermission == null) {
        Log.e(TAG, "onRequestPermissionsResult() called with: requestCode = ["
            + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        finish();
        return;
      }
      mDynaPermission.onCheckResult(permissions, grantResults);
    }
    // Runs for any request code, so the activity closes after the first result whether or not that
    // result was forwarded.
    finish();
  }
}
