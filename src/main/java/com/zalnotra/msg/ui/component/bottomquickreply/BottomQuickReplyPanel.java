/*
 * Quick reply strip that inflates a row of three reply slots, an empty tip and a "more" button.
 * setQuickReplyList fills the slots and records the list. Tapping a slot passes its text to
 * OnClickItemListener, and the button starts another activity for a result. The empty-style config
 * flag switches the button between showing more replies and adding replies.
 */
package com.zalnotra.msg.ui.component.bottomquickreply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.quickandautoreply.QuickReplySettingActivity;
import com.zalnotra.msg.ui.util.ConfigParamUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomQuickReplyPanel extends RelativeLayout {

    /**
     * Must be an Activity, because the button handler casts it to start activities for a result;
     * those results reach that activity's onActivityResult.
     */
    private Context mContext;
    private LinearLayout mQuickReplyView;
    public TextView btnMore;
    public TextView mQuickReplyEmptyView;
    /**
     * Copy of the last list passed to setQuickReplyList; the button reads it at click time to pick
     * where to go.
     */
    private List<String> mReplyList = new ArrayList<>();

    private OnClickItemListener onClickListener;

    public void setOnClickListener(OnClickItemListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public BottomQuickReplyPanel(Context context) {
        this(context, null);
    }

    public BottomQuickReplyPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomQuickReplyPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout to this panel, so the child lookups
        // below search inside it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_quick_reply_view, this, true);
        mQuickReplyView = view.findViewById(R.id.quick_reply_main);
        btnMore = view.findViewById(R.id.quick_reply_btn_more);
        mQuickReplyEmptyView = view.findViewById(R.id.quick_reply_empty);

        // With the empty-style flag on, the tip and button become an add entry in bold A1 text;
        // otherwise the button reads "show more".
        if (ConfigParamUtil.configBussinessOpen("config_param_key_empty_style_lazada")) {
            mQuickReplyEmptyView.setText(mContext.getResources().getString(R.string.global_im_quick_reply_bottom_empty_tip));
            btnMore.setText(mContext.getResources().getString(R.string.global_im_quick_reply_bottom_add));
            btnMore.setTextColor(mContext.getResources().getColor(R.color.A1));
            btnMore.getPaint().setFakeBoldText(true);
        } else {
            btnMore.setText(mContext.getString(R.string.global_im_chat_quick_reply_show_more));
        }

        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again on every click rather than cached at construction.
                if(ConfigParamUtil.configBussinessOpen("config_param_key_empty_style_lazada")){

                    // With the flag on, 2 stored replies open QuickReplyListActivity with request
                    // code 3, while 0 replies open QuickReplySettingActivity with code 4.
                    if(mReplyList != null && !mReplyList.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setClass((Activity) mContext, QuickReplyListActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 3);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass((Activity) mContext, QuickReplySettingActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 4);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass((Activity) mContext, QuickReplyListActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 3);
                }

            }
        });
    }

    public void setQuickReplyList(List<String> replyList) {
        // The text is chosen from the new list, so it already matches whichever branch below runs.
        setButtonTextValue(replyList);

        // The list is cleared before the empty check, so a null or empty input leaves mReplyList
        // empty and later clicks go to the settings screen.
        mReplyList.clear();
        if (replyList == null || replyList.isEmpty()) {
            mQuickReplyEmptyView.setVisibility(View.VISIBLE);
            mQuickReplyView.removeAllViews();
            // With the flag on, the button is the add entry, so it stays visible when there are
            // no replies.
            btnMore.setVisibility(ConfigParamUtil.configBussinessOpen("config_param_key_empty_style_lazada") ? VISIBLE : INVISIBLE);
            return;
        }

        mReplyList.addAll(replyList);

        mQuickReplyEmptyView.setVisibility(View.GONE);

        mQuickReplyView.removeAllViews();

        int dataSize = replyList.size();

        // Up to three replies fit in the slots, so the button appears only from three on. For
        // example, 2 replies hide it and 5 show it, with only the first three displayed.
        if (dataSize < 3) {
            btnMore.setVisibility(INVISIBLE);
        } else {
            btnMore.setVisibility(VISIBLE);
        }

        int maxSize = 3;
        // Three item views are always added. Slots past the data use INVISIBLE rather than GONE,
        // so they keep their equal weight and space; with 1 reply, slot 0 shows and slots 1 and 2
        // are blank.
        for (int i = 0; i < maxSize; i++) {
            View contntView = getContntView();
            // The params are set here because inflating with a null parent gives the item no layout
            // params.
            contntView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            if (i >= dataSize) {
                contntView.setVisibility(View.INVISIBLE);
            } else {
                contntView.setVisibility(View.VISIBLE);
                // The item id comes from the com.zalnotra.pdp R class, not the R class that
                // supplied the item layout.
                TextView textView = contntView.findViewById(com.zalnotra.pdp.R.id.tv_content);
                textView.setText(replyList.get(i));
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickListener != null) {
                            // The listener receives the text shown in the slot, and taps are
                            // ignored while no listener is set.
                            onClickListener.onItemClicked(textView.getText().toString());
                        }
                    }
                });
            }
            mQuickReplyView.addView(contntView);
        }
    }

    private View getContntView() {
        return LayoutInflater.from(mContext).inflate(R.layout.msg_quick_reply_item, null);
    }

    public interface OnClickItemListener {
        void onItemClicked(String content);
    }

    /**
     * Does nothing when the flag is off, so the "show more" text set in initView stays.
     */
    private void setButtonTextValue(List<String> replyList) {
        if (!ConfigParamUtil.configBussinessOpen("config_param_key_empty_style_lazada")) {
            return;
        }

        if (replyList != null && !replyList.isEmpty()) {
            btnMore.setText(mContext.getResources().getString(R.string.global_im_chat_quick_reply_show_more));
        } else {
            btnMore.setText(mContext.getResources().getString(R.string.global_im_quick_reply_bottom_add));
        }
    }
}
