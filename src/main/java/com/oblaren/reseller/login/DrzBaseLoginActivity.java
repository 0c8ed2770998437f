/*
 * Base for login screens that shares a lazily created loading dialog. Unless a subclass opts out,
 * it also closes the screen when an in-process AUTH_SUCCESS broadcast arrives. The receiver is
 * registered in onCreate and removed in onDestroy through LocalBroadcastManager.
 */
package com.oblaren.reseller.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.oblaren.reseller.mvp.base.DrzBaseActivity;
import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.view.loading.DrzLoadingDialog;

public abstract class DrzBaseLoginActivity<P extends DrzBasePresenter<?, ?>> extends DrzBaseActivity<P> {

  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.oblaren.android.auth.AUTH_SUCCESS".equals(intent.getAction())) {
        DrzBaseLoginActivity.this.finish();
      }
    }
  };
  private IntentFilter filter;
  private DrzLoadingDialog loadingDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (needRegisterAuthSuccessBroadcast()) {
      registerBroadcastReceiver();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // needRegisterAuthSuccessBroadcast is asked again here, so an override must return the same
    // value in onCreate and onDestroy, or registration and unregistration get out of step.
    if (needRegisterAuthSuccessBroadcast()) {
      unregisterBroadcastReceiver();
    }
  }

  protected void showLoadingView() {
    // One dialog is built on first use and reused for later show calls; dismissLoadingView does
    // nothing before that.
    if (loadingDialog == null) {
      loadingDialog = new DrzLoadingDialog(this);
    }
    loadingDialog.show();
  }

  protected void dismissLoadingView() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void registerBroadcastReceiver() {
    filter = new IntentFilter();
    filter.addAction("com.oblaren.android.auth.AUTH_SUCCESS");
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
  }

  private void unregisterBroadcastReceiver() {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
  }

  /**
   * Subclasses override this to return false when they should stay open after the auth-success
   * broadcast.
   */
  protected boolean needRegisterAuthSuccessBroadcast() {
    return true;
  }
}
