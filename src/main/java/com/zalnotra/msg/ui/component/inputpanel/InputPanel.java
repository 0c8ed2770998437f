/*
 * Chat input bar view: it inflates an edit box with expression, more, quick-reply and send icons,
 * and turns user actions into named Event objects sent out through dispatch. The open or closed
 * state of the three toggle icons is kept in each icon's view tag. A null tag means closed and 1
 * means open, and opening any one of them closes the other two through the hide methods. Text
 * edits go out as text-changed events, and the send icon is shown only for non-blank text. A
 * Delete key press is held back and sent out as a delete request, so the receiver decides how to
 * delete. Events reach no one until a dispatch parent or an event listener is set.
 */
package com.zalnotra.msg.ui.component.inputpanel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.util.ConfigParamUtil;
import com.zalnotra.msg.ui.util.ExpressionUtil;
import com.zalnotra.msg.ui.util.TranslationUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.widget.listener.IEventDispatch;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;

import java.util.regex.Pattern;

public class InputPanel extends LinearLayout implements InputViewInterface,
        View.OnClickListener {

    private Context mContext;

    public static final String TAG = "InputPanel";
    /**
     * Bound to the main looper; any callbacks queued on it are dropped in onDetachedFromWindow so
     * none run after the view leaves the window.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-greedy bracket match passed to ExpressionUtil, so "a[smile]b[cry]" yields the two
     * matches "[smile]" and "[cry]" rather than one match spanning "[smile]b[cry]".
     */
    final Pattern emojiPatten = Pattern.compile("\\[.*?\\]", Pattern.CASE_INSENSITIVE);

    private ImageView mChatMoreIcon;

    private ImageView mChatQuickReplybtn;
    private TextView mChatExpressionIcon;
    /**
     * Receives events only when no dispatch parent is set; see dispatch.
     */
    public  EventListener      mEventListener;
    /**
     * When set, it takes every event in place of mEventListener.
     */
    private IEventDispatch     mDispatchParent;
    private ImageView mChatSendBtn;
    private EditText  mChatText;


    public static final String EVENT_CLICK_KEYBOARD_SEND   = "click_keyboard_send";
    public static final String EVENT_CLICK_TRANSLATION_ICON   = "click_translation_icon";
    public static final String EVENT_CLICK_QUICK_REPLY_ICON   = "click_quick_reply_icon";
    public static final String EVENT_EXPRESS_PANEL_CHANGED = "express_panel_changed";
    public static final String EVENT_EXTEND_PANEL_CHANGED  = "extend_panel";


    public static final String EVENT_INPUT_TEXT_CHANGED    = "input_text_changed";
    /**
     * 请求删除文本消息内容
     */
    public static final String EVENT_REQUEST_DELETE_TEXT   = "request_delete_text";
    public static final String EVENT_INPUT_FOCUS_CHANGED   = "input_focus_changed";

    /**
     * 自定义SendIcon状态
     */
    @IdRes
    private int mSendBtnResId = 0;

    @Override
    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    private String accountId;

    public EditText getChatText() {
        return mChatText;
    }

    public InputPanel(Context context) {
        this(context, null);
    }

    public InputPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initView, because initView looks up the child views by id
     * and would get null without it.
     */
    public InputPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.msg_opensdk_input_panel, this);
        initView(context);
        mContext = context;
    }

    private void initView(Context context) {
        mChatMoreIcon = findViewById(R.id.msgcenter_panel_more_icon);
        mChatQuickReplybtn = findViewById(R.id.msgcenter_panel_quick_reply_icon);
        mChatMoreIcon.setBackgroundResource(R.drawable.mybiz_plus);

        mChatExpressionIcon = findViewById(R.id.msgcenter_panel_express_icon);
        mChatExpressionIcon.setBackgroundResource(R.drawable.buyer_smile_inactive);
        mChatSendBtn = findViewById(R.id.msgcenter_panel_send_icon);

        // Focus changes on the edit box are reported as focus events, so the receiver learns both
        // gaining and losing focus.
        mChatText = findViewById(R.id.msgcenter_panel_input_edit);
        mChatText.setFocusable(true);
        mChatText.setFocusableInTouchMode(true);
        mChatText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dispatch(new Event<>(InputPanel.EVENT_INPUT_FOCUS_CHANGED, hasFocus));
            }
        });

        mChatMoreIcon.setOnClickListener(this);
        mChatExpressionIcon.setOnClickListener(this);
        mChatSendBtn.setOnClickListener(this);
        mChatQuickReplybtn.setOnClickListener(this);

        // Starts disabled because the box starts empty; afterTextChanged enables it once the text
        // is non-blank.
        mChatSendBtn.setEnabled(false);

        // The quick-reply icon appears only when this business config key is switched on;
        // otherwise it takes no layout space.
        if (ConfigParamUtil.configBussinessOpen("config_param_key_bottom_quick_reply_open")){
            mChatQuickReplybtn.setVisibility(View.VISIBLE);
        }else {
            mChatQuickReplybtn.setVisibility(View.GONE);
        }

        mChatText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap in the text box reports focus and closes the expression and more states,
                // but leaves the quick-reply state as it is.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dispatch(new Event<>(InputPanel.EVENT_INPUT_FOCUS_CHANGED, true));
                    hideChatExpressionView();
                    hideChatMoreView();
                }
                // Returning false lets the EditText still handle the touch itself, so caret
                // placement and the keyboard keep working.
                return false;
            }
        });
        // 设置输入监听器
        mChatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is copied to a String, and the TextWatcher's start, before and count
                // are passed in arg0 to arg2. For example, typing "x" at position 3 gives start 3,
                // before 0, count 1.
                Event event = new Event(InputPanel.EVENT_INPUT_TEXT_CHANGED, s.toString());
                event.arg0 = start;
                event.arg1 = before;
                event.arg2 = count;
                dispatch(event);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Text that is only whitespace counts as empty, so "   " hides and disables the
                // send icon.
                if (content.trim().length() > 0) {
                    mChatSendBtn.setVisibility(View.VISIBLE);
                    mChatSendBtn.setBackgroundResource(R.drawable.mybiz_send);
                    mChatSendBtn.setEnabled(true);
                    // Expression processing is skipped for non-Spannable text, and its exceptions
                    // are only printed, so a failure there does not stop the send-button update.
                    if (Spannable.class.isInstance(s)) {
                        try {
                            ExpressionUtil.dealExpression(mChatText.getContext(), s, emojiPatten);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    mChatSendBtn.setVisibility(View.GONE);
                    mChatSendBtn.setEnabled(false);
                }
                MessageLog.d(TAG, "text:" + content);
            }

        });

        mChatText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Delete is taken. Returning true consumes it, so the
                // EditText does not delete by itself; the deletion happens only if a receiver of
                // the request acts on it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Event event2 = new Event(InputPanel.EVENT_REQUEST_DELETE_TEXT, mChatText.getText());
                    dispatch(event2);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void openTranslation() {
        // The open or closed choice is stored as "1" or "0" and also sent in the event, so
        // listeners get the same value that was saved.
        TranslationUtil.setUserTranslationIconOpen("1");
        dispatch(new Event(InputPanel.EVENT_CLICK_TRANSLATION_ICON, "1"));
    }

    @Override
    public void closeTranslation() {
        TranslationUtil.setUserTranslationIconOpen("0");
        dispatch(new Event(InputPanel.EVENT_CLICK_TRANSLATION_ICON, "0"));
    }

    @Override
    public View getChatExpressionIconView() {
        return mChatExpressionIcon;
    }

    @Override
    public View getChatMoreIconView() {
        return mChatMoreIcon;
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
        // Every event leaves with its source marked as this panel. The parent takes precedence,
        // and the result is false when neither a parent nor a listener is set.
        event.source = TAG;
        if (mDispatchParent != null) {
            return mDispatchParent.dispatch(event);
        } else if (mEventListener != null) {
            mEventListener.onEvent(event);
            return true;
        }
        return false;
    }

    @Override
    public Editable getInputEditableText() {
        return mChatText.getEditableText();
    }

    @Override
    public CharSequence getInputText() {
        return mChatText.getText().toString();
    }

    @Override
    public int getInputSelectionStart() {
        return mChatText.getSelectionStart();
    }

    @Override
    public int getInputSelectionEnd() {
        return mChatText.getSelectionEnd();
    }

    @Override
    public void setInputSelection(int start, int end) {
        mChatText.setSelection(start, end);
    }

    @Override
    public void setInputText(CharSequence text) {
        mChatText.setText(text);
    }

    @Override
    public void clearInputText() {
        // Setting null leaves an empty box. The text watcher then fires, so the send icon is
        // hidden and a text-changed event goes out.
        mChatText.setText(null);
    }

    @Override
    public void deleteInputChar() {
        // Calling onKeyDown directly skips the OnKeyListener set in initView, which Android
        // invokes only from dispatchKeyEvent. So this deletes one character without raising
        // another delete request.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        mChatText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * 输入框获取焦点, 并且弹出弱键盘
     */
    @Override
    public void showSoftInputFromWindow(final Activity activity) {
        mChatText.setFocusable(true);
        mChatText.setFocusableInTouchMode(true);

        MessageLog.d(TAG, "editText length = " + mChatText.getText().length());
        // The caret is moved to the end of the current text before focus is requested, so typing
        // continues after any existing content.
        mChatText.setSelection(mChatText.getText().length());
        mChatText.requestFocus();
        if (null != activity) {
            // With a null activity, the box only gets focus and no keyboard visibility mode is
            // set.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    @Override
    public void showLzdMallTheme() {
        mChatMoreIcon.setBackgroundResource(R.drawable.lzd_mall_plus);
    }

    @Override
    public void onClick(View v) {
        long id = v.getId();
        if (id == R.id.msgcenter_panel_express_icon) {//表情图标
            // The event carries the state before toggling, so true means the expression state is
            // about to open.
            dispatch(new Event<>(InputPanel.EVENT_EXPRESS_PANEL_CHANGED, isUnClickedExpIcon()));
            clickChatExpressionView();
        } else if (id == R.id.msgcenter_panel_more_icon) {//增加图标
            // The rotation is chosen from the state before toggling: 0 to 135 degrees when
            // opening, 135 back to 0 when closing.
            if (isUnClickedMoreIcon()) {
                moreIconAnimation(0, 135);
            } else {
                moreIconAnimation(135, 0);
            }
            // As with the expression icon, this is sent before clickChatMoreView flips the tag, so
            // true means opening.
            dispatch(new Event<>(InputPanel.EVENT_EXTEND_PANEL_CHANGED, isUnClickedMoreIcon()));
            clickChatMoreView();
        } else if (id == R.id.msgcenter_panel_send_icon) {// 发送图标
            // Sends the raw text, including surrounding whitespace; blank text cannot reach here
            // while the send icon stays hidden and disabled for it.
            if (mChatText == null) {
                return;
            }
            String content = mChatText.getText().toString();
            dispatch(new Event<>(InputPanel.EVENT_CLICK_KEYBOARD_SEND, content));

        }else if (id == R.id.msgcenter_panel_quick_reply_icon){
            // True in this event means the quick-reply state is about to open.
            dispatch(new Event<>(InputPanel.EVENT_CLICK_QUICK_REPLY_ICON, isUnclickQuickReplyIcon()));
            clickChatQuickReply();
        }

    }


    /**
     * 检测表情图标状态
     */
    public boolean isUnClickedExpIcon() {
        // A null tag means closed; clickChatExpressionView sets the tag to 1 and
        // hideChatExpressionView clears it.
        return (null == mChatExpressionIcon.getTag());
    }

    /**
     * 检测增加图标状态
     */
    public boolean isUnClickedMoreIcon() {
        return (null == mChatMoreIcon.getTag());
    }

    public boolean isUnclickQuickReplyIcon(){
        return (null == mChatQuickReplybtn.getTag());
    }

    /**
     * 设置 icon的显示状态
     *
     * @param isEmoji 表情和更多菜单图标
     * @param isPlus
     */
    public void enable(boolean isEmoji, boolean isPlus) {
        // Hides only the two icons; their open or closed tags are left unchanged.
        mChatExpressionIcon.setVisibility(isEmoji ? View.VISIBLE : View.GONE);
        mChatMoreIcon.setVisibility(isPlus ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击表情图标
     */
    private void clickChatExpressionView() {
        // 表情布局为隐藏才展开
        if (isUnClickedExpIcon()) {
            // The tag is set before the other two are closed, so a later isUnClickedExpIcon call
            // already reports it as open.
            mChatExpressionIcon.setTag(1);
            if (ConfigManager.getInstance().isSellerApp()) {
                mChatExpressionIcon.setBackgroundResource(R.drawable.icon_keyboard);
            } else {
                mChatExpressionIcon.setBackgroundResource(R.drawable.icon_keyboard);
            }
            // 隐藏加号布局
            hideChatMoreView();
            hideChatQuickReplyView();
        } else {
            // 隐藏表情布局
            hideChatExpressionView();
        }
    }

    /**
     * 点击增加图标
     */
    private void clickChatMoreView() {
        // 如果加号布局为隐藏状态,则拉出布局
        if (isUnClickedMoreIcon()) {
            // Marks the more state as open; the plus rotation was already started by onClick.
            mChatMoreIcon.setTag(1);
            // 隐藏表情布局
            hideChatExpressionView();
            hideChatQuickReplyView();
        } else {
            // 隐藏加号布局
            hideChatMoreView();
        }
    }

    /**
    *点击快捷回复
     */
    public void clickChatQuickReply(){
        if (isUnclickQuickReplyIcon()){
            mChatQuickReplybtn.setTag(1);
            hideChatMoreView();
            hideChatExpressionView();
        }else{
            hideChatQuickReplyView();
        }
    }

    /**
     * 隐藏表情视图
     */
    public void hideChatExpressionView() {
        // Does nothing when already closed, so it can be called freely. For example, tapping the
        // text box with nothing open changes no icon.
        if (!isUnClickedExpIcon()) {
            mChatExpressionIcon.setTag(null);
            mChatExpressionIcon.setBackgroundResource(R.drawable.buyer_smile_inactive);
        }
    }

    /**
     * 隐藏增加图标视图
     */
    public void hideChatMoreView() {
        if (!isUnClickedMoreIcon()) {
            mChatMoreIcon.setTag(null);
            // Closing the more state also rotates the icon back from 135 to 0 degrees.
            moreIconAnimation(135, 0);
        }
    }

    /**
     * 隐藏快捷回复视图
     */
    public void hideChatQuickReplyView(){
        if (!isUnclickQuickReplyIcon()){
            mChatQuickReplybtn.setTag(null);
        }
    }

    /**
     * 设置自定义发送消息背景
     *
     * @param resId
     */
    public void setCustomClickIconDrawable(int resId) {
        mSendBtnResId = resId;
    }

    /**
     * 动画执行
     */
    private void moreIconAnimation(float fromDegrees, float toDegrees) {
        // The icon rotates about its own center, and fill-after keeps the final angle once the 300
        // ms accelerating animation ends.
        Animation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mChatMoreIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared with a null token, which removes every callback and message queued on this
        // handler.
        handler.removeCallbacksAndMessages(null);
    }
}
