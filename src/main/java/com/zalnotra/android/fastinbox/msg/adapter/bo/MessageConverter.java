/*
 * Turns list items into typed card objects. convertMessage reads the item's card type, parses its
 * template data as JSON once, and builds the matching BO subclass from named keys; unmatched types
 * and any thrown error give null. convertConverstaionBO maps the ConversationDO inside a
 * MessageWrapper to a ConversationBO tagged with MESSAGE_CARD_TYPE_CONVERSATION, and gives an
 * ErrorBO instead of null on failure. Both methods are static and keep no state between calls.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.mtop.entity.Voucher;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;

public class MessageConverter {

    /**
     * Card type codes compared with MessageVO.getCard(); a code that has a branch in
     * convertMessage selects one BO subclass.
     */
    public static final int MESSAGE_CARD_TYPE_BIG_IMAGE = 10001;
    public static final int MESSAGE_CARD_TYPE_LEFT_IMAGE = 10002;
    public static final int MESSAGE_CARD_TYPE_SKU_TYPE = 20001;
    public static final int MESSAGE_CARD_TYPE_COPY_VOUCHER_TYPE = 20002;
    public static final int MESSAGE_CARD_TYPE_COLLECT_VOUCHER_TYPE = 20003;
    public static final int MESSAGE_CARD_TYPE_COMMENT_TYPE = 20005;
    public static final int MESSAGE_CARD_TYPE_REVIEW_TYPE = 20006;
    /**
     * The card type that convertConverstaionBO passes to setCard.
     */
    public static final int MESSAGE_CARD_TYPE_CONVERSATION = 9000002;
    public static final int HEADER_DINAMIC_TYPE = 9000000;

    /**
     * Returns a new BO, never the source object, or null. Example: card 10002 with template
     * {"title":"A"} gives a LeftImageBO with title "A", and every other template field is null
     * because a missing key reads as null.
     */
    public static MessageVO convertMessage(MessageVO messageVO, String sessionId) {
        try {
            int cardType = messageVO.getCard();
            // A parse error ends in the catch below and a null return. So does a null parse
            // result, once a branch calls getString on it.
            JSONObject dataObject = JSON.parseObject(messageVO.getTemplateData());
            if (cardType == MESSAGE_CARD_TYPE_BIG_IMAGE) {
                BigImageBO bigImageBO = new BigImageBO();
                // copyMessageVo runs before the template fields are assigned, so the actionUrl
                // left on the object is the template's value.
                bigImageBO.copyMessageVo(messageVO);
                bigImageBO.title = dataObject.getString("title");
                bigImageBO.content = dataObject.getString("content");
                bigImageBO.imageUrl = dataObject.getString("bigImgUrl");
                bigImageBO.actionUrl = dataObject.getString("actionUrl");
                return bigImageBO;
            } else if (cardType == MESSAGE_CARD_TYPE_LEFT_IMAGE) {
                LeftImageBO leftImageBO = new LeftImageBO();
                leftImageBO.copyMessageVo(messageVO);
                leftImageBO.title = dataObject.getString("title");
                leftImageBO.subtitle = dataObject.getString("subTitle");
                leftImageBO.content = dataObject.getString("content");
                // Template keys differ from field names here: iconUrl fills imageUrl and subTitle
                // fills subtitle.
                leftImageBO.imageUrl = dataObject.getString("iconUrl");
                leftImageBO.maskText = dataObject.getString("maskText");
                leftImageBO.extraInfo = dataObject.getString("extraInfo");
                leftImageBO.actionUrl = dataObject.getString("actionUrl");
                return leftImageBO;
            } else if (cardType == MESSAGE_CARD_TYPE_SKU_TYPE) {
                SkuImageBO skuImageBO = new SkuImageBO();
                skuImageBO.copyMessageVo(messageVO);
                skuImageBO.title = dataObject.getString("title");
                skuImageBO.content = dataObject.getString("content");
                skuImageBO.actionUrl = dataObject.getString("actionUrl");
                skuImageBO.imageUrl1 = dataObject.getString("imageUrl1");
                skuImageBO.imageUrl2 = dataObject.getString("imageUrl2");
                skuImageBO.imageUrl3 = dataObject.getString("imageUrl3");
                return skuImageBO;
            } else if (cardType == MESSAGE_CARD_TYPE_COLLECT_VOUCHER_TYPE) {
                CollectVoucherBO collectVoucherBO = new CollectVoucherBO();
                collectVoucherBO.copyMessageVo(messageVO);
                collectVoucherBO.title = dataObject.getString("title");
                collectVoucherBO.content = dataObject.getString("content");
                collectVoucherBO.voucherId = dataObject.getString("voucherId");
                collectVoucherBO.sellerId = dataObject.getString("sellerId");
                collectVoucherBO.actionUrl = dataObject.getString("actionUrl");
                // The JSON library binds voucherData straight into a Voucher; an absent key leaves
                // voucher null.
                collectVoucherBO.voucher = dataObject.getObject("voucherData",Voucher.class);
                // Only this branch uses sessionId, and it comes from the caller, not the template.
                collectVoucherBO.sessionId = sessionId;
                return collectVoucherBO;
            } else if (cardType == MESSAGE_CARD_TYPE_COMMENT_TYPE) {
                CommentBO commentBO = new CommentBO();
                commentBO.copyMessageVo(messageVO);
                commentBO.title = dataObject.getString("title");
                commentBO.content = dataObject.getString("content");
                commentBO.contentImage = dataObject.getString("contentImage");
                commentBO.actionUrl = dataObject.getString("actionUrl");
                return commentBO;
            } else if (cardType == MESSAGE_CARD_TYPE_REVIEW_TYPE) {
                ReviewBO reviewBO = new ReviewBO();
                reviewBO.copyMessageVo(messageVO);
                reviewBO.title = dataObject.getString("title");
                reviewBO.content = dataObject.getString("content");
                // getIntValue gives 0 when activeStars is missing, while the string fields stay
                // null.
                reviewBO.activeStars = dataObject.getIntValue("activeStars");
                reviewBO.imageUrl = dataObject.getString("iconUrl");
                reviewBO.actionUrl = dataObject.getString("actionUrl");

                reviewBO.star1Url = dataObject.getString("star1Url");
                reviewBO.star2Url = dataObject.getString("star2Url");
                reviewBO.star3Url = dataObject.getString("star3Url");
                reviewBO.star4Url = dataObject.getString("star4Url");
                reviewBO.star5Url = dataObject.getString("star5Url");
                return reviewBO;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Expects data.getData() to be a ConversationDO. A null wrapper or any other data type throws
     * and yields an ErrorBO, so the result is never null.
     */
    public static MessageVO convertConverstaionBO(MessageWrapper data) {
        try {
            ConversationDO conversationDO = (ConversationDO) data.getData();
            ConversationBO conversationBO = new ConversationBO();
            conversationBO.nodeCode = conversationDO.code;
            conversationBO.sessionCode = conversationDO.sessionCode;
            // A null or empty title falls back to the push_all_title string, read through the
            // static LazGlobal.sApplication.
            conversationBO.title = TextUtils.isEmpty(conversationDO.title) ? LazGlobal.sApplication.getResources().getString(R.string.push_all_title):conversationDO.title;
            conversationBO.content = conversationDO.latestMessageContent;
            conversationBO.sessionType = conversationDO.sessionType;
            conversationBO.unReadNum = conversationDO.nonReadNumber;
            // isRemind is true only when remindType is 0; a value such as 1 gives false.
            conversationBO.isRemind = conversationDO.remindType == 0;
            conversationBO.setSendTime(conversationDO.latestMessageTime);
            conversationBO.setCard(MESSAGE_CARD_TYPE_CONVERSATION);
            // Nested try: if sessionData is null or its lookup throws, the trace is printed,
            // imageUrl stays null and the BO is still returned.
            try {
                Object imageUrl = conversationDO.sessionData.get("headUrl");
                // String.valueOf turns a missing headUrl into the text "null". The next line maps
                // that, like an empty value, to "".
                String url = String.valueOf(imageUrl);
                conversationBO.imageUrl = TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url) ? "" : url;
            } catch (Exception e) {
                e.printStackTrace();
            }
            conversationBO.originData = data;
            return conversationBO;
        } catch (Throwable e1) {
         }
        return new ErrorBO();
    }
}
