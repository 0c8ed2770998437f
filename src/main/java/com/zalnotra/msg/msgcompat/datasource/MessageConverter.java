/*
 * Turns message-box wrappers into view objects for the list and tab UIs. convertMessageWrapper
 * dispatches on the wrapper's message type and, for messages, on the card type string, filling a
 * card-specific VO from the MessageDO's messageData map. Sessions become ConversationVo and
 * unknown kinds become ErrorVO. convertMessageWrapperToTabSession does the same for tab headers
 * built from custom views or sessions. All methods are static and keep no state, and
 * copyConversation gives callers a ConversationDO whose maps can be changed without touching the
 * source.
 */
package com.zalnotra.msg.msgcompat.datasource;

import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.R;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.msg.category.adapter.vo.BigImageVO;
import com.zalnotra.msg.category.adapter.vo.CollectVoucherVo;
import com.zalnotra.msg.category.adapter.vo.CommentVo;
import com.zalnotra.msg.category.adapter.vo.ConversationVo;
import com.zalnotra.msg.category.adapter.vo.CopyVoucherVo;
import com.zalnotra.msg.category.adapter.vo.ErrorVO;
import com.zalnotra.msg.category.adapter.vo.LeftImageVO;
import com.zalnotra.msg.category.adapter.vo.SkuImageVo;
import com.zalnotra.msg.category.adapter.vo.TabSessionVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseMessageVO;
import com.zalnotra.msg.category.adapter.vo.base.BaseVO;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.MessageWrapper;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.common.inter.service.model.pdo.CustomViewDO;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;
import com.taobao.message.common.inter.service.type.MessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageConverter {

    public static final String TAG = "MessageConverter";



    /**
     * Converts each wrapper in order, so the result has the same size and positions as the input;
     * entries may be null where a wrapper converts to nothing.
     */
    public static List<BaseVO> convertMessageWrapper(List<MessageWrapper> mwList){
        List<BaseVO> baseVOS = new ArrayList<>();
        for(MessageWrapper mw : mwList){
            baseVOS.add(convertMessageWrapper(mw));
        }
        return baseVOS;
    }

    /**
     * Returns null for a null wrapper, and also when a Message or Session wrapper does not carry
     * the expected data class, because baseVO then stays null. A Message whose messageType is not
     * 0, a card type outside the six handled, or any other wrapper type such as CustomView yields
     * a fresh ErrorVO.
     */
    public static BaseVO convertMessageWrapper(MessageWrapper mw){
        if(mw == null){
            return null;
        }
        BaseMessageVO baseVO = null;
        if (mw.getMessageType() == MessageType.Message){
            if (mw.getData() instanceof MessageDO) {
                MessageDO messageDO = (MessageDO) mw.getData();
                // Only messageType 0 goes on to card matching; e.g. a messageType of 1 returns an
                // ErrorVO from the else below.
                if (messageDO.messageType == 0) {
                    String cardType = messageDO.getCardType();
                    Log.e(TAG, "cardType:" + cardType);
                    // Card types are compared as strings, so a cardType of "10001" matches here,
                    // while null or any unmatched value reaches the final else and returns an
                    // ErrorVO. Each branch sets the same common fields first, and isRead is true
                    // only when readStatus equals 1.
                    if (TextUtils.equals(cardType, String.valueOf(10001))) {
                        //大图卡片
                        BigImageVO bigImageVO = new BigImageVO();
                        baseVO = bigImageVO;
                        baseVO.cardType = cardType;
                        baseVO.messageDO = messageDO;
                        baseVO.originData = mw;
                        baseVO.messageCode = messageDO.messageCode;
                        baseVO.time = messageDO.sendTime;
                        baseVO.isRead = messageDO.readStatus == 1;
                        baseVO.iconTypeUrl = getIconTypeUrl(messageDO);
                        // A missing messageData map or a value that is not a String throws here,
                        // and the catch returns null for the whole wrapper, discarding the partly
                        // filled VO. Absent keys only leave their fields null.
                        try {
                            Map dataMap = messageDO.messageData;
                            bigImageVO.title = (String) dataMap.get("title");
                            bigImageVO.content = (String) dataMap.get("content");

                            bigImageVO.imageUrl = (String) dataMap.get("bigImgUrl");
                            baseVO.actionUrl = (String) dataMap.get("actionUrl");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else if (TextUtils.equals(cardType, String.valueOf(10002))) {
                        //左图卡片
                        LeftImageVO leftImageVO = new LeftImageVO();
                        baseVO = leftImageVO;
                        baseVO.cardType = cardType;
                        baseVO.messageCode = messageDO.messageCode;
                        baseVO.time = messageDO.sendTime;
                        baseVO.originData = mw;
                        baseVO.messageDO = messageDO;
                        baseVO.isRead = messageDO.readStatus == 1;
                        baseVO.iconTypeUrl = getIconTypeUrl(messageDO);
                        try {
                            Map dataMap = messageDO.messageData;
                            leftImageVO.title = (String) dataMap.get("title");
                            leftImageVO.subtitle = (String) dataMap.get("subTitle");
                            leftImageVO.content = (String) dataMap.get("content");
                            // The main image comes from the "iconUrl" key and the small type icon
                            // from "typeIconUrl"; both differ from iconTypeUrl, which
                            // getIconTypeUrl reads from layoutData.
                            leftImageVO.imageUrl = (String) dataMap.get("iconUrl");
                            baseVO.actionUrl = (String) dataMap.get("actionUrl");
                            leftImageVO.iconUrl = (String) dataMap.get("typeIconUrl");
                            leftImageVO.maskText = (String) dataMap.get("maskText");
                            leftImageVO.extraInfo = (String) dataMap.get("extraInfo");

                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else if (TextUtils.equals(cardType, String.valueOf(20001))) {
                        //商品卡片
                        SkuImageVo imageVo = new SkuImageVo();
                        baseVO = imageVo;
                        baseVO.cardType = cardType;
                        baseVO.messageCode = messageDO.messageCode;
                        baseVO.time = messageDO.sendTime;
                        baseVO.originData = mw;
                        baseVO.isRead = messageDO.readStatus == 1;
                        baseVO.messageDO = messageDO;
                        baseVO.iconTypeUrl = getIconTypeUrl(messageDO);
                        try {
                            Map dataMap = messageDO.messageData;
                            imageVo.title = (String) dataMap.get("title");
                            imageVo.content = (String) dataMap.get("content");
                            baseVO.actionUrl = (String) dataMap.get("actionUrl");
                            String splitUrl1 = (String) dataMap.get("imageUrl1");
                            String splitUrl2 = (String) dataMap.get("imageUrl2");
                            String splitUrl3 = (String) dataMap.get("imageUrl3");
                            // Exactly three Sku entries are built, one per imageUrl1 to imageUrl3
                            // key, even when a key is absent and its skuImg is null; every Sku
                            // links to the card's actionUrl.
                            String[] urlStrArr = new String[]{splitUrl1,splitUrl2,splitUrl3};
                            List<SkuImageVo.Sku> list = new ArrayList<>();
                            for(String imgUrl : urlStrArr){

                                SkuImageVo.Sku sku = new SkuImageVo.Sku();
                                sku.skuImg = imgUrl;
                                sku.skuUrl = baseVO.actionUrl;
                                list.add(sku);
                            }
                            imageVo.skus = list;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else if (TextUtils.equals(cardType, String.valueOf(20002))) {
                        //复制券
                        CopyVoucherVo voucherVo = new CopyVoucherVo();
                        baseVO = voucherVo;
                        baseVO.cardType = cardType;
                        baseVO.messageCode = messageDO.messageCode;
                        baseVO.time = messageDO.sendTime;
                        baseVO.originData = mw;
                        baseVO.messageDO = messageDO;
                        baseVO.isRead = messageDO.readStatus == 1;
                        baseVO.iconTypeUrl = getIconTypeUrl(messageDO);
                        try {
                            Map dataMap = messageDO.messageData;
                            voucherVo.title = (String) dataMap.get("title");
                            voucherVo.content = (String) dataMap.get("content");
                            voucherVo.bannerUrl = (String) dataMap.get("imageUrl");
                            voucherVo.code = (String) dataMap.get("voucherCode");
                            baseVO.actionUrl = (String) dataMap.get("actionUrl");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else if (TextUtils.equals(cardType, String.valueOf(20003))) {
                        //收藏券
                        CollectVoucherVo voucherVo = new CollectVoucherVo();
                        baseVO = voucherVo;
                        baseVO.cardType = cardType;
                        baseVO.messageCode = messageDO.messageCode;
                        baseVO.time = messageDO.sendTime;
                        baseVO.originData = mw;
                        baseVO.messageDO = messageDO;
                        baseVO.isRead = messageDO.readStatus == 1;
                        baseVO.iconTypeUrl = getIconTypeUrl(messageDO);

                        try {
                            Map dataMap = messageDO.messageData;
                            voucherVo.title = (String) dataMap.get("title");
                            voucherVo.content = (String) dataMap.get("content");
                            voucherVo.voucherId = (String) dataMap.get("voucherId");
                            voucherVo.sellerId = (String) dataMap.get("sellerId");
                            baseVO.actionUrl = (String) dataMap.get("actionUrl");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else if (TextUtils.equals(cardType, String.valueOf(20005))) { //评价
                        CommentVo leftImageVO = new CommentVo();
                        baseVO = leftImageVO;
                        baseVO.cardType = cardType;
                        baseVO.messageCode = messageDO.messageCode;
                        baseVO.time = messageDO.sendTime;
                        baseVO.originData = mw;
                        baseVO.messageDO = messageDO;
                        baseVO.isRead = messageDO.readStatus == 1;
                        baseVO.iconTypeUrl = getIconTypeUrl(messageDO);
                        try {
                            Map dataMap = messageDO.messageData;
                            leftImageVO.title = (String) dataMap.get("title");
                            leftImageVO.content = (String) dataMap.get("content");
                            leftImageVO.contentImage = (String) dataMap.get("contentImage");
                            baseVO.actionUrl = (String) dataMap.get("actionUrl");

                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    } else {
                        return new ErrorVO();
                    }
                } else {
                    return new ErrorVO();
                }
            }
        } else if (mw.getMessageType() == MessageType.Session) {
            // A Session wrapper builds and returns a ConversationVo directly, without the message
            // card fields above.
            if (mw.getData() instanceof ConversationDO) {
                ConversationDO conversationDO = (ConversationDO) mw.getData();
                ConversationVo conversationVo = new ConversationVo();
                conversationVo.nodeCode = conversationDO.code;
                conversationVo.sessionCode = conversationDO.sessionCode;
                // An empty or null title falls back to the push_all_title string read through
                // LazGlobal.sApplication, so that application reference must be set before
                // sessions are converted.
                conversationVo.title = TextUtils.isEmpty(conversationDO.title) ? LazGlobal.sApplication.getResources().getString(R.string.push_all_title) : conversationDO.title;
                conversationVo.content = conversationDO.latestMessageContent;
                conversationVo.sessionType = conversationDO.sessionType;
                conversationVo.unReadNum = conversationDO.nonReadNumber;
                // isRemind is true only for remindType 0; e.g. remindType 1 gives false.
                conversationVo.isRemind = conversationDO.remindType == 0 ? true : false;
                conversationVo.time = conversationDO.latestMessageTime;
                // If sessionData is null, the exception is caught, imageUrl stays unset, and the
                // conversation is still returned rather than dropped.
                try {
                    conversationVo.imageUrl = String.valueOf(conversationDO.sessionData.get("headUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                conversationVo.originData = mw;
                return conversationVo;
            }
        } else {
            return new ErrorVO();
        }
        return baseVO;
    }

    /**
     * Reads iconUrl from the "dmap" map inside layoutData. A null layoutData, a missing dmap or a
     * dmap that is not a String map throws and becomes an empty string. A dmap without iconUrl
     * returns null, so callers may see either an empty string or null.
     */
    public static String getIconTypeUrl(MessageDO messageDO){
        try {
            Map<String, String> dmap = (Map<String,String>)messageDO.layoutData.get("dmap");
            return dmap.get("iconUrl");
        }catch (Exception e){
            return "";
        }

    }

    /**
     * Unlike the list form of convertMessageWrapper, a null or empty input returns null rather
     * than an empty list; otherwise order is kept and entries may be null.
     */
    public static List<TabSessionVO> convertMessageWrapperToTabSessions(List<MessageWrapper> messageWrappers) {
        if (messageWrappers == null || messageWrappers.isEmpty()) {
            return null;
        }

        List<TabSessionVO> sessionVOS = new ArrayList<>();
        for(MessageWrapper messageWrapper : messageWrappers){
            sessionVOS.add(convertMessageWrapperToTabSession(messageWrapper));
        }
        return sessionVOS;
    }


    /**
     * Builds a tab header from a CustomView or Session wrapper; any other type, or data of the
     * wrong class, returns null. nonReadNum is stored as text, e.g. a nonReadNumber of 5 becomes
     * "5", and isRemind is true only for remindType 0.
     */
    public static TabSessionVO convertMessageWrapperToTabSession(MessageWrapper mw) {
        if(mw == null){
            return null;
        }
        TabSessionVO tabSessionVo = null;
        if (mw.getMessageType() == MessageType.CustomView) {
            if (mw.getData() instanceof CustomViewDO) {
                CustomViewDO customViewDO = (CustomViewDO) mw.getData();
                tabSessionVo = new TabSessionVO();
                try {
                    tabSessionVo.nodeCode = customViewDO.code;
                    // The session code is built from the custom view's customId rather than copied
                    // from an existing Code.
                    tabSessionVo.sessionCode = new Code(customViewDO.customId);
                    tabSessionVo.title = customViewDO.title;
                    tabSessionVo.nonReadNum = String.valueOf(customViewDO.nonReadNumber);
                    tabSessionVo.isRemind =  customViewDO.remindType == 0 ? true : false;
                    // Here emptyDesc and iconUrl are set whenever viewData exists, while the
                    // Session branch sets emptyDesc only for a non-null emptyTip. Any exception in
                    // this block returns null for the whole wrapper.
                    Map map = customViewDO.viewData;
                    if (map != null) {
                        tabSessionVo.emptyDesc = String.valueOf(map.get("emptyTip"));
                        tabSessionVo.iconUrl = String.valueOf(map.get("tabIconUrl"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }
        } else if (mw.getMessageType() == MessageType.Session) {
            if (mw.getData() instanceof ConversationDO) {
                ConversationDO conversationDO = (ConversationDO) mw.getData();
                tabSessionVo = new TabSessionVO();
                tabSessionVo.nodeCode = conversationDO.code;
                tabSessionVo.sessionCode = conversationDO.sessionCode;
                tabSessionVo.title = conversationDO.title;
                tabSessionVo.nonReadNum = String.valueOf(conversationDO.nonReadNumber);
                tabSessionVo.isRemind =  conversationDO.remindType == 0 ? true : false;
                // A null sessionData leaves both emptyDesc and iconUrl unset.
                Map<String, Object> sessionData = conversationDO.sessionData;
                if(sessionData!=null){
                    Object o = sessionData.get("emptyTip");
                    if(o!=null){
                        tabSessionVo.emptyDesc = String.valueOf(o);
                    }
                    tabSessionVo.iconUrl = String.valueOf(sessionData.get("tabIconUrl"));
                }

            }
        }
        return tabSessionVo;
    }

    /**
     * Produces a new ConversationDO with the same scalar fields and shared references such as the
     * codes. The four maps are copied into new HashMaps, so keys can be added or removed on the
     * copy without affecting the source, though the map values themselves are shared; a null map
     * on the source is not copied.
     */
    public static ConversationDO copyConversation(ConversationDO conversationDO){
        if(conversationDO == null){
            return null;
        }

        ConversationDO cdo = new ConversationDO();
        cdo.code = conversationDO.code;
        cdo.sessionCode = conversationDO.sessionCode;
        cdo.sessionType = conversationDO.sessionType;
        cdo.entityId = conversationDO.entityId;
        cdo.status = conversationDO.status;
        cdo.title = conversationDO.title;
        cdo.isPush = conversationDO.isPush;
        cdo.nonReadNumber = conversationDO.nonReadNumber;
        cdo.remindType = conversationDO.remindType;
        cdo.latestMessageId = conversationDO.latestMessageId;
        cdo.latestMessageContent = conversationDO.latestMessageContent;
        cdo.latestMessageTime = conversationDO.latestMessageTime;
        cdo.iconUrl = conversationDO.iconUrl;
        cdo.serverTime = conversationDO.serverTime;

        if (conversationDO.sessionData != null) {
            cdo.sessionData = new HashMap<>();
            cdo.sessionData.putAll(conversationDO.sessionData);
        }

        if (conversationDO.extendData != null) {
            cdo.extendData = new HashMap<>();
            cdo.extendData.putAll(conversationDO.extendData);
        }

        if (conversationDO.localData != null) {
            cdo.localData = new HashMap<>();
            cdo.localData.putAll(conversationDO.localData);
        }

        if (conversationDO.target != null) {
            cdo.target = new HashMap<>();
            cdo.target.putAll(conversationDO.target);
        }

        return cdo;
    }

}
