/*
 * An input panel that shows a machine translation of the text being composed, together with the
 * chosen source and target languages. New text arrives through doTranslationValues and is kept in
 * curSourceText. It goes to TranslationHandler only while no translation is in flight. When one
 * finishes, onEndLoadingView resends the latest text if it differs from the text just translated.
 * The panel also receives results, loading and error states from the handler and remote language
 * settings from TranslationSettingPresenter. Results and settings are applied through post.
 * setAccountId binds both helpers to a chat and fetches its languages.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.translationpanel.bean.LanguageSettingBean;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationLoadingView;
import com.zalnotra.msg.ui.util.ExpressionUtil;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;

import java.util.regex.Pattern;

/**
 * 消息翻译输入面板
 */

public class TranslationPanel extends RelativeLayout implements TranslationViewInterface,
        TranslationHandler.TranslationResultListener, TranslationSettingPresenter.TranslationSettingListener {

    private TranslationHandler translationHandler;
    private TranslationSettingPresenter translationSettingPresenter;

    private String accountId;
    /**
     * Latest text given to doTranslationValues; it can be newer than the text whose translation is
     * on screen.
     */
    private String curSourceText;

    private Context mContext;

    private RelativeLayout rlTranslationRoot;
    private LinearLayout llTranslationLanguageRoot;
    private TextView tvTranslationLanguageSource;
    private TextView tvTranslationLanguageTarget;
    private EditText etTranslationInputPanel;

    /**
     * Same bracket pattern as in TranslationHandler, used here by ExpressionUtil.dealExpression on
     * the field's own text.
     */
    final Pattern emojiPatten = Pattern.compile("\\[.*?\\]",Pattern.CASE_INSENSITIVE);

    private TranslationLoadingView mLoadingView;
    private LinearLayout mTranslationErrorRoot;
    private RelativeLayout mTranslationInputRoot;
    private TextView mBtnTryAgain;
    /**
     * Language shorthands currently shown; remote settings replace them only with non-empty
     * values.
     */
    private String sourceBreviary;
    private String targetBreviary;

    public TranslationPanel(Context context) {
        super(context, null);
        initWholeView(context);
    }

    public TranslationPanel(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initWholeView(context);
    }

    public TranslationPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWholeView(context);
    }

    private void initWholeView(Context context) {
        // accountId is still null when the presenter is built; setAccountId later hands it the
        // real id.
        translationSettingPresenter = new TranslationSettingPresenter(accountId, this);
        mContext = context;
        translationSettingPresenter.setContext(mContext);
        translationHandler = new TranslationHandler(context);
        // The layout must be inflated first, because initFindView looks up its children.
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_translation_panel_new, this);
        initFindView();
    }

    private void initFindView() {
        // The panel itself is the root, so hiding rlTranslationRoot hides the whole panel.
        rlTranslationRoot = this;
        llTranslationLanguageRoot = findViewById(R.id.ll_translation_language_root_layout);
        tvTranslationLanguageSource = findViewById(R.id.tvTranslationLanguage_source);
        tvTranslationLanguageTarget = findViewById(R.id.tvTranslationLanguage_target);
        etTranslationInputPanel = findViewById(R.id.etTranslationInputPanel);
        // The cursor stays hidden until the field holds text; see setEditTextStatus.
        etTranslationInputPanel.setCursorVisible(false);

        mLoadingView = findViewById(R.id.translation_loading_view);
        mTranslationErrorRoot = findViewById(R.id.translation_error_root);
        mTranslationInputRoot = findViewById(R.id.translation_panel_input_root);
        mBtnTryAgain = findViewById(R.id.translation_try_again);
        mBtnTryAgain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBtnTryAgain.getPaint().setAntiAlias(true);

        // An empty shorthand falls back to a default string resource, and both labels are shown
        // upper-cased.
        targetBreviary = translationSettingPresenter.getTargetBreviary();
        if (TextUtils.isEmpty(targetBreviary)) {
            tvTranslationLanguageTarget.setText(mContext.getString(R.string.lazada_im_translation_target_breviary_default).toUpperCase());
        } else {
            tvTranslationLanguageTarget.setText(targetBreviary.toUpperCase());
        }

        sourceBreviary = translationSettingPresenter.getSourceBreviary();
        if (TextUtils.isEmpty(sourceBreviary)) {
            tvTranslationLanguageSource.setText(mContext.getString(R.string.lazada_im_translation_source_breviary_default).toUpperCase());
        } else {
            tvTranslationLanguageSource.setText(sourceBreviary.toUpperCase());
        }

        llTranslationLanguageRoot.setClickable(true);
        // mContext must be an Activity. The settings screen opens with request code 1, and its
        // result goes to that Activity, not to this view.
        llTranslationLanguageRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("account_id", accountId);
                intent.setClass(mContext,TranslationSettingActivity.class);
                ((Activity) mContext).startActivityForResult(intent, 1);
            }
        });

        etTranslationInputPanel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text makes the field focusable with a cursor. Clearing it also hides
                // the error view and shows the input again.
                if (!TextUtils.isEmpty(s.toString())) {
                    setEditTextStatus(Boolean.TRUE);
                } else {
                    setEditTextStatus(Boolean.FALSE);
                }
                // Runs only on Spannable text. Exceptions are logged rather than thrown, so typing
                // goes on.
                if (Spannable.class.isInstance(s)) {
                    try {
                        ExpressionUtil.dealExpression(etTranslationInputPanel.getContext(), s, emojiPatten);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        mBtnTryAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resends the latest source text through the same debounced path.
                translationHandler.requestTranslation(curSourceText, TranslationPanel.this);
            }
        });
    }

    private void setEditTextStatus(boolean isEnable){
        etTranslationInputPanel.setCursorVisible(isEnable);
        etTranslationInputPanel.setFocusable(isEnable);
        etTranslationInputPanel.setFocusableInTouchMode(isEnable);
        if (!isEnable){
            mTranslationInputRoot.setVisibility(VISIBLE);
            mTranslationErrorRoot.setVisibility(GONE);
        }
    }

    @Override
    public void setEventListener(EventListener eventListener) {

    }

    /**
     * @return null 代表未翻译
     */
    public String getTranslationEditText() {
        // The answer depends only on the global translation switch, not on whether a translation
        // has arrived, so the text may be empty.
        if (TranslationUtil.isOpentranslation()) {
            return etTranslationInputPanel.getText().toString();
        }
        return null;
    }

    public View getTranslationRootView() {
        return rlTranslationRoot;
    }

    @Override
    public void refreshTranslationPanel() {
        // Re-reads both shorthands and applies the same default fallback used at construction.
        String translationStr = translationSettingPresenter.getTargetBreviary();
        String sourBreviary = translationSettingPresenter.getSourceBreviary();
        String breviaryDefaultValue = mContext.getString(R.string.lazada_im_translation_target_breviary_default);
        String breviaryDefaultSourceValue = mContext.getString(R.string.lazada_im_translation_source_breviary_default);
        if (TextUtils.isEmpty(translationStr)) {
            translationStr = breviaryDefaultValue;
        }
        if(TextUtils.isEmpty(sourBreviary)){
            sourBreviary = breviaryDefaultSourceValue;
        }
        tvTranslationLanguageTarget.setText(translationStr.toUpperCase());
        tvTranslationLanguageSource.setText(sourBreviary.toUpperCase());
    }

    @Override
    public void onTranslation(String source, final String target) {
        // post moves the update onto the UI thread; a null or empty result clears the field.
        post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(target)){
                    etTranslationInputPanel.setText("");
                }else{
                    etTranslationInputPanel.setText(target);
                }
            }
        });
    }

    @Override
    public boolean dispatch(Event<?> event) {
        return false;
    }

    @Override
    public IEventDispatch getDispatchParent() {
        return null;
    }

    @Override
    public void setDispatchParent(IEventDispatch dispatchParent) {

    }

    @Override
    public void onStartLoadingView() {
        // While false, doTranslationValues only stores new text and sends nothing.
        translateFinish = false;
        if (mLoadingView != null) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void onEndLoadingView(String source) {
        translateFinish = true;
        if (mLoadingView != null) {
            mLoadingView.stopAnimation();
        }
        // Example: "hel" is being translated while the user types "hello", which is only stored.
        // The finished source "hel" differs from "hello", so "hello" is sent now.
        if (!TextUtils.equals(source, curSourceText)) {
            doTranslationValues(curSourceText);
        }
    }

    @Override
    public void onTranslateError(boolean isError) {
        // The error view and the input view swap, so exactly one of them is visible.
        if (isError) {
            mTranslationErrorRoot.setVisibility(VISIBLE);
            mTranslationInputRoot.setVisibility(GONE);
        } else {
            mTranslationInputRoot.setVisibility(VISIBLE);
            mTranslationErrorRoot.setVisibility(GONE);
        }
    }

    @Override
    public void onGetRemoteLanguage(final LanguageSettingBean bean) {
        // The bean is read inside the posted runnable; an empty shorthand keeps the current label.
        post(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(bean.getDefaultSourceLangBreviary())) {
                    sourceBreviary = bean.getDefaultSourceLangBreviary();
                    tvTranslationLanguageSource.setText(sourceBreviary.toUpperCase());
                }
                if (!TextUtils.isEmpty(bean.getDefaultTargetLangBreviary())) {
                    targetBreviary = bean.getDefaultTargetLangBreviary();
                    tvTranslationLanguageTarget.setText(targetBreviary.toUpperCase());
                }
            }
        });
    }

    @Override
    public void onSetLanguageSuccess() {
    }

    @Override
    public void onSetLanguageFail() {
    }

    /**
     * Starts true so the first text is sent at once; only the loading callbacks change it.
     */
    private volatile boolean translateFinish = true;

    @Override
    public void doTranslationValues(String text) {
        curSourceText = text;
        if (translateFinish) {
            translationHandler.requestTranslation(text, this);
        }
    }

    @Override
    public void hideTranslationPanel(boolean showOrHide) {
        // true hides the panel and false shows it.
        if (showOrHide) {
            rlTranslationRoot.setVisibility(GONE);
        } else {
            rlTranslationRoot.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
        // Visibility follows the global translation switch each time an account is set.
        if (TranslationUtil.isOpentranslation()) {
            rlTranslationRoot.setVisibility(VISIBLE);
        } else {
            rlTranslationRoot.setVisibility(GONE);
        }

        // Both helpers need the account id before languages are read or requests are sent.
        translationHandler.setAccountId(accountId);
        translationSettingPresenter.setAccountId(accountId);

        targetBreviary = translationSettingPresenter.getTargetBreviary();
        if (TextUtils.isEmpty(targetBreviary)) {
            tvTranslationLanguageTarget.setText(mContext.getString(R.string.lazada_im_translation_target_breviary_default).toUpperCase());
        } else {
            tvTranslationLanguageTarget.setText(targetBreviary.toUpperCase());
        }
        sourceBreviary = translationSettingPresenter.getSourceBreviary();
        if (TextUtils.isEmpty(sourceBreviary)) {
            tvTranslationLanguageSource.setText(mContext.getString(R.string.lazada_im_translation_source_breviary_default).toUpperCase());
        } else {
            tvTranslationLanguageSource.setText(sourceBreviary.toUpperCase());
        }

        // The remote reply comes back through onGetRemoteLanguage, which updates the labels.
        translationSettingPresenter.remoteGetLanguage();
    }

}
