/*
 * Screen where the user picks a source and target translation language for the account given by
 * the account_id extra. onCreate reads the saved pair through TranslationSettingPresenter, shows
 * it, opens a loading dialog and asks the presenter for the remote language map;
 * onGetRemoteLanguage then fills the list, applies defaults and closes the dialog. Each row opens
 * a TranslationLanguageDialog: the source row offers every language, and the target row offers
 * only the targets listed under the current source. Confirm either sends the pair to the server
 * and waits for onSetLanguageSuccess, or calls it directly, and that callback stores the pair
 * locally and finishes with RESULT_OK.
 */
package com.zalnotra.msg.ui.component.translationpanel;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.bases.AbsBaseActivity;
import com.zalnotra.msg.ui.component.translationpanel.bean.LanguageSettingBean;
import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;
import com.zalnotra.msg.ui.component.translationpanel.dialog.TranslationLanguageDialog;
import com.zalnotra.msg.ui.open.ITitleBarCustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.ITitleBar;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.TranslateUIParamsProvider;

import java.util.ArrayList;
import java.util.List;

public class TranslationSettingActivity extends AbsBaseActivity implements TranslationSettingPresenter.TranslationSettingListener {
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    private final String TAG = "TranslationSetting";
    /**
     * The current selection is kept as a display name plus a code (breviary) for each side. Picker
     * clicks, remote defaults and the confirm button all read or write these four fields, and
     * onSetLanguageSuccess persists them together.
     */
    private String sourceLangName;
    private String targetLangName;
    private String sourceBreviary;
    private String targetBreviary;
    private String accountId;
    /**
     * Full source list from the remote call, each entry carrying its own target list; it stays
     * null until onGetRemoteLanguage runs, which getTargetList and
     * refreshTargetViewWhenSelectSourceLang both check.
     */
    private List<LanguageBean> languageBeans;
    /**
     * Rebuilt on every row click, so it always refers to the most recently opened picker.
     */
    private TranslationLanguageDialog bottomDialog;

    private RelativeLayout contentView;
    private RelativeLayout rlChooseSource;
    private RelativeLayout rlChhooseTarget;
    private TextView tvSourceLanguage;
    private TextView tvTargetLanguage;
    private TextView btnTranslationConfim;
    private TranslationSettingPresenter translationSettingPresenter;
    /**
     * Loading dialog shown from onCreate until the remote language map arrives.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_layout_translation_setting);
        accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        setStatusBarTranslucent();

        // The stored selection is read before initFindView, which uses the names to fill the
        // labels or fall back to the default strings.
        translationSettingPresenter = new TranslationSettingPresenter(accountId, this);
        sourceBreviary = translationSettingPresenter.getSourceBreviary();
        sourceLangName = translationSettingPresenter.getSourceLangName();
        targetBreviary = translationSettingPresenter.getTargetBreviary();
        targetLangName = translationSettingPresenter.getTargetLangName();

        initFindView();
        // Must follow initFindView, since it swaps views inside contentView found there.
        initTitlebar();
        initBottomBtnBackground();
        // Set before remoteGetLanguage because the presenter's callback uses this context for
        // string resources and toasts.
        translationSettingPresenter.setContext(this);

        showLoadingDialog();
        translationSettingPresenter.remoteGetLanguage();
    }

    @Override
    public void onGetRemoteLanguage(final LanguageSettingBean languageSettingBean) {
        // View and field updates are posted to the main thread, whatever thread the presenter
        // calls this from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each side is overwritten only when the bean carries a default code for it, so a
                // bean without one leaves that side as stored and just closes the loading dialog.
                languageBeans = languageSettingBean.getLanguageBeans();
                //有默认选中语言才进行展示
                if (!TextUtils.isEmpty(languageSettingBean.getDefaultSourceLangBreviary())) {
                    // The code, the name and the label change together here.
                    sourceBreviary = languageSettingBean.getDefaultSourceLangBreviary();
                    sourceLangName = languageSettingBean.getDefaultSourceLangName();
                    tvSourceLanguage.setText(languageSettingBean.getDefaultSourceLangName());
                }

                if (!TextUtils.isEmpty(languageSettingBean.getDefaultTargetLangBreviary())) {
                    targetBreviary = languageSettingBean.getDefaultTargetLangBreviary();
                    targetLangName = languageSettingBean.getDefaultTargetLangName();
                    tvTargetLanguage.setText(languageSettingBean.getDefaultTargetLangName());
                }
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onSetLanguageSuccess() {
        //更新本地source和target breviary
        translationSettingPresenter.saveSourceLang(sourceBreviary, sourceLangName);
        translationSettingPresenter.saveTargetLang(targetBreviary, targetLangName);

        Intent intent = new Intent();
        // The result intent carries no data; the new pair lives only in the key-value store.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Nothing to undo here: the presenter already shows a retry toast, and the screen stays open
     * for another try.
     */
    @Override
    public void onSetLanguageFail() {
    }

    private void initTitlebar() {
        // The title bar comes from the registered ITitleBarCustomer, so its look depends on that
        // customization.
        ITitleBar titlebar = MessageUICustomerManager.getInstance().getMessageCustomer(ITitleBarCustomer.class).createTitlebar(this);
        titlebar.useImmersivePadding();
        titlebar.setTitle(getString(R.string.lazada_im_translation_setting_titlebar_text));
        titlebar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The layout's placeholder is removed and the custom bar is inserted at index 0 under the
        // same id, so siblings positioned relative to that id keep their place.
        View oldTitleBar = findViewById(R.id.titlebar);
        contentView.removeView(oldTitleBar);
        View titleBarView = (View) titlebar;
        titleBarView.setId(oldTitleBar.getId());
        contentView.addView(titleBarView, 0);
    }

    private void initFindView() {
        contentView = findViewById(R.id.setting_content);
        rlChooseSource = findViewById(R.id.rl_choose_source);
        rlChhooseTarget = findViewById(R.id.rl_choose_target);
        tvSourceLanguage = findViewById(R.id.tv_source_language);
        tvTargetLanguage = findViewById(R.id.tv_target_language);
        btnTranslationConfim = findViewById(R.id.btn_translation_confim);
        // An empty stored name shows the default placeholder string instead of a blank label.
        if(TextUtils.isEmpty(sourceLangName)){
            tvSourceLanguage.setText(R.string.lazada_im_translation_source_language_default);
        } else {
            tvSourceLanguage.setText(sourceLangName);
        }
        if(TextUtils.isEmpty(targetLangName)){
            tvTargetLanguage.setText(R.string.lazada_im_translation_target_language_default);
        } else {
            tvTargetLanguage.setText(targetLangName);
        }
        btnTranslationConfim.setText(getString(R.string.lazada_im_translation_confirm));

        rlChooseSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开底部弹窗，选择source language
                bottomDialog = new TranslationLanguageDialog(TranslationSettingActivity.this);
                // Picking a source also resets the target to that source's first allowed target,
                // via refreshTargetViewWhenSelectSourceLang.
                bottomDialog.setOnItemSelected(new TranslationLanguageDialog.OnItemSelected() {
                    @Override
                    public void onItemClicked(LanguageBean languageBean) {
                        sourceLangName = languageBean.getLangName();
                        sourceBreviary = languageBean.getBreviary();
                        tvSourceLanguage.setText(sourceLangName);
                        refreshTargetViewWhenSelectSourceLang(sourceBreviary);
                    }
                });
                //设置默认选中项
                bottomDialog.setSelectLangName(sourceLangName);
                bottomDialog.show();
                //获取source列表 (the dialog's list exists once it is shown)
                bottomDialog.setDatas(languageBeans);
            }
        });

        rlChhooseTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据选中的Source Language 获取target语言（可以直接翻译为哪些语言）
                bottomDialog = new TranslationLanguageDialog(TranslationSettingActivity.this);
                // Built from the current source code at click time; it is null before the remote
                // list arrives and empty when the source is not in the list.
                List<LanguageBean> languageBeans = getTargetList(sourceBreviary);
                //设置默认选中项
                bottomDialog.setSelectLangName(targetLangName);
                bottomDialog.setOnItemSelected(new TranslationLanguageDialog.OnItemSelected() {
                    @Override
                    public void onItemClicked(LanguageBean languageBean) {
                        targetBreviary = languageBean.getBreviary();
                        targetLangName = languageBean.getLangName();
                        tvTargetLanguage.setText(targetLangName);
                    }
                });
                bottomDialog.show();
                bottomDialog.setDatas(languageBeans);
            }
        });

        btnTranslationConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定翻译语言，按配置保存到服务端或直接保存到本地
                boolean isSave2Server = Boolean.parseBoolean(getString(R.string.im_enable_save_translation_setting_to_server));
                // parseBoolean is true only for the text "true" in any letter case, so any other
                // resource value saves locally without a request.
                if(isSave2Server) {
                    // Only the codes go to the server; the names are saved later in
                    // onSetLanguageSuccess.
                    translationSettingPresenter.remoteUpdatetranslateSetting(sourceBreviary, targetBreviary);
                } else {
                    onSetLanguageSuccess();
                }
            }
        });
    }

    private void initBottomBtnBackground() {
        TranslateUIParamsProvider paramsProvider = ConfigManager.getInstance().getMsgUIParamsProvider();
        if(paramsProvider != null) {
            // A resource id of 0 or less means no override, keeping the layout's own background.
            int bottomBackgroundRes = paramsProvider.settingActivityBottomBtnBackground();
            if(bottomBackgroundRes > 0) {
                btnTranslationConfim.setBackgroundResource(bottomBackgroundRes);
            }
        }
    }

    /**
     * 根据选中的source breviary获取目标语言列表
     */
    private List<LanguageBean> getTargetList(String sourceBreviary){
        if(languageBeans == null) {
            return null;
        }
        // Copies the target list of the first entry whose code equals sourceBreviary, and
        // TextUtils.equals also lets a null code match a null entry code. For example, source "en"
        // with targets [zh, fr] returns a new list [zh, fr], while a code absent from the list
        // returns an empty list.
        List<LanguageBean> targetList = new ArrayList<>();
        LanguageBean languageBean = null;
        for(int i = 0; i < languageBeans.size(); i++) {
            languageBean = languageBeans.get(i);
            if(TextUtils.equals(sourceBreviary, languageBean.getBreviary())) {
                if(languageBean.getTargetList() != null) {
                    targetList.addAll(languageBean.getTargetList());
                }
                break;
            }
        }

        return targetList;
    }

    /**
     * 当选择了源语言，确定目标语言默认元素是谁
     */
    private void refreshTargetViewWhenSelectSourceLang(String sourceBreviary){
        // No change for an empty code, or before the remote list arrives.
        if(TextUtils.isEmpty(sourceBreviary)){
            return;
        }
        if(languageBeans == null) {
            return;
        }

        List<LanguageBean> targetList = new ArrayList<>();
        LanguageBean languageBean = null;
        for(int i = 0; i < languageBeans.size(); i++) {
            languageBean = languageBeans.get(i);
            if(sourceBreviary.equals(languageBean.getBreviary())) {
                if(languageBean.getTargetList() != null) {
                    targetList.addAll(languageBean.getTargetList());
                }
                break;
            }
        }

        // The first allowed target becomes the new selection; if the source has no targets, the
        // previous target is kept unchanged.
        if(!targetList.isEmpty()) {
            targetBreviary = targetList.get(0).getBreviary();
            targetLangName = targetList.get(0).getLangName();
            tvTargetLanguage.setText(targetList.get(0).getLangName());
        }
    }

    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable with no color is transparent, so only the custom layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.show();
        // The layout is set after show(), because AlertDialog builds its own content when first
        // shown and would replace an earlier setContentView.
        alertDialog.setContentView(R.layout.translation_loading_dialog);
        // Touches outside the window do not cancel it; it closes in dismissLoadingDialog once the
        // language map arrives.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // Guarded so a second call, or one after the dialog has already closed, does nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

}
