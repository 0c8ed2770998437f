package com.oblaren.reseller.middleware.scanqrcode.as.tool;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taobao.android.nav.Nav;

/**
 * The debug screen's QR tool: the scanned link is opened in the app. This build has no camera
 * decoder, so the link is typed or pasted in (plain stand-in for the scanner).
 */
public class ToolsCaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("Scanned link");
        root.addView(input);
        Button open = new Button(this);
        open.setText("Open");
        open.setOnClickListener(v -> {
            String url = input.getText().toString().trim();
            if (!TextUtils.isEmpty(url)) {
                Nav.from(this).toUri(url);
                finish();
            }
        });
        root.addView(open);
        setContentView(root);
    }
}
