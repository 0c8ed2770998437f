/*
 * Shared helper that message-type views use to build and bind chat bubble rows in a left and a
 * right variant. getType lazily asks the host for two view-type ids and picks one from the message
 * direction. createViewHolder inflates the matching layout, and fillViewHolder wires the avatar,
 * content and resend views to OnDispatchEventListener instances. Those listeners forward named
 * Events, carrying each view's tagged MessageVO, to the shared listener list. bindBubbleView fills
 * the time, send state, avatar, name and description of a row and tags its views.
 * initBubbleDividerVisible compares each message with its neighbours to choose which dividers to
 * show.
 */
package com.zalnotra.msg.ui.component.messageflow;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.ImageViewUitl;
import com.zalnotra.msg.ui.view.viewwraper.UrlImageView;
import com.zalnotra.pdp.R;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;

public class BubbleMessageViewHelper {
    private static final String TAG = "BubbleMessageViewHelper";

    /**
     * View-type ids from the host, where -1 means not yet allocated, so each side gets one id,
     * taken on the first getType call.
     */
    private int mLeftLayoutType = -1;
    private int mRightLayoutType = -1;
    /**
     * bindBubbleView compares this against one fixed value, which switches the time and
     * description text to white.
     */
    private String tag = "";

    /**
     * Each instance differs only by the event name it posts, so one instance can serve every
     * holder; the MessageVO travels on the touched view's tag. The content click and double-click
     * instances are called from the gesture listener instead of being set on views.
     */
    private View.OnClickListener mContentClickListener = new OnDispatchEventListener("message_click_content");
    private View.OnLongClickListener mContentLongClickListener = new OnDispatchEventListener("message_long_click_content");
    private View.OnTouchListener mContentTouchListener = new OnDispatchEventListener("message_touch_content");
    /**
     * Declared with the concrete type because onDoubleClick is not part of any View listener
     * interface.
     */
    private OnDispatchEventListener mContentDoubleClickListener = new OnDispatchEventListener("message_double_click_text");

    private View.OnClickListener mHeadImgClickListener = new OnDispatchEventListener("message_click_headimg");
    private View.OnLongClickListener mHeadImgLongClickListener = new OnDispatchEventListener("message_long_click_headimg");

    private View.OnClickListener mRightIconClickListener = new OnDispatchEventListener("message_click_right_icon");

    private View.OnClickListener mResendClickListener = new OnDispatchEventListener("message_click_resend");

    /**
     * bindBubbleView adds this feature to UrlImageView avatars; when it is null, no feature is
     * added.
     */
    private Object mRoundImageFeature;

    protected MessageView.Host mContainer;

    /**
     * Kept as the very list the caller passed in, so add and remove change the caller's list.
     * postEvent iterates it at dispatch time, so listeners added later still receive events.
     */
    private List<EventListener> mEventListenerList;

    @LayoutRes
    private int mLeftLayoutResInt;

    @LayoutRes
    private int mRightLayoutResInt;

    /**
     * Layout ids are stored here; the matching view-type ids come from the host only on the first
     * getType call.
     */
    public BubbleMessageViewHelper(MessageView.Host container,
                                   List<EventListener> listenerList,
                                   @LayoutRes int leftLayout,
                                   @LayoutRes int rightLayout,
                                   String tag) {
        this.tag = tag;
        mContainer = container;
        mEventListenerList = listenerList;
        mLeftLayoutResInt = leftLayout;
        mRightLayoutResInt = rightLayout;
        ConfigManager.getInstance().isSellerApp();
    }

    /**
     * Entries are added as given, one per argument, with no duplicate check.
     */
    public void addEventListener(EventListener... listenerList){
        for (EventListener listener : listenerList) {
            mEventListenerList.add(listener);
        }
    }

    /**
     * List.remove drops only the first equal entry per argument, so a listener added twice must be
     * removed twice.
     */
    public void removeEventListener(EventListener... listenerList) {
        for (EventListener listener : listenerList) {
            mEventListenerList.remove(listener);
        }
    }

    public void removeAll(){
        mEventListenerList.clear();
    }

    /**
     * Returns the right-side type when direction is 0 and the left-side type for any other value;
     * position is not read. Example: the first call allocates left first and then right, say 3 and
     * 4, and later calls reuse those ids.
     */
    public int getType(MessageVO dataObject, int position) {
        if (mLeftLayoutType == -1) {
            mLeftLayoutType = mContainer.allocateType();
        }
        if (mRightLayoutType == -1) {
            mRightLayoutType = mContainer.allocateType();
        }
        if (dataObject.direction == 0) {
            return mRightLayoutType;
        } else {
            return mLeftLayoutType;
        }
    }

    /**
     * Wires a new holder: avatar click and long-click, the state views, and a per-holder
     * GestureDetector on the content view that tells single taps from double taps.
     */
    private void fillViewHolder(MessageViewHolder msgViewHolder) {
        View ivAvatarView = msgViewHolder.ivAvatarView;
        if (ivAvatarView != null) {
            ivAvatarView.setClickable(true);
            ivAvatarView.setOnClickListener(mHeadImgClickListener);
            ivAvatarView.setOnLongClickListener(mHeadImgLongClickListener);
        }
        // When a ViewStub is present, bindBubbleView inflates the state views lazily once a
        // message is sending or has failed. Without a stub they already sit in the layout and are
        // looked up now.
        if (msgViewHolder.stateStub != null) {
        } else {
            initState(msgViewHolder);
        }
        // Each holder needs its own detector because its gesture listener keeps that holder's
        // content view.
        GestureDetector gestureDetector =
                new GestureDetector(mContainer.getViewContext().getApplicationContext(), new BubbleMessageSimpleOnGestureListener(msgViewHolder.tvContent));
        // A new dispatch listener is built here instead of reusing a shared one, because
        // withGestureDetector stores the per-holder detector on the instance.
        msgViewHolder.tvContent.setOnTouchListener(
                new OnDispatchEventListener("message_touch_content").withGestureDetector(gestureDetector));
        msgViewHolder.tvContent.setClickable(true);
        msgViewHolder.tvContent.setOnLongClickListener(mContentLongClickListener);
    }

    public View.OnLongClickListener getContentLongClickListener() {
        return mContentLongClickListener;
    }

    public Context getContext() {
        return mContainer.getViewContext();
    }

    public MessageViewHolder createViewHolder(View view) {
        MessageViewHolder holder = new MessageViewHolder(view);
        fillViewHolder(holder);
        return holder;
    }

    public MessageViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Maps the view type back to a layout: the left id is checked first, then the right id,
        // otherwise resource id 0. Example: with left type 3 and right type 4, viewType 4 inflates
        // mRightLayoutResInt.
        int defaultLayout = viewType == mRightLayoutType ? mRightLayoutResInt : 0;
        int layoutRes = viewType == mLeftLayoutType ? mLeftLayoutResInt : defaultLayout;
        View view = LayoutInflater.from(mContainer.getViewContext()).inflate(layoutRes, parent, false);
        MessageViewHolder holder = new MessageViewHolder(view);
        fillViewHolder(holder);
        return holder;
    }

    /**
     * Works like the two-argument version, but builds the holder reflectively through a public
     * constructor taking a single View. If that lookup or call throws, the stack trace is printed
     * and null is returned without wiring.
     */
    public <T extends MessageViewHolder> T createViewHolder(ViewGroup parent, int viewType, Class<T> clazz) {
        int defaultLayout = viewType == mRightLayoutType ? mRightLayoutResInt : 0;
        int layoutRes = viewType == mLeftLayoutType ? mLeftLayoutResInt : defaultLayout;
        View view = LayoutInflater.from(mContainer.getViewContext()).inflate(layoutRes, parent, false);
        T holder = null;
        try {
            holder = clazz.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (holder == null) {
            return holder;
        }
        fillViewHolder(holder);
        return holder;
    }

    /**
     * A null vo returns at once, so the holder keeps whatever content it showed before.
     */
    public void bindBubbleView(MessageViewHolder holder, MessageVO vo, int postion) {
        if (vo == null) {
            return;
        }
        // The adapter's getItemViewType fills formatTime before binding; null hides the time row.
        if (vo.formatTime != null) {

            if ("lzdMall".equals(tag)) {
                holder.tvSendTime.setTextColor(holder.tvSendTime.getContext().getResources().getColor(R.color.white));
            }
            holder.tvSendTime.setVisibility(View.VISIBLE);
            holder.tvSendTime.setText(vo.formatTime);
        } else {
            holder.tvSendTime.setVisibility(View.GONE);
        }
        if (holder.tvSenderLayout != null) {
            holder.tvSenderLayout.setVisibility(View.GONE);
        }
        // Status 1 shows the progress view and status 2 shows the failure view; any other status
        // hides both. Each branch first inflates a pending state stub, because only initState
        // looks up pbSending and tvSendFail.
        if (vo.status == 1) {
            if (holder.stateStub != null) {
                initState(holder);
            }
            if (holder.pbSending != null) {
                holder.pbSending.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.pbSending != null) {
                holder.pbSending.setVisibility(View.GONE);
            }
        }
        if (vo.status == 2) {
            if (holder.stateStub != null) {
                initState(holder);
            }
            if (holder.tvSendFail != null) {
                holder.tvSendFail.setVisibility(View.VISIBLE);
                // The failure view carries the MessageVO, so the resend listener posts it with
                // message_click_resend.
                holder.tvSendFail.setTag(vo);
            }
        } else {
            if (holder.tvSendFail != null) {
                holder.tvSendFail.setVisibility(View.GONE);
            }
        }

        // 头像
        if (holder.ivAvatarView != null) {
            holder.ivAvatarView.setAutoRelease(false);
            // This cast expects vo.tag to hold a MessageDO whenever an avatar view exists. The URL
            // comes from the avatarUrl entry in extendData first and falls back to vo.headUrl when
            // that entry is empty.
            MessageDO messageDO = (MessageDO) vo.tag;
            int resId = ImageViewUitl.getDefaultAvatarRes(messageDO.senderAccountType);
            String headUrl = null;

            if (messageDO.extendData != null) {
                headUrl = messageDO.extendData.get("avatarUrl");
            }
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = vo.headUrl;
            }

            if (holder.ivAvatarView.getImageView() instanceof UrlImageView) {
                UrlImageView imageView = (UrlImageView) holder.ivAvatarView.getImageView();
                // The feature is added once per image view: after the first add, getFeature for
                // its class returns non-null, so recycled holders do not gather copies.
                if (!TextUtils.isEmpty(headUrl)
                        && mRoundImageFeature != null
                        && imageView.getFeature(mRoundImageFeature.getClass()) == null) {
                    imageView.addFeature(mRoundImageFeature);
                }
            }

            // The same default avatar, chosen from the sender's account type, is passed for both
            // fallback image arguments.
            ImageViewUitl.setImageUrl(holder.ivAvatarView, headUrl, resId, resId);
            if (vo.name != null) {
                holder.ivAvatarView.setContentDescription(vo.name + "头像");
            } else {
                holder.ivAvatarView.setContentDescription("头像");
            }
        }

        //姓名
        if (holder.tvUserName != null) {
            if (vo.name != null) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName.setText(vo.name);
                // The name is hidden from accessibility while it is shown, because the avatar's
                // content description already includes it. setImportantForAccessibility needs
                // Jelly Bean or newer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.tvUserName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
            } else {
                holder.tvUserName.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.tvUserName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
            }
        }
        // OnDispatchEventListener reads these tags back to build each Event, so every bind of a
        // recycled holder must refresh them.
        if (holder.tvContent != null) {
            holder.tvContent.setTag(vo);
        }

        if (holder.ivAvatarView != null) {
            holder.ivAvatarView.setTag(vo);
        }
        // The view is hidden first so that a recycled holder does not keep an earlier description
        // when contentDes is null or empty.
        if (holder.tvDescContent != null) {
            holder.tvDescContent.setVisibility(View.GONE);
            if (vo.contentDes != null && !TextUtils.isEmpty(vo.contentDes.content)) {
                holder.tvDescContent.setVisibility(View.VISIBLE);
                if ("lzdMall".equals(tag)) {
                    holder.tvDescContent.setTextColor(holder.tvDescContent.getContext().getResources().getColor(R.color.white));
                }
                holder.tvDescContent.setText(vo.contentDes.content);
            }
        }
    }

    /**
     * Pass the same list the adapter binds from; position indexes into it.
     */
    public void initBubbleDividerVisible(MessageViewHolder holder, List<MessageVO> messageVOList, int position) {
        initBaseTopDividerVisible(holder, messageVOList, position);
        initBaseBottomDividerVisible(holder, messageVOList, position);
    }

    /**
     * The top divider is shown by default. It is hidden only when the previous and current
     * messages share a direction, the holder has an avatar view and the current message shows no
     * time. Example: two consecutive messages in the same direction at positions 4 and 5, with
     * position 5 having an empty formatTime, hide the divider of position 5. Exceptions are
     * swallowed and printed only in debug builds.
     */
    private void initBaseTopDividerVisible(MessageViewHolder holder, List<MessageVO> messageVOList, int position) {
        try {
            if (holder.tvBaseDivider == null) {
                return;
            }
            //恢复默认显示
            holder.tvBaseDivider.setVisibility(View.VISIBLE);

            if (messageVOList == null || messageVOList.isEmpty()) {
                return;
            }

            //位置超出列表范围
            if (position >= messageVOList.size()) {
                return;
            }

            //第一条消息
            int preposition = position - 1;
            if (preposition < 0) {
                return;
            }

            MessageVO preMessageVO = messageVOList.get(preposition);
            MessageVO curMessageVO = messageVOList.get(position);

            // If either neighbour has a skipped type, the default divider stays.
            if (isSkipCurMessage(preMessageVO)) {
                return;
            }
            if (isSkipCurMessage(curMessageVO)) {
                return;
            }

            //本次消息的展示方向与上次消息展示方向相同，具有头像且不展示时间时才隐藏顶部分割线
            if (preMessageVO.direction == curMessageVO.direction && null != holder.ivAvatarView) {
                if (TextUtils.isEmpty(curMessageVO.formatTime)) {
                    holder.tvBaseDivider.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            if (Env.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns raw taps on the content view into calls on the shared click and double-click
     * listeners.
     */
    private class BubbleMessageSimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private View mView;

        BubbleMessageSimpleOnGestureListener(View view) {
            mView = view;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            mContentDoubleClickListener.onDoubleClick(mView);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // GestureDetector calls this only after the double-tap window passes without a second
            // tap, so a double tap never also posts a click.
            mContentClickListener.onClick(mView);
            return false;
        }
    }

    /**
     * The bottom divider defaults to the big line. It switches to the small line only when the
     * next message shares the current direction and shows no time. Example: in a list of size 6,
     * position 5 is last and keeps the big line, while position 4 checks message 5. Both divider
     * views must exist, or nothing changes.
     */
    private void initBaseBottomDividerVisible(MessageViewHolder holder, List<MessageVO> messageVOList, int position) {
        try {
            if (holder.tvBaseBottomDividerBig == null || holder.tvBaseBottomDividerSmall == null) {
                return;
            }
            //默认设置为大线段
            holder.tvBaseBottomDividerSmall.setVisibility(View.GONE);
            holder.tvBaseBottomDividerBig.setVisibility(View.VISIBLE);

            if (messageVOList == null || messageVOList.isEmpty()) {
                return;
            }

            //最后一条消息
            if (position >= messageVOList.size() - 1) {
                return;
            }
            //下一条消息
            int nextPosition = position + 1;
            if (nextPosition >= messageVOList.size()) {
                return;
            }

            MessageVO nextMessageVO = messageVOList.get(nextPosition);
            MessageVO curMessageVO = messageVOList.get(position);

            if (isSkipCurMessage(curMessageVO)) {
                return;
            }
            if (isSkipCurMessage(nextMessageVO)) {
                return;
            }

            //本次消息的展示方向与下次消息展示方向相同，并且下次消息不展示时间时才改用小的底部分割线
            if (nextMessageVO.direction == curMessageVO.direction) {
                if (TextUtils.isEmpty(nextMessageVO.formatTime)) {
                    holder.tvBaseBottomDividerSmall.setVisibility(View.VISIBLE);
                    holder.tvBaseBottomDividerBig.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            if (Env.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true for the three type strings compared here. Such a message, on either side of a
     * pair, leaves both dividers at their defaults. A null type matches none of them.
     */
    private boolean isSkipCurMessage(MessageVO messageVO) {
        if (TextUtils.equals(messageVO.type, String.valueOf(2))) {
            return true;
        }
        if (TextUtils.equals(messageVO.type, String.valueOf(10009))) {
            return true;
        }
        if (TextUtils.equals(messageVO.type, String.valueOf(10010))) {
            return true;
        }
        return false;
    }

    /**
     *  点击事件通过外部注入的方式分发，不同的View可以共享一份ClickListener
     */
    private class OnDispatchEventListener implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        /**
         * Set only on the per-holder touch listener built in fillViewHolder; the shared instances
         * leave it null.
         */
        private GestureDetector gestureDetector;
        private String eventName;

        public OnDispatchEventListener(String name) {
            eventName = name;
        }

        public OnDispatchEventListener withGestureDetector(GestureDetector gestureDetector) {
            this.gestureDetector = gestureDetector;
            return this;
        }

        @Override
        public void onClick(View v) {
            postEvent(v);
        }

        @Override
        public boolean onLongClick(View v) {
            postEvent(v);
            return true;
        }

        public void onDoubleClick(View v) {
            postEvent(v);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            postEvent(v);
            if (gestureDetector != null) {
                 return gestureDetector.onTouchEvent(event);
            }
            return false;
        }

        /**
         * The view's tag must be a MessageVO or null; an untagged view yields an Event with a null
         * MessageVO.
         */
        private void postEvent(View v) {
            postEvent(new Event(eventName, (MessageVO) v.getTag()));
        }

        private void postEvent(Event event) {
            // Every registered listener receives every event in registration order; there is no
            // filtering by event name here.
            for (EventListener listener : mEventListenerList) {
                listener.onEvent(event);
            }
        }
    }

    /**
     * Inflates the stub at most once and clears the field so later calls skip that step. It then
     * looks up the progress and failure views in the item view and wires resend. Later calls only
     * repeat the lookups and the listener wiring.
     */
    private void initState(@NonNull MessageViewHolder holder) {
        View itemView = holder.itemView;

        if (holder.stateStub != null) {
            ViewStub vs = holder.stateStub;
            vs.inflate();
            holder.stateStub = null;
        }
        holder.pbSending = itemView.findViewById(com.oblaren.reseller.R.id.pb_state);
        holder.tvSendFail = itemView.findViewById(com.oblaren.reseller.R.id.tv_fail);

        if (holder.tvSendFail != null) {
            holder.tvSendFail.setClickable(true);
            holder.tvSendFail.setOnClickListener(mResendClickListener);
        }
    }
}
