/*
 * Shows quick-reply texts in a RecyclerView list and, while a search key is set, trims each text
 * so the first match stays near the front and colours that match. onBindViewHolder chooses between
 * plain text and the highlighted path. On that path getSubShowTxt trims first, then
 * hightLightSearchKey searches the trimmed string again, so both steps must keep the same
 * case-insensitive matching. The constructor keeps the caller's list itself, so changes to that
 * list show up here once the adapter is notified. Taps go to the listener set through
 * setOnQuickReplyClickListener.
 */
package com.zalnotra.msg.ui.quickandautoreply.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.quickandautoreply.beans.SellerQuickReplyInfo;

import java.util.List;

public class SellerQuickReplyAdapter extends RecyclerView.Adapter<SellerQuickReplyAdapter.ViewHolder> {
    private Context mContext;
    private List<SellerQuickReplyInfo> mReplyInfoList;
    /**
     * Search text to colour; null or empty turns highlighting off for rows bound afterwards.
     */
    private String highlightkey;
    private OnQuickReplyClicked mOnQuickReplyClickListener;
    public interface OnQuickReplyClicked{
        void onReplyBtnClicked(SellerQuickReplyInfo sellerQuickReplyInfo);
    }
    public void setOnQuickReplyClickListener(OnQuickReplyClicked onQuickReplyClickListener){
        mOnQuickReplyClickListener = onQuickReplyClickListener;
    }

    /**
     * Rows already on screen keep their old text until they are bound again, so callers refresh
     * the adapter after changing the key.
     */
    public void setHighlightkey(String highlightkey) {
        this.highlightkey = highlightkey;
    }

    public SellerQuickReplyAdapter(Context context, List<SellerQuickReplyInfo> replyInfoList) {
        this.mContext= context;
        this.mReplyInfoList = replyInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_opensdk_seller_quick_reply_panel_item,viewGroup,false);
        return new SellerQuickReplyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        if(!TextUtils.isEmpty(highlightkey)){
            // The 16 lets up to 16 characters before the match stay visible after the leading
            // "...".
            String limitStr = getSubShowTxt(highlightkey,mReplyInfoList.get(position).value, 16);
            hightLightSearchKey(viewHolder.mTxtQuickReply, highlightkey, limitStr);
        }else{
            viewHolder.mTxtQuickReply.setText(mReplyInfoList.get(position).value);
        }
        // The listener is read at tap time, so one set after binding still receives the click;
        // with none set the tap does nothing.
        viewHolder.mTxtQuickReply.setOnClickListener(view -> {
            if(null != mOnQuickReplyClickListener){
                mOnQuickReplyClickListener.onReplyBtnClicked(mReplyInfoList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReplyInfoList.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTxtQuickReply;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtQuickReply = itemView.findViewById(R.id.txt_quick_reply);
        }
    }
    /**
     * Colours the first case-insensitive occurrence of keywords in text. When keywords is absent,
     * indexOf gives -1, setSpan rejects the negative start, and the catch shows the plain text
     * instead. Example: text "Call me later" with keywords "ME" gives start 5 and end 7.
     */
    private void hightLightSearchKey(TextView textView, String keywords, String text) {

        try {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            String lowCase = text.toLowerCase();
            String word = keywords.toLowerCase();
            int start = lowCase.indexOf(word);
            int end = start + keywords.length();

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.quick_reply_highlight)),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

        } catch (Exception e) {
            textView.setText(text);
        }
    }

    /**
     * Example with length 16: a match at index 20 gives "..." plus the text from index 4, so the
     * match sits at index 19 of the result. A match at index 16 or earlier, or no match at all,
     * returns the text unchanged.
     */
    private String getSubShowTxt(String keywords, String cunstomTxt, int length){
        if(TextUtils.isEmpty(keywords)){
            return cunstomTxt;
        }
        keywords = keywords.toLowerCase();
        String lowCase = cunstomTxt.toLowerCase();

        int start = lowCase.indexOf(keywords);
        if(start < 0)
            return cunstomTxt;

        if(start > length){
            return "..." + cunstomTxt.substring(start - length);
        }

        return cunstomTxt;
    }
}
