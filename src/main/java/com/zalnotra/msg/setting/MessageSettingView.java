/*
 * Owns the widgets of the message-setting screen. It builds one row per switch from the
 * presenter's list, keeps each row's checkbox by switch type, and turns checkbox clicks into
 * events for the listener set through setEventListener. It also serves as the change-status
 * listener: it disables a checkbox while its update runs and greys out the whole list while the
 * "all" switch is being turned off. onCreate must run after the activity layout is set and before
 * refershPushSettings or showDatas, which use the views it finds.
 */
package com.zalnotra.msg.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oblaren.reseller.R;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.core.view.FontTextView;
import com.zalnotra.msg.base.IMsgBaseView;
import com.zalnotra.msg.track.MsgTrackUtil;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSettingView implements IMsgBaseView, ChangeStatusListener {
    private FontTextView mTotalMessage;

    private LinearLayout mContainer;

    private RelativeLayout pushSwitchContainer;

    /**
     * Checkboxes keyed by switchType; showDatas fills the map, and switchCheckBox, changeStart and
     * changeEnd read it.
     */
    private Map<String, CheckBox> mCacheCheckBoxs = new HashMap<>();

    private EventListener mEventListener;

    private AppCompatActivity mActivity;

    public MessageSettingView(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onCreate() {
        mTotalMessage = mActivity.findViewById(R.id.total_message);
        mContainer = mActivity.findViewById(R.id.sub_container);
        pushSwitchContainer = mActivity.findViewById(R.id.settings_push_swtich);
        // Tapping the banner logs a click and opens the system notification settings for this app.
        pushSwitchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgTrackUtil.sendOnClickEvent("msgsetting", "pushnotice", new HashMap<>(), "a211g0.msgsetting.pushnotice.1");
                NoticationUtils.goToSetting(mActivity);
            }
        });
    }

    public void refershPushSettings() {
        // The banner is shown only while system notifications are disabled for the app.
        if (NoticationUtils.isNotificationEnabled(mActivity)) {
            pushSwitchContainer.setVisibility(View.GONE);
        } else {
            pushSwitchContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * setEventListener must have been called first.
     */
    private void postEvent(Event event) {
        mEventListener.onEvent(event);
    }

    /**
     * Rebuilds every row from scratch, each followed by a separator; a null or empty list leaves
     * the current rows in place.
     */
    public void showDatas(List<MessageSettingDO> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        //构建Item列表
        if (datas.size() > 0) {
            mContainer.removeAllViews();
            for (int i = 0; i < datas.size(); i++) {
                MessageSettingItemView settingItemView = new MessageSettingItemView(mActivity);
                MessageSettingDO messageSettingDO = datas.get(i);
                settingItemView.mTitle.setText(messageSettingDO.title);
                settingItemView.mSubtitle.setText(messageSettingDO.desc);
                settingItemView.mCheckbox.setChecked(messageSettingDO.pushStatus);
                settingItemView.mCheckbox.setEnabled(true);
                settingItemView.mCheckbox.setOnClickListener(new CheckBoxListener(messageSettingDO.switchType));
                // A later row with the same type replaces the earlier checkbox in the map.
                mCacheCheckBoxs.put(messageSettingDO.switchType, settingItemView.mCheckbox);
                mContainer.addView(settingItemView);
                //构建分隔线
                View view = new View(mActivity);
                view.setBackgroundResource(R.color.default_background);
                // A normal separator is one_dp high.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        mActivity.getResources().getDimensionPixelOffset(R.dimen.one_dp));
                //当前不是促销，且下一个是促销，加长分隔线
                if (!isBelongPromotion(messageSettingDO.switchType) && i + 1 < datas.size() && isBelongPromotion(datas.get(i + 1).switchType)) {
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            mActivity.getResources().getDimensionPixelOffset(R.dimen.one_dp) * 10);
                }
                mContainer.addView(view, params);
            }
        }
        // Resetting to white also clears the grey that changeStart sets when "all" is turned off.
        mContainer.setBackgroundResource(com.zalnotra.pdp.R.color.white);
    }

    /**
     * setChecked does not fire the OnClickListener, so this update sends no new click event.
     */
    public void switchCheckBox(String switchType, boolean checked) {
        for (Map.Entry<String, CheckBox> entry : mCacheCheckBoxs.entrySet()) {
            if (TextUtils.equals(entry.getKey(), switchType)) {
                entry.getValue().setChecked(checked);
            }
        }
    }

    /**
     * 整体开关开始设置结果之前调用
     *
     * @param switchType
     */
    @Override
    public void changeStart(String switchType) {
        // Disables the changing checkbox. If it is "all" and now unchecked, because the click has
        // already turned it off, the list turns grey and every checkbox is disabled.
        boolean needSetBackGround = false;
        for (Map.Entry<String, CheckBox> entry : mCacheCheckBoxs.entrySet()) {
            if (TextUtils.equals(switchType, entry.getKey())) {
                entry.getValue().setEnabled(false);
                if (TextUtils.equals(switchType, MessageSettingPresenter.ALL_SWITCH_TYPE) && !entry.getValue().isChecked()) {
                    needSetBackGround = true;
                }
            }
        }
        if (needSetBackGround) {
            mContainer.setBackgroundResource(R.color.setting_disable);
            for (Map.Entry<String, CheckBox> entry : mCacheCheckBoxs.entrySet()) {
                entry.getValue().setEnabled(false);
            }
        }
    }

    /**
     * 整体开关更新结果结束后调用
     *
     * @param switchType
     * @param success
     */
    @Override
    public void changeEnd(String switchType, boolean success) {
        // Re-enables the changed checkbox. When "all" is unchecked and the update failed, the grey
        // is lifted and every checkbox is enabled again; after a success with "all" off, the
        // others stay disabled until showDatas rebuilds the rows.
        boolean needSetBackGround = false;
        for (Map.Entry<String, CheckBox> entry : mCacheCheckBoxs.entrySet()) {
            if (TextUtils.equals(switchType, entry.getKey())) {
                entry.getValue().setEnabled(true);
                if (TextUtils.equals(switchType, MessageSettingPresenter.ALL_SWITCH_TYPE) && !entry.getValue().isChecked()) {
                    needSetBackGround = true;
                }
            }
        }
        if (needSetBackGround && !success) {
            mContainer.setBackgroundResource(com.zalnotra.pdp.R.color.white);
            for (Map.Entry<String, CheckBox> entry : mCacheCheckBoxs.entrySet()) {
                entry.getValue().setEnabled(true);
            }
        }
    }

    public void showToast(String text) {
        LazToast.makeText(mActivity.getApplicationContext(),
                text,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 校验是否是营销开关组
     *
     * @param switchtype
     * @return
     */
    private boolean isBelongPromotion(String switchtype) {
        // Only the email and SMS promotion types count; the general promotion switch is not part
        // of this group.
        List<String> promotionlist = Arrays.asList(MessageSettingPresenter.PROMOTION_EMAIL, MessageSettingPresenter.PROMOTION_SMS);
        return promotionlist.contains(switchtype);
    }


    /**
     * Created per row with that row's switch type; it reads the checkbox after Android has already
     * toggled it, so arg2 carries the state the user asked for.
     */
    public class CheckBoxListener implements View.OnClickListener {
        private String switchType;

        public CheckBoxListener(String switchType) {
            this.switchType = switchType;
        }

        @Override
        public void onClick(View view) {
            Event event = new Event<>();
            event.name = MessageSettingPresenter.CLICK_EVENT_NAME;
            event.arg1 = switchType;
            CheckBox checkbox = (CheckBox) view;
            event.arg2 = checkbox.isChecked();
            postEvent(event);
        }
    }
}
