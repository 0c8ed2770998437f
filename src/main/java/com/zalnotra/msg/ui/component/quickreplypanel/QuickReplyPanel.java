/*
 * Hosts a horizontal quick reply list and acts as the view for QuickReplyPresenter. Construction
 * does nothing unless the quick reply config switch is open; otherwise it inflates the layout,
 * wires adapter and presenter, and posts the first data request. A tap asks the presenter to act
 * on the reply and then dispatches an event; each list received is shown and dispatched too.
 * Events go to the dispatch parent when one is set, otherwise to mEventListener.
 */
package com.zalnotra.msg.ui.component.quickreplypanel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.quickreplypanel.beans.QuickReplyInfo;
import com.zalnotra.msg.ui.component.quickreplypanel.presenters.QuickReplyPresenter;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.PageHandler;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyPanel extends LinearLayout implements QuickReplyInterface.IQuickReplyView {

    public static final String TAG = "QuickReplyPanel";
    /**
     * Dispatched with the whole received list as arg0 after each refresh.
     */
    public static final String EVENT_QUICK_REPLY_RESP_DATA = "event_quick_reply_resp_data";
    /**
     * Dispatched with the tapped QuickReplyInfo as arg0.
     */
    public static final String EVENT_QUICK_REPLY_BTN_DEFAULT = "event_quick_reply_btn_default";

    private LinearLayout mQuickReplyRoot;
    private RecyclerView mRecyclerView;
    private QuickReplyAdapter mAdapter;
    private IEventDispatch mDispatchParent;
    private List<QuickReplyInfo> mReplyInfos;
    private QuickReplyInterface.IQuickReplyPresener mQuickReplyPresenter;
    private Context mContext;
    public EventListener mEventListener;
    private String mAccountId;
    private String fromCode;
    private PageHandler mPageHandler;

    public QuickReplyPanel(Context context) {
        this(context, null);
    }

    public QuickReplyPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickReplyPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWholeView(context);
    }

    private void initWholeView(Context context) {
        // When the switch is off nothing is inflated, the adapter, presenter and views stay null,
        // and no data request is posted.
        if (!ConfigParamUtil.configBussinessOpen("config_param_key_quick_reply_open")) {
            return;
        }
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_quickreply_panel, this);
        mContext = context;
        // initData must come first because initFindView attaches mAdapter; getData comes last once
        // the presenter exists.
        initData();
        initFindView();
        getData();
    }

    private void initData(){
        // This list is shared with the adapter; refreshListView refills it in place so the adapter
        // sees the new items.
        mReplyInfos = new ArrayList<>();
        mAdapter = new QuickReplyAdapter(mContext, mReplyInfos);
        mQuickReplyPresenter = new QuickReplyPresenter(mContext);
        mQuickReplyPresenter.setView(this);
    }

    private void initFindView(){
        mQuickReplyRoot = findViewById(R.id.layout_quickreply_root);
        mRecyclerView = findViewById(R.id.recyclerView_quickreply);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        int size = getResources().getDimensionPixelOffset(R.dimen.quick_reyple_padding);
        QuickReplyItemDecoration decoration = new QuickReplyItemDecoration(size);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnQuickReplyClickListener(new QuickReplyAdapter.OnQuickReplyClicked() {
            @Override
            public void onReplyBtnClicked(QuickReplyInfo info) {
                // Taps on a null item or empty text send no request and dispatch no event.
                if (null == info || TextUtils.isEmpty(info.getTxt())) {
                    return;
                }
                if (null != mQuickReplyPresenter) {
                    // The presenter is asked before the event is dispatched.
                    mQuickReplyPresenter.remoteOnQuickReplyClicked(mPageHandler,info,mAccountId);
                }

                // 上报
                Event<QuickReplyInfo> event = new Event<>(EVENT_QUICK_REPLY_BTN_DEFAULT);
                event.arg0 = info;
                dispatch(event);
            }
        });
    }

    /**
     * Read when the posted request in getData runs, not at construction.
     */
    public void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public void setPageHandler(PageHandler mPageHandler) {
        this.mPageHandler = mPageHandler;
    }

    @Override
    public void refreshListView(List<QuickReplyInfo> quickReplyInfoList) {
        // A null list hides the whole panel; an empty list keeps it visible with no items and
        // still dispatches the event.
        if (null != quickReplyInfoList) {
            mQuickReplyRoot.setVisibility(View.VISIBLE);
            mReplyInfos.clear();
            mReplyInfos.addAll(quickReplyInfoList);
            mAdapter.notifyDataSetChanged();
            // 抛出去
            Event<List<QuickReplyInfo>> event = new Event<>(EVENT_QUICK_REPLY_RESP_DATA);
            event.arg0 = quickReplyInfoList;
            dispatch(event);
        } else {
            mQuickReplyRoot.setVisibility(View.GONE);
        }
    }

    private void getData(){
        // Posting defers the request until after construction, so setAccountId and setFromCode
        // called right after creating the panel are already in place when the runnable reads them.
        post(new Runnable() {
            @Override
            public void run() {
                if(null != mQuickReplyPresenter) {
                    mQuickReplyPresenter.remoteGetDatas(mAccountId, fromCode);
                }
            }
        });
    }

    @Override
    public void setDispatchParent(IEventDispatch parent) {
        this.mDispatchParent = parent;
    }

    @Override
    public IEventDispatch getDispatchParent() {
        return mDispatchParent;
    }

    @Override
    public boolean dispatch(Event<?> event) {
        // The source is set before routing; the parent takes precedence, the listener path always
        // returns true, and with neither set the event is dropped and false returned.
        event.source = TAG;
        if (null != mDispatchParent) {
            return mDispatchParent.dispatch(event);
        }

        if (null != mEventListener) {
            mEventListener.onEvent(event);
            return true;
        }
        return false;
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }
}
