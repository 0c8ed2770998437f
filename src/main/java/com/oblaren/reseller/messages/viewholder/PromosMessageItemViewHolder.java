/*
 * Holds the views of one promotion message row in a RecyclerView list. It finds them once, when
 * the holder is built, so that binding code can fill in the title, time, text or image content and
 * the unread marker. It also keeps a TrackerLinearView for the row.
 */
package com.oblaren.reseller.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.view.TrackerLinearView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;

public class PromosMessageItemViewHolder extends RecyclerView.ViewHolder {
    public TextView msgTitle;
    public TextView msgTime;
    public TextView msgContent;
    public TUrlImageView msgIcon;//图标
    public TUrlImageView msgContentImage;//显示文案形式 图片
    public TrackerLinearView trackView;
    public View unreadIcon;

    /**
     * itemView must come from a layout that has these ids. Any id that is missing leaves its field
     * null, so binding code would meet a null view.
     */
    public PromosMessageItemViewHolder(@NonNull View itemView) {
        super(itemView);
        msgTitle = itemView.findViewById(R.id.message_title);
        msgTime = itemView.findViewById(R.id.message_time);
        msgContent = itemView.findViewById(R.id.message_content_text);
        msgIcon = itemView.findViewById(R.id.message_title_icon);
        msgContentImage = itemView.findViewById(R.id.message_content_icon);
        unreadIcon = itemView.findViewById(R.id.message_unread_icon);
        trackView = itemView.findViewById(R.id.track_view);
    }
}
