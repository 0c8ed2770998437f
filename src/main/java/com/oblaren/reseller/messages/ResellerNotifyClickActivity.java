/*
 * Screen opened from a push notification click. The base class passes the notification intent to
 * onMessage, which shows the intent's "body" extra after a fixed label.
 */
package com.oblaren.reseller.messages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.taobao.agoo.BaseNotifyClickActivity;

public class ResellerNotifyClickActivity extends BaseNotifyClickActivity {

    private static final String TAG = "ResellerNotifyClickActivity";

    private static final String PRE_NOTIFY = "测试通知点击界面 内容: ";
    public TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait on every Android version except 8.0 (API 26), before the
        // base onCreate runs.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_clicked);

        mTextView = findViewById(R.id.text_msg);

    }

    public void onMessage(final Intent intent) {
        super.onMessage(intent);

        // Posts the update to the main thread, since views may only be touched there. If the
        // intent has no "body" extra, the label is followed by the text "null".
        runOnUiThread(new Runnable() {
            public void run() {
                String text = intent.getStringExtra("body");
                mTextView.setText(PRE_NOTIFY + text);
            }
        });
    }
}
