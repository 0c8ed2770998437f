/*
 * Builds a MessageWrapper carrying a CustomViewDO from a folder node of the message box tree. The
 * folder id supplies the wrapper code, the entity code and the custom id, while the display fields
 * come from the folder's string view-data map.
 */
package com.taobao.message.platform.convert;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.code.WrapperCodeConverter;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.CustomViewDO;
import com.taobao.message.common.inter.service.type.MessageType;
import com.taobao.message.msgboxtree.model.Folder;
import com.taobao.message.msgboxtree.tree.ContentNode;

import java.util.Map;

/**
 * @Description: convert folder node to MessageWrapper.
 */

public class CustomViewConverter {
    public static final String TAG = "CustomViewConverter";

    public static MessageWrapper convert(ContentNode nodeList, CallContext callContext) {
        // The node's entity data must be a Folder; any other entity type fails this cast.
        Folder folder = (Folder) nodeList.getEntityData();
        MessageWrapper<CustomViewDO> wrapper = new MessageWrapper<>();
        wrapper.setWrapperCode(WrapperCodeConverter.fromFolder(folder.getFolderId()));
        wrapper.setMessageType(MessageType.CustomView);
        wrapper.setEntityCode(new Code(folder.getFolderId()));
        CustomViewDO customViewDO = new CustomViewDO();
        customViewDO.customId = folder.getFolderId();
        customViewDO.code = nodeList.getNodeCode();
        customViewDO.localData = folder.getLocalData();
        // Fields are filled in order, so when a lookup or parse fails, such as a missing
        // nonReadNumber making parseInt throw, the later fields keep their defaults and the partly
        // filled object is still returned.
        try {
            Map<String, String> viewData = folder.getViewData();
            customViewDO.viewData = viewData;
            customViewDO.title = viewData.get("title");
            customViewDO.latestMessageId = viewData.get("lastMessageId");
            customViewDO.latestMessageId = viewData.get("lastMessageId");
            customViewDO.latestMessageContent = viewData.get("content");
            customViewDO.iconUrl = viewData.get("iconUrl");
            customViewDO.nonReadNumber = Integer.parseInt(viewData.get("nonReadNumber"));
            customViewDO.remindType = Integer.parseInt(viewData.get("nonReadDisplayType"));
            customViewDO.latestMessageTime = Long.parseLong(viewData.get("lastMessageTime"));
        } catch (Exception e) {
        }
        wrapper.setData(customViewDO);
        return wrapper;
    }
}
