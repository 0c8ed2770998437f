/*
 * Shows a conversation as a list of MessageVO items, using a RecyclerView wrapped in a pull-down
 * refresh layout, and turns scrolling into events for one EventListener. Message views registered
 * by view type are added to the adapter, and any that can convert content or templates also go
 * into the MessageFlowConverter. A pull, or coming to rest at the top, sends "list_pull" and marks
 * a load as running. completeLoadMore clears that mark later, and notifyLoadHistory reuses the top
 * offset recorded when the load began. The pull and scroll handlers call the listener without a
 * null check, so setEventListener has to come before any user scrolling. The widget also shows
 * emoji-rain animations for matching text messages and a progress dialog.
 */
package com.zalnotra.msg.ui.component.messageflow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.emojirain.EmojiRainManager;
import com.zalnotra.msg.ui.component.emojirain.EmojiRainViewNew;
import com.zalnotra.msg.ui.util.OrangeUtils;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayout;
import com.zalnotra.msg.ui.view.refresh.SwipyRefreshLayoutDirection;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.opensdk.component.msgflow.MessageFlowConverter;
import com.taobao.message.opensdk.component.msgflow.MessageFlowView;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.component.msgflow.message.MessageTemplateConvert;
import com.taobao.message.opensdk.widget.shimmer.IShimmerLoadingView;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageFlowWidget extends FrameLayout implements MessageFlowView, IShimmerLoadingView {

    private static final String TAG = "MessageFlowWidget";
    private MessageFlowAdapter mAdapter;
    private TRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private EventListener mEventListener;
    private boolean initFlag = false;
    private AtomicInteger curIndex = new AtomicInteger(-1);
    /**
     * True from the moment a load starts until completeLoadMore finishes it; while true, coming to
     * rest at the top sends no further "list_pull".
     */
    private AtomicBoolean isLoadingMore = new AtomicBoolean();
    private MessageFlowConverter mMessageFlowConverter = new MessageFlowConverter();

    /**
     * 是否已经展示真实adapter的数据
     */
    private boolean hasRealAdapterData = false;

    /**
     * 第一条消息的顶部高度
     */
    private int firstPositionTop = 0;
    /**
     * Registered message views keyed by view type. Registering the same type again replaces the
     * entry, so unregistering removes only the latest view from the adapter.
     */
    private Map<String, MessageView> mMessageViews = new HashMap<>();
    private SwipyRefreshLayout swipyRefreshLayout;
    private View mLoadMoreView;
    private ProgressDialog progressDialog;
    private EmojiRainViewNew rainView;

    public MessageFlowWidget(Context context) {
        super(context);
        initView();
    }

    public MessageFlowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageFlowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with a null parent drops the layout's own root parameters, so the view is
        // added with explicit match-parent size.
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_opensdk_message_flow_widget, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView = view.findViewById(R.id.msgflow_recycler);

        swipyRefreshLayout = view.findViewById(R.id.msgflow_swipy);
        swipyRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.drz_mybix_red));
        swipyRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // A manual pull sends the same "list_pull" event as resting at the top and starts the same
        // loading state.
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                Event event = new Event<Void>("list_pull");
                mEventListener.onEvent(event);
                showLoadMoreView();
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(10);
        mAdapter = new MessageFlowAdapter(getContext());
        mAdapter.setMessageTypeListener(new MessageFlowAdapter.MessageTypeListener() {
            @Override
            public void onAddNewType(int viewType) {
                // 新的viewType出现时，调大其RecycledViewPool的容量
                if( mRecyclerView != null && mRecyclerView.getRecycledViewPool() != null)
                    mRecyclerView.getRecycledViewPool().setMaxRecycledViews(viewType,20);
            }
        });
        mRecyclerView.setAdapter(mAdapter);


    }


    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener){

        if(mRecyclerView!=null){
            mRecyclerView.setOnTouchListener(onTouchListener);
        }else{
            super.setOnTouchListener(onTouchListener);
        }
    }

    private int getFirstVisiblePosition(){
        // Both header and footer counts are 0, so this is the adapter position of the first
        // attached child.
        View view = mRecyclerView.getChildAt(getHeaderViewsCount());
        return mRecyclerView.getChildAdapterPosition(view);
    }

    private int getLastVisiblePostion(){
        View view = mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1 - getFooterViewsCount());
        return mRecyclerView.getChildAdapterPosition(view);
    }

    @Override
    public void scrollToBottom(boolean smooth) {
        MessageFlowAdapter adapter = mAdapter;
        if(adapter == null) return;
        int count = adapter.getItemCount();
        // The smooth flag is not used; the jump to the last item is always instant because false
        // is passed on.
        scrollToPositionWithOffset(count-1, -2000/*这个值只要足够大，让对话框永远出现在底部即可*/, false);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        mRecyclerView.clearFocus();
    }

    @Override
    public void smoothScrollToPosition(int postion) {
        mRecyclerView.smoothScrollToPosition(postion);
    }

    @Override
    public void scrollToPositionWithOffset(int postion, int offset) {
        mLayoutManager.scrollToPositionWithOffset(postion, offset);
    }

    @Override
    public void setData(List<MessageVO> data) {
        mAdapter.setData(data);
    }

    @Override
    public int getUpScrollItemCount() {
        int firstIndex = getFirstVisiblePosition();
        // Counts the items from the first visible one to the end; for example, 50 items with item
        // 40 first visible gives 10.
        return mAdapter.getItemCount() - firstIndex;
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAllRangeChanged() {
        // Rebinds every current item in place without reporting inserts or removals.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getData().size());
    }

    /**
     * 加载对话框历史记录后刷新列表，并可保持当前可见区域不变
     * @param topPosition 刷新后要定位到的位置
     * @param keepVisableArea 是否保持可见区域
     */
    @Override
    public void notifyLoadHistory(int topPosition, boolean keepVisableArea) {
        // The offset is read before the refresh so that it stays the value recorded when the load
        // started. For example, if the first child was 120 px tall, the list is set to topPosition
        // with offset 120 after the new history is inserted.
        int offset = firstPositionTop;
        mAdapter.notifyDataSetChanged();
        if(keepVisableArea){
            scrollToPositionWithOffset(topPosition, offset, false);
        }
    }

    /**
     * 滚到到指定位置，并设定偏移量
     * @param postion 0表示第一个
     * @param topItemOffset 该item的偏移量
     * @param keepVisableArea 为true时先平滑滚动到该位置
     */
    private void scrollToPositionWithOffset(final int postion, final int topItemOffset, final boolean keepVisableArea){
        if(mRecyclerView == null) return;
        // Focus is cleared before moving so that a focused child does not pull the list back
        // toward itself.
        mRecyclerView.clearFocus();
        if(keepVisableArea){
            mRecyclerView.smoothScrollToPosition(postion);
        }
        mLayoutManager.scrollToPositionWithOffset(postion, topItemOffset);
    }

    @Override
    public void registerMessageView(String viewType, final MessageView messageView) {
        this.mMessageViews.put(viewType, messageView);
        mAdapter.addMessageView(messageView);
        // A view that implements both converter interfaces is registered with the converter once
        // for each.
        if(messageView instanceof MessageContentConverter){
            mMessageFlowConverter.register(viewType, (MessageContentConverter) messageView);
        }
        if(messageView instanceof MessageTemplateConvert){
            mMessageFlowConverter.register(viewType, (MessageTemplateConvert) messageView);
        }
    }

    public MessageView getMessageView(String viewType){
        return mMessageViews.get(viewType);
    }

    public void unregisterMessageView(String viewType){
        mAdapter.removeMessageView(mMessageViews.get(viewType));
        mMessageViews.remove(viewType);
    }

    @Override
    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
        // setOnScrollListener replaces any earlier scroll listener. The handlers read
        // mEventListener each time they run, so a later setEventListener call reaches the new
        // listener.
        if(!initFlag){
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                // The dy of the last scroll step, or -1 before any scroll. A load is started only
                // if the last movement was 0 or toward the top.
                int scrolled = -1;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // A load starts only when the list is idle with item 0 first, no load is
                        // running and the adapter has at least one item.
                        if(MessageFlowWidget.this.getFirstVisiblePosition() == 0 && isLoadingMore.get() == false
                                && mAdapter != null && mAdapter.getItemCount() > 0){
                            if(scrolled <= 0){
                                //发送加载更多的事件
                                Event event = new Event<Void>("list_pull");
                                mEventListener.onEvent(event);
                                // The same event can also come from a manual pull, and both paths
                                // set the loading flag.
                                isLoadingMore.compareAndSet(false, true);
                                showLoadMoreView();
                            }
                        }
                        // This is sent on every idle state whose last attached child is the final
                        // item, so it can repeat while the user stays at the bottom.
                        if(mAdapter != null && MessageFlowWidget.this.getLastVisiblePostion()  == mAdapter.getItemCount()-1){
                            Event event = new Event<Void>("list_scroll_to_bottom");
                            mEventListener.onEvent(event);
                        }
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Event event = new Event("list_scrolled");
                    event.object = null;
                    event.arg0 = dx;
                    event.arg1 = dy;
                    mEventListener.onEvent(event);
                    scrolled = dy;
                }
            });
        }
    }

    public void showLoadMoreView(){
        View view = mRecyclerView.getChildAt(0);
        if(view != null){
            // Records the first child's height before the load inserts older items, for use by
            // notifyLoadHistory.
            firstPositionTop = view.getHeight();
        }
        isLoadingMore.compareAndSet(false, true);
        // The spinner is shown only once a load-more view has been supplied; the view itself is
        // not used in any other way here.
        if(null != mLoadMoreView) {
            swipyRefreshLayout.setRefreshing(true);
        }
    }

    public void destory(){
        if(mAdapter != null){
            mAdapter.destory();
        }
        mMessageFlowConverter.unregisterAll();
    }

    public RecyclerView getInnerRecyclerView(){
        return mRecyclerView;
    }

    /**
     * 设置消息流为逆向生长
     */
    public void setReverse(boolean reverse){
        // Reversing the layout and stacking from the end together make the list fill from the
        // bottom edge.
        mLayoutManager.setReverseLayout(reverse);
        mLayoutManager.setStackFromEnd(reverse);
    }

    public void setTimeMode(int mode){
        if(mAdapter != null){
            mAdapter.setTimeMode(mode);
        }
    }

    @Override
    public void shimmering() {

    }

    @Override
    public void stopShimmering() {

    }

    @Override
    public void finishShimmering() {
        // hasRealAdapterData makes sure the adapter is set again at most once, however often this
        // is called.
        if(mAdapter != null && !hasRealAdapterData) {
            //直接将真正的adapter塞进去，不做任何动画
            mRecyclerView.setAdapter(mAdapter);
            hasRealAdapterData = true;
        }
    }

    private int getHeaderViewsCount(){
        return 0;
    }

    private int getFooterViewsCount(){
        return 0;
    }

    public void setLzdMallBg() {

    }

    @Override
    public void setLoadMoreView(View loadMoreView){
        this.mLoadMoreView = loadMoreView;
    }


    @Override
    public void completeLoadMore() {
        List list = mAdapter.getData();
        // A list whose only message has messageStatus 20 stays in the loading state. The method
        // returns before clearing the flag, so no new "list_pull" is sent while the list rests at
        // the top.
        if(null != list && list.size() == 1){
            MessageVO data = (MessageVO)list.get(0);
            MessageDO tag = (MessageDO)data.tag;
            if(tag.messageStatus == 20){
                showLoadMoreView();
                return;
            }
        }

        // The flag is cleared at once, but the spinner is hidden only 1000 ms later.
        isLoadingMore.set(false);

        if(null != mLoadMoreView) {
            swipyRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipyRefreshLayout.setRefreshing(false);
                }

            }, 1000);
        }
    }

    public void updateToLzdMallTheme() {

    }

    @Override
    public MessageFlowConverter getMessageConvertor() {
        return mMessageFlowConverter;
    }

    @Override
    public void setEmojiRainView(View emojiRainView) {
        // A view of any other type is ignored and leaves the current rain view in place.
        if(emojiRainView instanceof EmojiRainViewNew){
            this.rainView = (EmojiRainViewNew)emojiRainView;
        }
    }

    @Override
    public void showEmojiRainView(final List<MessageDO> list, boolean isNewSend) {
        if(null == list || null == rainView){
            return;
        }
        // Nothing happens while the remote switch read by OrangeUtils is off.
        if(!OrangeUtils.openEmojiRain()){
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final MessageDO messageDO = list.get(i);
            // Only messages of data type 1 are checked; their "txt" entry is used as the key for
            // the bitmap lookup.
            if(messageDO.messageDataType == 1){ //文本类

                String text = (String) messageDO.messageData.get("txt");

                // A message counts only if it belongs to the conversation set through
                // setConversation. Until that call, every message is skipped.
                if (conversationDO == null
                        || conversationDO.sessionCode == null
                        || messageDO.conversationCode == null || !(conversationDO.sessionCode.equals(messageDO.conversationCode))) {
                    continue;
                }

                // For newly sent messages only messageStatus 0 counts; for other messages only
                // those from a sender other than the logged-in user count.
                if(isNewSend){
                    if (messageDO.messageStatus == 0) {
                        final List bitmapList = EmojiRainManager.getInstance().getEmojiRainBitmapByKey(text);
                        if(bitmapList != null && !bitmapList.isEmpty()){
                            ((Activity)rainView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageFlowWidget.this.rainView.startAnim(bitmapList);
                                }
                            });
                            // The method returns after the first match, so each call starts at
                            // most one animation.
                            return;
                        }
                    }
                } else {
                    String senderId = ConfigManager.getInstance().getLoginAdapter().getUserId(ConfigManager.getInstance().getLoginAdapter().getIdentifier());
                    if(!TextUtils.equals(messageDO.senderId, senderId))
                    {
                        final List bitmapList = EmojiRainManager.getInstance().getEmojiRainBitmapByKey(text);
                        if(bitmapList != null && !bitmapList.isEmpty()){
                            ((Activity)rainView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageFlowWidget.this.rainView.startAnim(bitmapList);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }


    /**
     * The conversation used by showEmojiRainView to filter messages; it stays null until
     * setConversation is called.
     */
    private ConversationDO conversationDO;
    @Override
    public void setConversation(ConversationDO conversationDO) {
        this.conversationDO = conversationDO;
    }

    @Override
    public void setMessaegListPosition(int index){
        // A negative index is ignored.
        if(index>=0)
            mRecyclerView.scrollToPosition(index);

    }

    @Override
    public void showLoadingDialog() {
        if(mRecyclerView != null) {
            // The dialog comes from the configured param provider and may be null, in which case
            // nothing is shown.
            progressDialog = ConfigManager.getInstance().getConfigParamProvider().getProgressDialog(mRecyclerView.getContext());
            if (progressDialog != null)
                progressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The dialog is dismissed only if one exists and is showing, so calling this again or
        // before showLoadingDialog has no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
