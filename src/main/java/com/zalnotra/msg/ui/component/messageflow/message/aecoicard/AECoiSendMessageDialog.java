/*
 * Shows a centered, untitled dialog with a text field and a send button that is enabled only while
 * the field holds text. Every constructor runs init, which inflates the layout and sizes the
 * window, so the dialog is ready to show once built. Pressing send hands the text to the
 * registered OnClickBtnListener and dismisses the dialog. The caller may then call notifyRemote,
 * which sends an asynchronous request carrying an action code to a named app API.
 */
package com.zalnotra.msg.ui.component.messageflow.message.aecoicard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义dialog
 */

public class AECoiSendMessageDialog extends Dialog implements View.OnClickListener {

    private TextView mBtnEdit;
    private EditText mEdittext;
    private TextView mBtnCancel;
    private Context mContext;
    private Handler handler = new Handler(Looper.getMainLooper());

    private static final String OPEN = "Y";
    private static final String CLOSE = "N";

    /**
     * Set by the caller before show. While it is null, pressing send neither reports the text nor
     * closes the dialog.
     */
    private OnClickBtnListener onClickBtnListener;

    public AECoiSendMessageDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AECoiSendMessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected AECoiSendMessageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }


    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    /**
     * Receives the field's text exactly as typed. This can be whitespace only, because the button
     * state checks only for an empty string.
     */
    public interface OnClickBtnListener {
        void onEditBtnClicked(String content);
    }


    /**
     * requestFeature must come before onCreateView, because Android rejects window features once
     * content has been set. The window size is a fraction of the display: on a 1080 x 2340 screen
     * it becomes 1004 x 1404 pixels.
     */
    protected void init(Context context) {
        mContext = context;

        Window dialogWindow = getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        onCreateView();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        lp.width = (int) (dm.widthPixels * 0.93); // 宽度
        lp.height = (int) (dm.heightPixels * 0.6); // 高度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void onCreateView() {
        setContentView(R.layout.chatting_dialog_ae_coi_send_message);
        mEdittext = findViewById(R.id.dialog_edittext);
        mBtnEdit = findViewById(R.id.dialog_complete);
        // The field starts empty, so the send button starts disabled until the text watcher sees
        // input.
        setEditBtnStatus(false);
        mBtnEdit.setOnClickListener(this);
        mBtnEdit.setMovementMethod(ScrollingMovementMethod.getInstance());


        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button follows the field, and clearing the text
                // disables it again.
                if (TextUtils.isEmpty(s.toString())) {
                    setEditBtnStatus(false);
                } else {
                    setEditBtnStatus(true);
                }
            }
        });
    }


    /**
     * Clickable, focusable, enabled, text color and background are set together, so the button's
     * look matches its state.
     */
    private void setEditBtnStatus(boolean enable) {
        if (enable) {
            mBtnEdit.setClickable(true);
            mBtnEdit.setFocusable(true);
            mBtnEdit.setEnabled(true);
            mBtnEdit.setTextColor(mBtnEdit.getContext().getResources().getColor(R.color.chatting_item_coi_dialog_send_enable));
            mBtnEdit.setBackgroundResource(R.drawable.shape_chat_coi_dialog_btn_normal);
        } else {
            mBtnEdit.setClickable(false);
            mBtnEdit.setFocusable(false);
            mBtnEdit.setEnabled(false);
            mBtnEdit.setTextColor(mBtnEdit.getContext().getResources().getColor(R.color.chatting_item_coi_dialog_send_disable));
            mBtnEdit.setBackgroundResource(R.drawable.shape_chat_coi_dialog_btn_clicked);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the send button is wired to this handler. The dialog is dismissed only after the
        // listener has received the text.
        if (v.getId() == R.id.dialog_complete) {
            if (onClickBtnListener != null) {
                onClickBtnListener.onEditBtnClicked(mEdittext.getText().toString());
                if (isShowing()) {
                    dismiss();
                }
            }
        }
    }


    /**
     * Both arguments are required; an empty API name or action code returns without a request. The
     * request names the API at version 1.0, sets the needEcode and needSession flags, and carries
     * requestData as a JSON string such as {"actionCode":"A1"}. It is sent asynchronously through
     * connection 1 of the connection manager.
     */
    public void notifyRemote(String appApiName, String actionCode) {
        if (TextUtils.isEmpty(appApiName)) {
            return;
        }
        if (TextUtils.isEmpty(actionCode)) {
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("apiName", appApiName);
        paramMap.put("apiVersion", "1.0");
        paramMap.put("needEcode", true);
        paramMap.put("needSession", true);
        JSONObject obj = new JSONObject();
        obj.put("actionCode", actionCode);
        paramMap.put("requestData", obj.toJSONString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(paramMap, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {

            }
        });
    }
}
