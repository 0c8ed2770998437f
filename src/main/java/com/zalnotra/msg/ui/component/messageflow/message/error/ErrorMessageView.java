/*
 * Provides a fallback system-tip row for any message, since isSupportType is always true, showing
 * a fixed unknown-message-type text with the send time hidden. On its first getType call it gets
 * one view type id from the host and caches it, so every row from this instance shares that type
 * and the same holder layout.
 */
package com.zalnotra.msg.ui.component.messageflow.message.error;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.util.List;

public class ErrorMessageView extends MessageView<Object, MessageViewHolder> {

    /**
     * -1 means no type has been allocated from the host yet.
     */
    private int type = -1;
    public static final String PLUGIN_NAME = "ErrorMessageView";

    @Override
    public int getType(MessageVO dataObject, int position) {
        if(type == -1){
            // Allocation happens only once per instance and needs the host to be set already.
            type = getHost().allocateType();
        }
        return type;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against its parent for layout parameters but not attached, so the
        // list can add it itself.
        View v = LayoutInflater.from(getHost().getViewContext()).inflate(R.layout.chatting_item_msg_system_tips, viewGroup,false);
        MessageViewHolder holder = new MessageViewHolder(v);
        holder.tvSendTime = (TextView)v.findViewById(R.id.tv_sendtime);
        holder.tvContent = v.findViewById(R.id.tv_chatcontent);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, MessageVO messageVO, final int i) {
        if(holder == null)
            return;
        try{
            // Any exception thrown while binding, for example from a view missing in the layout,
            // is caught here and does not reach the list.
            holder.tvSendTime.setVisibility(View.GONE);
            holder.tvContent.setClickable(false);
            ((TextView)holder.tvContent).setText(getShowingContent());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onBindMessageVOList(List<MessageVO> dataObjects) {

    }


    private String getShowingContent() {
        return Env.getApplication().getString(R.string.lazada_im_unknown_msg_type);
    }
    @Override
    public boolean isSupportType(MessageVO messageVO) {
        return true;
    }
}
