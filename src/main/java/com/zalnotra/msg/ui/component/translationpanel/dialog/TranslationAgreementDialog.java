/*
 * Shows a centered dialog with the translation agreement text and agree and cancel buttons, and
 * sends the user's choice to a remote API. Construction runs init, which sets the shared OPEN and
 * CLOSE values, builds the view and starts loading the agreement text. The seller-app
 * configuration uses a local string instead of that request. A button tap sends the choice through
 * notifyRemote, and after a confirmed agreement the translation setting is also switched on
 * through TranslationUpdateSettingUtil before the listener is told. Network results pass through
 * handler to the main thread before any listener call or dismissal.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.translationpanel.TranslationUpdateSettingUtil;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;

public class TranslationAgreementDialog extends Dialog implements View.OnClickListener {

    private TextView mBtnAgree;
    private TextView mBtnCancel;

    private Context mContext;

    private TextView mTextView;
    //同意或不同意的，固定字段，用来进行网络请求
    public static String OPEN = "true";
    public static String CLOSE = "false";

    /**
     * Told of the user's choice only after the server has answered with data true; see
     * notifyRemote.
     */
    public interface OnClickBtnListener {
        public void onAgreeBtnClicked();

        public void onCancelBtnClicked();
    }

    private OnClickBtnListener onClickBtnListener;


    public TranslationAgreementDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TranslationAgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    protected TranslationAgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Runs from every constructor. The title feature is requested before onCreateView calls
     * setContentView, because Android rejects requestFeature once content has been added.
     */
    protected void init(Context context) {
        if (ConfigManager.getInstance().isAESellerApp()){
            OPEN = "Y";
            CLOSE = "N";
        } else {
            OPEN = "true";
            CLOSE = "false";
        }
        mContext = context;
        final Window dialogWindow = getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        onCreateView();

        // 设置Dialog位置
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Width is 93% of the display width, e.g. 1080 px gives (int) 1004.4 = 1004 px; height
        // follows the content.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.93);

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);
        // 去掉弹窗背景颜色
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Binds both buttons to this dialog's onClick and makes the agreement text scrollable before
     * the text is requested, so the TextView exists when the result arrives.
     */
    private void onCreateView() {
        setContentView(R.layout.chatting_translation_dialog_agreement);
        mBtnAgree = this.findViewById(R.id.translation_dialog_agreement_btn_agree);
        mBtnCancel = this.findViewById(R.id.translation_dialog_agreement_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnAgree.setOnClickListener(this);
        mTextView = this.findViewById(R.id.chatting_translation_dialog_agree_content);
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        //获取网络数据
        remoteGetTransAgreement();
    }

    /**
     * In the seller-app configuration the literals "Y" and "N" are sent, which equal OPEN and
     * CLOSE as set by init; elsewhere OPEN or CLOSE is sent. Clicks on any other view do nothing.
     */
    @Override
    public void onClick(View v) {
        long id = v.getId();
        if (id == R.id.translation_dialog_agreement_btn_agree) {
            if (ConfigManager.getInstance().isAESellerApp()){
                notifyRemote("Y");
            } else {
                notifyRemote(OPEN);
            }
        } else if (id == R.id.translation_dialog_agreement_cancel) {
            if (ConfigManager.getInstance().isAESellerApp()){
                notifyRemote("N");
            } else {
                notifyRemote(CLOSE);
            }
        }
    }

    /**
     * Bound to the main looper, so the network callbacks below can touch the views and the
     * listener on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    //通知服务端是否同意条约
    private void notifyRemote(final String result) {
        // The request body carries the choice and the account type from the login adapter. The API
        // name comes from the remote API map or a fixed fallback.
        Map<String, Object> map = new HashMap<>();
        String string = com.taobao.message.kit.ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("translation_update_api_key");
        map.put("apiName", TextUtils.isEmpty(string)? "mtop.aliexpress.im.translation.agreement.update" : string);
        map.put("apiVersion", "1.0");
        map.put("needEcode", true);
        map.put("needSession", true);
        JSONObject object = new JSONObject();
        object.put("translationAgreement", result);
        object.put("userType", com.taobao.message.kit.ConfigManager.getInstance().getLoginAdapter().getAccountType(null));
        map.put("requestData", object.toJSONString());
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(map, new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> successMap) {
                // A 200 result with a non-empty map always returns early, even when the body does
                // not parse into a JSON object, in which case the dialog is not dismissed. A
                // non-200 result shows a retry toast. It then falls through to the final dismiss,
                // as does a 200 result with a null or empty map.
                if (200 == code) {
                    if (successMap != null && !successMap.isEmpty()) {
                        String response = (String) successMap.get("responseData");
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject != null) {
                            // Success means the response's data field is exactly true; a missing
                            // or false field counts as failure.
                            final boolean success = Boolean.TRUE.equals(jsonObject.getBoolean("data"));
                            // Only an agreement that the server confirmed goes on to switch
                            // translation on. Worked case, seller-app configuration: tapping agree
                            // sends "Y", which equals OPEN. The settings utility then reports
                            // success without a request, so the listener call and the dismiss run
                            // straight away.
                            if (success && OPEN.equals(result)) {
                                //同意开启，修改用户设置
                                TranslationUpdateSettingUtil.remoteUpdatetranslateSetting("true", "true", null, null, new TranslationUpdateSettingUtil.OnUpdateListener() {
                                    @Override
                                    public void onSuccess() {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (onClickBtnListener != null)
                                                onClickBtnListener.onAgreeBtnClicked();
                                                // Dismisses only if still showing, since the dialog
                                                // may have been closed while the request was in
                                                // flight.
                                                if (TranslationAgreementDialog.this.isShowing()) {
                                                    TranslationAgreementDialog.this.dismiss();
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError() {
                                        //考虑是否提示修改失败
                                    }
                                });
                            } else {
                                //同意操作不成功。或者不同意操作
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reached when the server refused the choice or when the
                                        // choice was cancel. The listener hears the choice only on
                                        // a confirmed success; the dialog is dismissed either way.
                                        if (success){
                                            if (OPEN.equals(result)){
                                                if (onClickBtnListener != null) {
                                                    onClickBtnListener.onAgreeBtnClicked();
                                                }
                                            }else{
                                                if (onClickBtnListener != null) {
                                                    onClickBtnListener.onCancelBtnClicked();
                                                }
                                            }
                                        }

                                        if (TranslationAgreementDialog.this.isShowing()) {
                                            TranslationAgreementDialog.this.dismiss();
                                        }
                                    }
                                });

                            }
                        }
                        return;
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, R.string.imui_static_error_tip_try_again, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                // Final dismiss for a non-200 result or a 200 result with no response map.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TranslationAgreementDialog.this.isShowing()) {
                            TranslationAgreementDialog.this.dismiss();
                        }
                    }
                });
            }
        });

    }

    //获取服务条约内容
    private void remoteGetTransAgreement() {
        // The seller-app configuration shows the bundled string with no request. Otherwise the
        // text is fetched and rendered as HTML. On a 200 result with no usable agreementText the
        // TextView keeps whatever it showed; on any other code the bundled string is shown.
        if (ConfigManager.getInstance().isAESellerApp()){
            mTextView.setText(getContext().getString(R.string.im_translationAgreementContent));
        } else {
            Map<String, Object> map = new HashMap<>();
            String string = com.taobao.message.kit.ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis().get("translation_get_agreement_key");
            map.put("apiName", TextUtils.isEmpty(string)? "mtop.im.use.app.seller.mtopImSettingService.getTransAgreement" : string);
            map.put("apiVersion", "1.0");
            map.put("needEcode", true);
            map.put("needSession", true);
            JSONObject object = new JSONObject();
            object.put("accessToken", ConfigParamUtil.getMtopAccessToken());
            object.put("accessKey", ConfigParamUtil.getMtopAccesskey());
            map.put("requestData", object.toJSONString());
            ConnectionAdapterManager.instance().getConnection(1).asyncRequest(map, new IResultListener() {
                @Override
                public void onResult(int code, Map<String, Object> successMap) {
                    if (200 == code) {
                        if (successMap != null && !successMap.isEmpty()) {
                            String responseData = (String) successMap.get("responseData");
                            JSONObject jsonObject = JSON.parseObject(responseData);
                            if (jsonObject != null) {
                                String agreeMentText = jsonObject.getString("agreementText");
                                if (!TextUtils.isEmpty(agreeMentText)) {
                                    mTextView.setText(Html.fromHtml(agreeMentText));
                                }
                            }
                        }
                    } else {
                        //code exception
                        mTextView.setText(getContext().getString(R.string.im_translationAgreementContent));
                    }
                }
            });
        }

    }
}
