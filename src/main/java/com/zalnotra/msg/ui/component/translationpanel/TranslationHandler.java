/*
 * Debounces translation requests for text being typed and passes the service's answer to a
 * TranslationResultListener. Each requestTranslation cancels whatever is still pending on a
 * main-looper Handler and schedules a new send 100 ms later, so only the last call of a quick
 * burst goes out. Each send takes the next id from a counter. The callback delivers text only when
 * its id is not older than the newest delivered id, kept in preTranslationId. setAccountId should
 * come first, because the account id picks the source and target languages and is sent as
 * receiverId.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.util.ExpressionUtil;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class TranslationHandler {

    /**
     * Debounce delay in milliseconds, used by postDelayed.
     */
    private static final int REQUEST_INTERVAL = 100;

    private Context context;
    private String accountId;
    /**
     * Incremented inside the delayed runnable, which runs on the main looper, so ids rise in send
     * order.
     */
    private AtomicInteger id = new AtomicInteger();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Highest id whose result has been delivered; replies with a lower id are dropped.
     */
    private volatile int preTranslationId;
    /**
     * Non-greedy bracket pattern, so "[a][b]" gives two matches; passed to ExpressionUtil together
     * with the source text.
     */
    final Pattern emojiPatten = Pattern.compile("\\[.*?\\]",Pattern.CASE_INSENSITIVE);

    public interface TranslationResultListener {
        void onTranslation(String source, String target);
        void onStartLoadingView();
        void onEndLoadingView(String source);
        void onTranslateError(boolean isError);
    }

    public TranslationHandler(Context context) {
        this.context = context;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void requestTranslation(final String source, final TranslationResultListener translationResultListener) {
        // A null token removes every pending runnable of this handler. For example, "h", "he" and
        // "hel" typed within 100 ms send only "hel".
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remoteTranslation(id.incrementAndGet(), source, translationResultListener);
            }
        }, REQUEST_INTERVAL);
    }

    private void remoteTranslation(final int id, final String source, final TranslationResultListener translationResultListener) {
        // With translation switched off nothing is sent and no listener method runs, not even
        // onEndLoadingView.
        if (!ConfigManager.getInstance().isOpenTranslation()){
            return;
        }

        // Clears any earlier error display before the loading view starts.
        translationResultListener.onTranslateError(false);
        translationResultListener.onStartLoadingView();
        Map<String, Object> request = new HashMap<String, Object>();
        String api = com.taobao.message.kit.ConfigManager.getInstance().getEnvParamsProvider()
                .getRemoteApis().get("translation_generaltranslate_api_key");
        request.put("apiName", TextUtils.isEmpty(api) ? "mtop.alibaba.translation.generaltranslate" : api);
        request.put("apiVersion", "1.0");
        request.put("needEcode", true);
        request.put("needSession", true);

        JSONObject param = new JSONObject();
        param.put("sourceText", ExpressionUtil.insertSeparatorForTranslate(source, emojiPatten));
        param.put("fieldType", "message");

        // Both language codes come from the per-account settings, so they depend on setAccountId.
        param.put("sourceLanguage", TranslationUtil.getCurSourceLangShort(context, accountId));
        param.put("targetLanguage", TranslationUtil.getCurTargetLangShort(context, accountId));

        param.put("platform", ConfigManager.getInstance().getPlatform());
        param.put("format", "text");
        param.put("appName", ConfigManager.getInstance().getAppName());

        JSONObject paramMap = new JSONObject();
        paramMap.put("action", "send_tranx");
        paramMap.put("os", "android");
        // userType is fixed to "seller" here, whatever the logged-in account is.
        paramMap.put("userType", "seller");
        paramMap.put("version",TranslationUtil.getVersionName());
        paramMap.put("userId", com.taobao.message.kit.ConfigManager.getInstance().getLoginAdapter().getIdentifier());
        paramMap.put("receiverId", accountId);
        // paramMap is stored as a JSON string inside the parameters, so it ends up encoded twice
        // in requestData.
        param.put("paramMap", paramMap.toJSONString());

        request.put("requestData", param.toJSONString());

        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, new IResultListener() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                // Any code other than 200 reports an error. Both branches then reach
                // onEndLoadingView, which lets the panel send any text that changed in the
                // meantime.
                if (200 == i) {
                    translationResultListener.onTranslateError(false);
                    if (map != null && !map.isEmpty()) {
                        String result = (String) map.get("responseData");
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = null;
                            try {
                                // A parse failure leaves jsonObject null, so nothing is delivered
                                // but loading still ends.
                                jsonObject = JSON.parseObject(result);
                            } catch (RuntimeException e) {
                                // Unparseable response data is treated like an empty response.
                            }
                            if (jsonObject != null){
                                // The text is read from the top level first, then from a nested
                                // "result" object. It may still be null, and the listener receives
                                // that null.
                                String translateText = jsonObject.getString("translateText");
                                if(TextUtils.isEmpty(translateText)) {
                                    JSONObject resultObj = jsonObject.getJSONObject("result");
                                    if (resultObj != null){
                                        translateText = resultObj.getString("translateText");
                                    }
                                }
                                // Example: ids 3 and 4 are in flight and 4 answers first, setting
                                // preTranslationId to 4; the late reply for 3 is then skipped. An
                                // equal id passes.
                                if (id >= preTranslationId) {
                                    preTranslationId = id;
                                    translationResultListener.onTranslation(source, translateText);
                                }
                            }
                        }
                    }
                } else {
                    translationResultListener.onTranslateError(true);
                }
                translationResultListener.onEndLoadingView(source);
            }
        });
    }
}
