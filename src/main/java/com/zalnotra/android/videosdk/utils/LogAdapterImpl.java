/*
 * Connects the LogAdapter callbacks to android.util.Log, forwarding each tag and message
 * unchanged, so logcat level filters cannot tell the calls apart.
 */
package com.zalnotra.android.videosdk.utils;

import android.util.Log;

import com.taobao.adapter.LogAdapter;

// Every level is written at debug level.
public class LogAdapterImpl implements LogAdapter {

	@Override
	public void onLogv(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void onLogd(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void onLogi(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void onLogw(String tag, String msg) {
		Log.d(tag, msg);
	}

	@Override
	public void onLoge(String tag, String msg) {
		Log.d(tag, msg);
	}

}
