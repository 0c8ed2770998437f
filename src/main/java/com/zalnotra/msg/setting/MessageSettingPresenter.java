/*
 * Drives the message-setting screen: it loads per-type push switches from a data source, merges
 * them into a local list, and hands that list to the view, to preferences and to an event bus.
 * Both the cached and the remote results of getPushSwitchData flow into handleDataCallback. A
 * checkbox click reaches onEvent, which sends the new state with the cached item's version and
 * brackets the request with changeStart and changeEnd on the listener. Every change to mDatas is
 * made on the main looper through mHandler, and each real change re-sorts, redraws and saves the
 * list.
 */
package com.zalnotra.msg.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.base.IMsgBasePresenter;
import com.zalnotra.msg.event.EventBusUtils;
import com.zalnotra.msg.event.MsgSettingEvent;
import com.zalnotra.msg.setting.datasource.IMessageSettingDataSource;
import com.zalnotra.msg.setting.datasource.MessageSettingDataSource;
import com.zalnotra.msg.utils.LoginUtils;
import com.zalnotra.msg.utils.NoticationUtils;
import com.taobao.android.nav.Nav;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.pdo.MessageSettingDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.platform.service.impl.action.messagesetting.MessageSettingPreference;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSettingPresenter implements IMsgBasePresenter {
    /**
     * Name the view puts on checkbox click events; arg1 holds the switch type and arg2 the new
     * checked state.
     */
    public static final String CLICK_EVENT_NAME = "click_event_name";

    /**
     * Switch types accepted by isValidSwitchType; a type not listed there is dropped when new data
     * is merged.
     */
    public static final String ALL_SWITCH_TYPE = "all";
    public static final String ORDER_SWITCH_TYPE = "order";
    public static final String NOTIFICATION_SWITCH_TYPE = "notification";
    public static final String IM_SWITCH_TYPE = "im";
    public static final String PROMOTION_SWITCH_TYPE = "promotion";
    /**
     * The two promotion channels are moved to the end of the list and get a wider separator before
     * them in the view.
     */
    public static final String PROMOTION_SMS = "promo_sms";
    public static final String PROMOTION_EMAIL = "promo_email";

    /**
     * Bound to the main looper; data-source callbacks post through it before touching mDatas or
     * the view.
     */
    private Handler mHandler;

    private ChangeStatusListener mChangeStatusListener;

    private Context mContext;

    public MessageSettingView mView;

    private IMessageSettingDataSource mSettingDataSource;

    /**
     * Switches currently shown, looked up by switchType; the merge adds a type only when no entry
     * for it exists, so each type appears at most once.
     */
    private List<MessageSettingDO> mDatas = new ArrayList<>();

    public MessageSettingPresenter(MessageSettingView settingView, Context context, ChangeStatusListener changeStatusListener) {
        mView = settingView;
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mSettingDataSource = new MessageSettingDataSource();
        mChangeStatusListener = changeStatusListener;
    }

    @Override
    public void onEvent(Event<?> event) {
        // Only click events are handled; the casts expect the view's CheckBoxListener layout, so
        // arg2 must be a non-null Boolean.
        if (TextUtils.equals(event.name, CLICK_EVENT_NAME)) {
            String switchStatus = (String) event.arg1;
            boolean openSwitch = (Boolean) event.arg2;
            switchSettingBtn(switchStatus, openSwitch);
            // The tracking key ends with the switch type, e.g. toggling "order" logs
            // a2a0e.msgsetting.toggle.order.
            Map<String, String> spmMap = new HashMap<>();
            spmMap.put("spm", "a2a0e.msgsetting.toggle." + switchStatus);
            LazUTTrackUtil.commitClickEvent("msgsetting", "click_toggle", spmMap);
        }
    }

    @Override
    public void onCreate() {
        mView.onCreate();
    }

    /**
     * Runs on every resume: first updates the notification banner, then reloads the switch data.
     */
    public void refresh() {
        mView.refershPushSettings();
        loadSettingDatas();
    }

    private void switchSettingBtn(final String switchType, final boolean openSwitch) {
        // When logged out, the click has already toggled the checkbox, so it is set back before
        // the login page opens; no request is sent and no change callbacks fire.
        if (!LoginUtils.isLogin()) {
            if (mView != null) {
                mView.switchCheckBox(switchType, !openSwitch);
            }
            Nav.from(mContext).toUri("http://native.m.shop.example/login/login_mobile");
            return;
        }
        mChangeStatusListener.changeStart(switchType);
        // The version of the locally held item goes with the request; it stays 0 when the type is
        // not in mDatas yet.
        MessageSettingDO messageSettingDO = getCacheData(switchType);
        long version = 0;
        if (messageSettingDO != null) {
            version = messageSettingDO.version;
        }
        mSettingDataSource.switchSettingBtn(switchType, openSwitch, version, new GetResultListener<List<MessageSettingDO>, Object>() {
            @Override
            public void onSuccess(List<MessageSettingDO> result, Object context) {
                // The change is ended first, then the returned list is merged like any load, so
                // the list is redrawn only if it differs from mDatas.
                mChangeStatusListener.changeEnd(switchType, true);
                handleDataCallback(result);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object context) {
                // On failure the checkbox goes back to its state before the click.
                mChangeStatusListener.changeEnd(switchType, false);
                if (mView != null) {
                    mView.switchCheckBox(switchType, !openSwitch);
                }
            }
        });
    }


    /**
     * Linear search by switchType; returns the first match, or null for an empty list or an
     * unknown type.
     */
    private MessageSettingDO getCacheData(String switchType) {
        if (mDatas == null || mDatas.isEmpty()) {
            return null;
        }
        for (MessageSettingDO messageSettingDO : mDatas) {
            if (TextUtils.equals(switchType, messageSettingDO.switchType)) {
                return messageSettingDO;
            }
        }
        return null;
    }

    private void loadSettingDatas() {
        if (null == mSettingDataSource) {
            return;
        }
        // The listener may deliver a cached list and then a remote one; both are merged the same
        // way, so remote entries replace cached ones that differ.
        mSettingDataSource.getPushSwitchData(new GetResultCacheListener<List<MessageSettingDO>, Object>() {
            @Override
            public void onCache(List<MessageSettingDO> cacheDatas, Object context) {
                if (null != cacheDatas) {
                    // The "all" entry is removed from the cached list in place before merging, so
                    // it appears only once the remote data or an earlier merge brings it in.
                    removeAllSwitchTypeData(cacheDatas);
                    handleDataCallback(cacheDatas);
                }
            }

            @Override
            public void onSuccess(List<MessageSettingDO> result, Object context) {
                handleDataCallback(result);
            }

            // A failed load leaves the current list and screen as they are.
            @Override
            public void onError(String errorCode, String errorMsg, Object context) {

            }
        });
    }


    /**
     * Merges incoming items into mDatas by switchType. An item with STATUS_INVALID removes its
     * local match, a valid type not yet present is appended, an item that differs replaces the
     * local one at the same index, and an equal item is skipped. Example: local [all, order] with
     * incoming [order (changed), im] becomes [all, order (new), im].
     */
    private void handleDataCallback(final List<MessageSettingDO> datas) {
        // Posting to the single main looper runs merges one at a time even when callbacks arrive
        // from other threads, and lets showDatas touch views.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean hasDataChange = false;
                for (MessageSettingDO remoteMessageSettingDO : datas) {
                    if (remoteMessageSettingDO.status == MessageSettingDO.STATUS_INVALID) {
                        MessageSettingDO localData = getCacheData(remoteMessageSettingDO.switchType);
                        if (null == localData) {
                            continue;
                        }
                        mDatas.remove(localData);
                        hasDataChange = true;
                        continue;
                    }

                    MessageSettingDO localData = getCacheData(remoteMessageSettingDO.switchType);
                    if (localData == null) {
                        // Unrecognised types are skipped, so only the seven known switches can
                        // ever be added.
                        if (!isValidSwitchType(remoteMessageSettingDO.switchType)) {
                            continue;
                        }
                        mDatas.add(remoteMessageSettingDO);
                        hasDataChange = true;
                        continue;
                    }

                    // Uses MessageSettingDO.equals to decide whether anything changed.
                    if (remoteMessageSettingDO.equals(localData)) {
                        continue;
                    }
                    // Reinserting at the old index keeps the item's position in the list.
                    int localDataIndex = mDatas.indexOf(localData);
                    mDatas.remove(localData);
                    mDatas.add(localDataIndex, remoteMessageSettingDO);
                    hasDataChange = true;
                }
                // Only a real change triggers the sort, the redraw and the saving; a batch that
                // matches mDatas exactly does nothing.
                if (hasDataChange) {
                    sortMessageSettingDOList(mDatas);
                    if (mView != null) {
                        mView.showDatas(mDatas);
                    }
                    NoticationUtils.saveNotifySwitchPreference(mDatas);
                    saveCacheDatas(mDatas);
                }
            }
        });
    }

    /**
     * Builds a one-item list holding an enabled "all" switch, with its title and description read
     * from string resources.
     */
    private List<MessageSettingDO> getDefaultLocalDatas() {
        List<MessageSettingDO> localDatas = new ArrayList<>();
        MessageSettingDO messageSettingDO = new MessageSettingDO();
        messageSettingDO.switchType = ALL_SWITCH_TYPE;
        messageSettingDO.title = mContext.getString(R.string.push_all_title);
        messageSettingDO.desc = mContext.getString(R.string.push_all_desc);
        messageSettingDO.pushStatus = true;
        messageSettingDO.status = MessageSettingDO.STATUS_NORMAL;
        localDatas.add(messageSettingDO);
        return localDatas;
    }

    private boolean isValidSwitchType(String switchType) {
        // Null or empty types are rejected before the comparison.
        if (TextUtils.isEmpty(switchType)) {
            return false;
        }

        return TextUtils.equals(switchType, ALL_SWITCH_TYPE)
                || TextUtils.equals(switchType, IM_SWITCH_TYPE)
                || TextUtils.equals(switchType, ORDER_SWITCH_TYPE)
                || TextUtils.equals(switchType, NOTIFICATION_SWITCH_TYPE)
                || TextUtils.equals(switchType, PROMOTION_SWITCH_TYPE)
                || TextUtils.equals(switchType, PROMOTION_EMAIL)
                || TextUtils.equals(switchType, PROMOTION_SMS);
    }

    @Override
    public void onDestroy() {
        // Passes teardown on to the view.
        mView.onDestroy();
    }

    /**
     * Posts the list on the event bus tagged with the login identifier, then stores it as JSON
     * under "<identifier>_setting_data_key", so each account keeps its own copy. Any exception is
     * printed and swallowed, so the screen stays updated even when saving fails.
     */
    private void saveCacheDatas(List<MessageSettingDO> datas) {
        try {
            String identifier = LoginUtils.getLoginIdentifier();
            MsgSettingEvent msgSettingEvent = new MsgSettingEvent();
            msgSettingEvent.setIdentifier(identifier);
            msgSettingEvent.setDatas(datas);
            EventBusUtils.post(msgSettingEvent);
            String dataJson = JSON.toJSONString(datas);
            MessageSettingPreference.putString(Env.getApplication(), identifier + "_setting_data_key", dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将促销邮件和促销短信开关移到列表末尾
     */
    private void sortMessageSettingDOList(List<MessageSettingDO> sortedList) {
        // Works in place and moves only the promotion email and SMS items. Email is appended first
        // and SMS second. Example: [all, promo_sms, order, promo_email] becomes [all, order,
        // promo_email, promo_sms].
        if (null == sortedList) {
            return;
        }
        MessageSettingDO promoEmail = null;
        MessageSettingDO promoSms = null;

        // If a type occurs twice, the last occurrence is the one moved.
        for (int i = 0; i < sortedList.size(); i++) {
            MessageSettingDO messageSettingDO = sortedList.get(i);
            if (TextUtils.equals(PROMOTION_EMAIL, messageSettingDO.switchType)) {
                promoEmail = messageSettingDO;
            }
            if (TextUtils.equals(PROMOTION_SMS, messageSettingDO.switchType)) {
                promoSms = messageSettingDO;
            }
        }

        if (null != promoEmail) {
            sortedList.remove(promoEmail);
            sortedList.add(promoEmail);
        }

        if (null != promoSms) {
            sortedList.remove(promoSms);
            sortedList.add(promoSms);
        }
    }

    /**
     * Removes only the first "all" entry, changing the caller's list in place.
     */
    private void removeAllSwitchTypeData(List<MessageSettingDO> messageSettingDOs) {
        int deleteIndex = -1;
        for (int i = 0; i < messageSettingDOs.size(); i++) {
            MessageSettingDO messageSettingDO = messageSettingDOs.get(i);
            if (TextUtils.equals(ALL_SWITCH_TYPE, messageSettingDO.switchType)) {
                deleteIndex = i;
                break;
            }
        }
        if (deleteIndex >= 0) {
            messageSettingDOs.remove(deleteIndex);
        }
    }

    /**
     * Compares any item whose left side is "all" as smaller, then any whose right side is "all" as
     * larger, and treats all other pairs as equal.
     */
    private static class SettingVOComparator implements Comparator<MessageSettingDO> {
        @Override
        public int compare(MessageSettingDO left, MessageSettingDO right) {

            if (TextUtils.equals(left.switchType, ALL_SWITCH_TYPE)) {
                return -1;
            }

            if (TextUtils.equals(right.switchType, ALL_SWITCH_TYPE)) {
                return 1;
            }

            return 0;
        }
    }
}
