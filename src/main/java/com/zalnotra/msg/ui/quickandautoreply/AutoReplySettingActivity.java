/*
 * Shows three auto-reply switches (welcome message, working hours, holiday mode) with detail
 * panels that are inflated on first use, all backed by one AutoReplyInfo that the presenter loads
 * remotely. initData asks the presenter for the settings, and refreshView stores the returned info
 * and repaints every switch and panel. Each later toggle mutates that same object and sets
 * hasChange. Editing a reply text opens QuickReplyEditActivity for a result with REQ_CODE and a
 * key id, and onActivityResult writes the returned text back into the info and the visible panel.
 * Saving, from the title bar or from the leave dialog, sends the info through the presenter, and
 * onSaveSuccess clears hasChange.
 */
package com.zalnotra.msg.ui.quickandautoreply;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.bases.AbsBaseActivity;
import com.zalnotra.msg.ui.open.ITitleBarCustomer;
import com.zalnotra.msg.ui.open.MessageUICustomerManager;
import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyAction;
import com.zalnotra.msg.ui.quickandautoreply.beans.AutoReplyInfo;
import com.zalnotra.msg.ui.quickandautoreply.presenters.AutoReplyPresenter;
import com.zalnotra.msg.ui.quickandautoreply.presenters.IAutoReply;
import com.zalnotra.msg.ui.view.common.SingleLineItem;
import com.zalnotra.msg.ui.view.common.WarningDialog;
import com.zalnotra.msg.ui.view.viewwraper.viewinterface.ITitleBar;

public class AutoReplySettingActivity extends AbsBaseActivity implements View.OnClickListener, IAutoReply.IAutoReplyView{


    /**
     * Key ids sent to the editor as "req_setting_key_id" and compared in onActivityResult to
     * decide which of the three reply texts a returned value replaces.
     */
    public static final String KEY_REQ_EDIT_WELCOME = "welcome";
    public static final String KEY_REQ_EDIT_WORKING = "working";
    public static final String KEY_REQ_EDIT_HOLIDAY = "holiday";

    /**
     * Single request code shared by all three editor launches; onActivityResult ignores results
     * with any other code.
     */
    public static final int REQ_CODE = 1;

    /**
     * Warning row that is shown only while the welcome switch is on.
     */
    private LinearLayout mInteractionWarning;
    private TextView mInteractionWarningValue;

    private SingleLineItem mItemWelcome;
    private SingleLineItem mItemWorking;
    private SingleLineItem mItemHoliday;

    private TextView mItemWelcomeText;
    private LinearLayout mItemWelcomeInteractionValue;
    private ImageView mItemWelcomeTextSwitch;
    private ImageView mItemWelcomeInteractionSwitch;
    private TextView mItemWelcomeEdit;
    private TextView mItemWelcomeInteractionText;

    private TextView mItemHolidayText;
    private TextView mItemWorkingText;

    private LinearLayout mItemWelcomeInteraction;

    /**
     * Panels inflated from ViewStubs the first time the matching init method runs; until then they
     * are null, and so are the child views cached from them.
     */
    private View mWelcomeView;
    private View mWorkingView;
    private View mHolidayView;

    private IAutoReply.IAutoReplyPresenter mPresenter;

    private LinearLayout mContentView;

    /**
     * Set by any toggle or edited text and cleared only by a successful save; it decides whether
     * back shows the save dialog or just finishes.
     */
    private boolean hasChange = false;

    /**
     * Stays null until refreshView receives data, and onClick ignores taps while it is null.
     */
    private AutoReplyInfo mAutoReplyInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatting_activity_auto_reply_main);
        // initView must run before initTitlebar, which inserts into mContentView; initData comes
        // last so presenter callbacks find every view already bound.
        initView();
        setStatusBarTranslucent();
        initTitlebar();
        initData();
    }
    private void initTitlebar() {
        ITitleBarCustomer customer = MessageUICustomerManager.getInstance().getMessageCustomer(ITitleBarCustomer.class);
        ITitleBar titleBar = customer.createTitlebar(this);
        titleBar.useImmersivePadding();
        titleBar.setTitle(getResources().getString(R.string.global_im_auto_reply_title));
        // Save sends whatever mAutoReplyInfo holds at that moment, whether or not anything
        // changed.
        titleBar.setRightActionValueAndListener(getResources().getString(R.string.lazada_im_saveimage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.remoteSaveAutoReply(mAutoReplyInfo);
            }
        });
        titleBar.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasChange){
                    saveDialog();
                }else{
                    finish();
                }
            }
        });
        // Swaps the placeholder title bar from the layout for the customized one at index 0,
        // copying its id so lookups by R.id.titlebar still resolve.
        View titleBarOld = findViewById(R.id.titlebar);
        mContentView.removeView(titleBarOld);
        View contentViewNew = (View)titleBar;
        contentViewNew.setId(titleBarOld.getId());
        mContentView.addView(contentViewNew , 0);
    }

    /**
     * The left button leaves without saving. The right button only requests a save and does not
     * finish, so the screen stays open and onSaveSuccess or onSaveFail reports the outcome.
     */
    private void saveDialog(){
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle(getResources().getString(R.string.global_im_auto_reply_dialog_title));
        warningDialog.setContent(getResources().getString(R.string.global_im_auto_reply_dialog_content));
        warningDialog.setLeftValue(getResources().getString(R.string.global_im_auto_reply_dialog_quit));
        warningDialog.setRightValue(getResources().getString(R.string.global_im_auto_reply_dialog_save));
        warningDialog.setListener(new WarningDialog.DialogBtnClickedListener() {
            @Override
            public void onNotSendBtnClicked() {
                finish();
            }

            @Override
            public void onSendBtnClicked() {
                if(mPresenter != null){
                    mPresenter.remoteSaveAutoReply(mAutoReplyInfo);
                }
            }
        });
        warningDialog.show();
    }
    private void initView(){
        // The container id comes from another module's R class.
        mContentView = this.findViewById(com.zalnotra.pdp.R.id.container);
        mItemWelcome = this.findViewById(R.id.item_welcome);
        mItemWorking = this.findViewById(R.id.item_working_hours);
        mItemHoliday = this.findViewById(R.id.item_holiday_mode);

        mInteractionWarning = this.findViewById(R.id.autoreply_interaction_warning);
        mInteractionWarningValue = this.findViewById(R.id.autoreply_interaction_warning_value);
        // Colors the key phrase inside the interaction tip text.
        hightLightSearchKey(mInteractionWarningValue,
                getResources().getString(R.string.global_im_auto_reply_interaction_tip_key),
                getResources().getString(R.string.global_im_auto_reply_interaction_tip_value));

        mItemWelcome.setOnClickListener(this);
        mItemWorking.setOnClickListener(this);
        mItemHoliday.setOnClickListener(this);
        // Each row starts with its switch drawn off; refreshView later paints the loaded state.
        initSingleItemValue(mItemWelcome , getResources().getString(R.string.global_im_auto_reply_welcome_message));
        initSingleItemValue(mItemWorking , getResources().getString(R.string.global_im_auto_reply_working_hours));
        initSingleItemValue(mItemHoliday , getResources().getString(R.string.global_im_auto_reply_holiday_mode));


    }

    private void initSingleItemValue(SingleLineItem item , String value){
        item.setLeftTextValue(value);
        item.getLeftContent().setTypeface(Typeface.DEFAULT_BOLD);
        item.setRightContainerVisible(View.GONE);
        item.setRightSwitchBtnVisible(View.VISIBLE);
        item.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
    }

    private void initData(){
        // The view is attached before the request so the presenter's callback can reach
        // refreshView.
        mPresenter = new AutoReplyPresenter();
        mPresenter.setView(this);
        mPresenter.remoteGetAutoReply();
    }

    /**
     * Colors the first case-insensitive occurrence of key in value and sets the result on
     * textView. For value "Tap Interaction" and key "interaction", start is 4 and the span covers
     * 4 to 15. If the key is absent, indexOf gives -1, setSpan throws, and the catch falls back to
     * showing the plain value.
     */
    private void hightLightSearchKey(TextView textView ,String key , String value){
        try {
            SpannableStringBuilder searchkeyText = new SpannableStringBuilder(value);
            int start = value.toLowerCase().indexOf(key.toLowerCase());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.taobao.vpmsdk.R.color.B));
            searchkeyText.setSpan(foregroundColorSpan, start, start+key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(searchkeyText);
        } catch (Exception e) {
            textView.setText(value);
        }
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps before the settings arrive do nothing, so there is no object to flip yet.
        if(mAutoReplyInfo == null) return;
        if(viewId == R.id.item_welcome){
            hasChange = true;
            // Each branch flips the flag, repaints the row's switch icon, then shows or hides that
            // row's panel from the new state.
            mAutoReplyInfo.setWelcomeSwitch(!mAutoReplyInfo.isWelcomeSwitch());
            initSingleItemSwitch(mItemWelcome , mAutoReplyInfo.isWelcomeSwitch());
            initWelcomeSubItem(mAutoReplyInfo);
        }else if(viewId == R.id.item_working_hours){
            hasChange = true;
            mAutoReplyInfo.setWorkTimeSwitch(!mAutoReplyInfo.isWorkTimeSwitch());
            initSingleItemSwitch(mItemWorking , mAutoReplyInfo.isWorkTimeSwitch());
            initWorkingSubItem(mAutoReplyInfo);
        }else if(viewId == R.id.item_holiday_mode){
            hasChange = true;
            mAutoReplyInfo.setHolidaySwitch(!mAutoReplyInfo.isHolidaySwitch());
            initSingleItemSwitch(mItemHoliday , mAutoReplyInfo.isHolidaySwitch());
            initHolidaySubItem(mAutoReplyInfo);
        }
    }

    @Override
    public void refreshView(AutoReplyInfo info) {
        // A null result leaves the previously shown settings untouched.
        if(info == null) return;
        mAutoReplyInfo = info;

        // Switch icons are repainted first, then panels; the panel methods inflate their stubs on
        // this first call.
        initSingleItemSwitch(mItemWelcome , mAutoReplyInfo.isWelcomeSwitch());
        initSingleItemSwitch(mItemHoliday , mAutoReplyInfo.isHolidaySwitch());
        initSingleItemSwitch(mItemWorking , mAutoReplyInfo.isWorkTimeSwitch());

        initWelcomeSubItem(mAutoReplyInfo);
        initWorkingSubItem(mAutoReplyInfo);
        initHolidaySubItem(mAutoReplyInfo);

    }

    @Override
    public void onSaveSuccess() {
        hasChange = false;
        Toast.makeText(AutoReplySettingActivity.this , getResources().getString(R.string.lazada_im_save_success) , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSaveFail() {
        // hasChange stays set after a failure, so back still asks before leaving.
        Toast.makeText(AutoReplySettingActivity.this , getResources().getString(R.string.lazada_im_save_failed) , Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry both a non-empty id and non-empty text are applied, so an empty
        // text from the editor keeps the old one.
        if(resultCode == RESULT_OK
                && data != null
                && requestCode == REQ_CODE){
            String key = data.getStringExtra("req_setting_key_value");
            String keyId = data.getStringExtra("req_setting_key_id");
            if(!TextUtils.isEmpty(keyId) && !TextUtils.isEmpty(key)){
                hasChange = true;
                if(TextUtils.equals(KEY_REQ_EDIT_WELCOME , keyId)){
                    if(mAutoReplyInfo != null){
                        mAutoReplyInfo.setWelcomeText(key);
                    }
                    // The text view is updated only once its panel has been inflated.
                    if(mItemWelcomeText != null){
                        mItemWelcomeText.setText(key);
                    }
                }else  if(TextUtils.equals(KEY_REQ_EDIT_WORKING , keyId)){
                    if(mAutoReplyInfo != null){
                        mAutoReplyInfo.setWorkTimeText(key);
                    }
                    // mItemWorkingText is bound only once the working panel has been shown with
                    // its switch on, hence the null check.
                    if(mItemWorkingText != null){
                        mItemWorkingText.setText(key);
                    }
                }else  if(TextUtils.equals(KEY_REQ_EDIT_HOLIDAY , keyId)){
                    if(mAutoReplyInfo != null){
                        mAutoReplyInfo.setHolidayText(key);
                    }
                    if(mItemHolidayText != null){
                        mItemHolidayText.setText(key);
                    }
                }
            }
        }
    }

    /**
     * Green icon for on, plain off icon otherwise.
     */
    private void initSingleItemSwitch(SingleLineItem item , boolean isOpen){
        if(isOpen){
            item.setRightSwtichBtnBackground(R.drawable.icon_switch_on_green);
        }else{
            item.setRightSwtichBtnBackground(R.drawable.icon_switch_off);
        }
    }
    /**
     * The first call inflates the stub and caches its children. After inflate the stub leaves the
     * hierarchy and findViewById for it returns null, so the cached mWelcomeView is reused from
     * then on. When the switch is on, the panel and warning are shown, and isActionSwitch chooses
     * between plain-text mode and interaction-list mode.
     */
    private void initWelcomeSubItem(final AutoReplyInfo info){
        if(mWelcomeView == null){
            ViewStub stub = this.findViewById(R.id.item_welcome_subitem);
            if(stub != null){
                mWelcomeView = stub.inflate();
            }
            if(mWelcomeView != null){
                mItemWelcomeText = mWelcomeView.findViewById(R.id.autoreply_welcome_text); //欢迎信息文本
                mItemWelcomeInteraction = mWelcomeView.findViewById(R.id.autoreply_interaction_root); //交互root

                mItemWelcomeTextSwitch = mWelcomeView.findViewById(R.id.btn_switch_message);
                mItemWelcomeInteractionSwitch = mWelcomeView.findViewById(R.id.autoreply_interaction_btn_switch);
                mItemWelcomeInteractionText = mWelcomeView.findViewById(R.id.autoreply_interaction_title); //适用文案 在interaction Root上层有个交互全部
                mItemWelcomeEdit = (TextView) mWelcomeView.findViewById(R.id.autoreply_welcome_edit_btn);
                mItemWelcomeInteractionValue = mWelcomeView.findViewById(R.id.autoreply_interaction_value);
            }

        }

        if(mWelcomeView != null){
            if(info.isWelcomeSwitch()){
                mWelcomeView.setVisibility(View.VISIBLE);
                mInteractionWarning.setVisibility(View.VISIBLE);
                mItemWelcomeInteraction.setVisibility(View.VISIBLE);
                mItemWelcomeTextSwitch.setVisibility(View.VISIBLE);
                mItemWelcomeInteractionSwitch.setVisibility(View.VISIBLE);

                mItemWelcomeText.setText(info.getWelcomeText());
                // The interaction title is drawn in color G when there are no actions and in D
                // when there are some.
                if(info.getActionTable() == null || info.getActionTable().isEmpty()){
                    mItemWelcomeInteractionText.setTextColor(getResources().getColor(com.taobao.vpmsdk.R.color.G));
                }else{
                    mItemWelcomeInteractionText.setTextColor(getResources().getColor(com.taobao.vpmsdk.R.color.D));

                }
                // Interaction mode: check the interaction option, hide the text and edit button,
                // and rebuild the action list.
                if(info.isActionSwitch()){
                    mItemWelcomeInteractionSwitch.setBackgroundResource(R.drawable.icon_autoreply_checked);
                    mItemWelcomeTextSwitch.setBackgroundResource(R.drawable.icon_autoreply_uncheck);
                    mItemWelcomeText.setVisibility(View.GONE);
                    mItemWelcomeEdit.setVisibility(View.GONE);
                    addInteractionList(mItemWelcomeInteractionValue , info);
                }else{
                    mItemWelcomeInteractionSwitch.setBackgroundResource(R.drawable.icon_autoreply_uncheck);
                    mItemWelcomeTextSwitch.setBackgroundResource(R.drawable.icon_autoreply_checked);
                    mItemWelcomeText.setVisibility(View.VISIBLE);
                    mItemWelcomeEdit.setVisibility(View.VISIBLE);
                    // Text mode collapses the list back to just the title view.
                    mItemWelcomeInteractionValue.removeAllViews();
                    mItemWelcomeInteractionValue.addView(mItemWelcomeInteractionText);
                }

                // Listeners are re-set on every call. They write through mAutoReplyInfo and
                // repaint with the captured info, which are the same object whenever the call came
                // from refreshView or onClick.
                mItemWelcomeTextSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasChange = true;
                        mAutoReplyInfo.setActionSwitch(false);
                        initWelcomeSubItem(info);
                    }
                });
                mItemWelcomeInteractionSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hasChange = true;
                        mAutoReplyInfo.setActionSwitch(true);
                        initWelcomeSubItem(info);
                    }
                });
                mItemWelcomeEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(AutoReplySettingActivity.this , QuickReplyEditActivity.class);
                        intent.putExtra("req_setting_key_value" , info.getWelcomeText());
                        intent.putExtra("req_setting_key_id" , KEY_REQ_EDIT_WELCOME);
                        AutoReplySettingActivity.this.startActivityForResult(intent , REQ_CODE);
                        // Passing 0 and 0 turns off the transition animation for the editor
                        // launch.
                        AutoReplySettingActivity.this.overridePendingTransition(0, 0);
                    }
                });

            }else{

                // Switch off hides both the panel and the interaction warning.
                mWelcomeView.setVisibility(View.GONE);
                mInteractionWarning.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Rebuilds the container as the title view, then the welcome text row, then one row per action
     * title. Two actions give four children. When actionTable is null the container is left as it
     * was.
     */
    private void addInteractionList(LinearLayout llContainer , AutoReplyInfo info){
        if(info != null && info.getActionTable() != null){
            llContainer.removeAllViews();
            // The title view is re-added right after removeAllViews so it always stays first.
            llContainer.addView(mItemWelcomeInteractionText);
            addWelcomeTextView(llContainer , info.getWelcomeText());
            for (int i = 0; i < info.getActionTable().size(); i++) {
                AutoReplyAction autoReplyAction = info.getActionTable().get(i);
                String action = autoReplyAction.getTitle();
                // Each row is inflated without a parent and attached by addView.
                View tempview = LayoutInflater.from(this).inflate(R.layout.activity_autoreply_interaction_item,null, false);
                llContainer.addView(tempview);
                TextView textView = tempview.findViewById(R.id.tv_action_txt);
                textView.setText(action);
            }
        }
    }
    private void addWelcomeTextView(LinearLayout llContainer , String value){
        View tempview = LayoutInflater.from(this).inflate(R.layout.activity_autoreply_interaction_item,null, false);
        llContainer.addView(tempview);
        TextView textView = tempview.findViewById(R.id.tv_action_txt);
        // The welcome text row uses color D, unlike the action rows.
        textView.setTextColor(getResources().getColor(com.taobao.vpmsdk.R.color.D));
        textView.setText(value);
    }
    /**
     * The text view and edit button are looked up only while the switch is on, so mItemWorkingText
     * stays null until the panel has been shown once.
     */
    private void initWorkingSubItem(final AutoReplyInfo info){
        if(mWorkingView == null){
            ViewStub stub = this.findViewById(R.id.item_work_hours_subitem);
            if(stub != null){
                mWorkingView = stub.inflate();
            }
        }
        if(mWorkingView != null){
            if(info.isWorkTimeSwitch()){
                mWorkingView.setVisibility(View.VISIBLE);
                mItemWorkingText = mWorkingView.findViewById(R.id.autoreply_welcome_text);
                mItemWorkingText.setText(info.getWorkTimeText());
                View editBtn = mWorkingView.findViewById(R.id.autoreply_welcome_edit_btn);
                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(AutoReplySettingActivity.this , QuickReplyEditActivity.class);
                        intent.putExtra("req_setting_key_value" , info.getWorkTimeText());
                        intent.putExtra("req_setting_key_id" , KEY_REQ_EDIT_WORKING);
                        AutoReplySettingActivity.this.startActivityForResult(intent , REQ_CODE);
                        AutoReplySettingActivity.this.overridePendingTransition(0, 0);
                    }
                });
            }else{

                mWorkingView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Unlike the working panel, the text and edit button here are bound whatever the switch state,
     * so mItemHolidayText is set on the first refresh.
     */
    private void initHolidaySubItem(final AutoReplyInfo info){
        if(mHolidayView == null){
            ViewStub stub = this.findViewById(R.id.item_holiday_mode_subitem);
            if(stub != null){
                mHolidayView = stub.inflate();
            }
        }
        if(mHolidayView != null){
            if(info.isHolidaySwitch()){
                mHolidayView.setVisibility(View.VISIBLE);
            }else{

                mHolidayView.setVisibility(View.GONE);
            }
            mItemHolidayText = mHolidayView.findViewById(R.id.autoreply_welcome_text);
            mItemHolidayText.setText(info.getHolidayText());
            View editBtn = mHolidayView.findViewById(R.id.autoreply_welcome_edit_btn);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AutoReplySettingActivity.this , QuickReplyEditActivity.class);
                    // The editor receives the holiday text captured from the info that was passed
                    // in.
                    intent.putExtra("req_setting_key_value" , info.getHolidayText());
                    intent.putExtra("req_setting_key_id" , KEY_REQ_EDIT_HOLIDAY);
                    AutoReplySettingActivity.this.startActivityForResult(intent , REQ_CODE);
                    AutoReplySettingActivity.this.overridePendingTransition(0, 0);
                }
            });
        }

    }
}
