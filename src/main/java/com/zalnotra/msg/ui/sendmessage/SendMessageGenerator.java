/*
 * Static factories that each build one outgoing MessageDO through a type-specific builder. Most
 * methods create the builder and set the conversation code and the localExt map. They then pass
 * each optional argument to its setter only when it is non-null, so a null leaves that builder
 * field untouched instead of being set to null, and finally call build. The follow message is the
 * exception: it copies every argument into a FollowContent, including nulls, and hands the
 * content's map form to the builder as data.
 */
package com.zalnotra.msg.ui.sendmessage;

import androidx.annotation.NonNull;

import com.zalnotra.msg.ui.component.messageflow.message.follow.FollowContent;
import com.zalnotra.msg.ui.sendmessage.builder.ExpressMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.FollowMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.ImageMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.OrderMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.ProductMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.SystemMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.TextMessageBuilder;
import com.zalnotra.msg.ui.sendmessage.builder.VoucherMessageBuilder;
import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.pdo.MessageDO;

import java.util.Map;

public final class SendMessageGenerator {
    /**
     * Builds a plain text message. The text, the conversation code and localExt are set in one
     * chain with no null checks.
     */
    public static MessageDO generateTextMessage(@NonNull String text, Code code, Map<String,String> localExt){
        TextMessageBuilder textMessageBuilder = new TextMessageBuilder();
        return textMessageBuilder.text(text).conversationCode(code).ext(localExt).build();
    }

    /**
     * Same as the text factory above, except that sourceLanguage goes to the builder together with
     * the text through its two-argument text setter.
     */
    public static MessageDO generateTextMessage(@NonNull String text, String sourceLanguage, Code code,
                                                Map<String, String> localExt) {
        TextMessageBuilder textMessageBuilder = new TextMessageBuilder();
        return textMessageBuilder.text(text, sourceLanguage).conversationCode(code).ext(localExt).build();
    }

    /**
     * The text is always set, but the action is applied as active content only when it is
     * non-null. The conversation code and ext are set last, just before build.
     */
    public static MessageDO generateSystemMessage(@NonNull String text, String action, Code code,Map<String,String> localExt){
        SystemMessageBuilder systemMessageBuilder = new SystemMessageBuilder();
        systemMessageBuilder.text(text);
        if (action != null) {
            systemMessageBuilder.activeContent(action);
        }
        return systemMessageBuilder.conversationCode(code).ext(localExt).build();
    }

    /**
     * Builds an image message from a local path plus its pixel width and height. No remote URL or
     * osskey is set here, unlike the overload below.
     */
    public static MessageDO generateImageMessage(@NonNull String localUrl,int width,int height,
                                                 Code code,
                                                 Map<String,String> localExt){
        ImageMessageBuilder imageMessageBuilder = new ImageMessageBuilder();
        return imageMessageBuilder.localUrl(localUrl).width(width).height(height).conversationCode(code).ext(localExt).build();
    }

    /**
     * Builds an image message for an image that already has a remote path and an osskey. No local
     * URL is set, so the two overloads fill disjoint image fields apart from the dimensions.
     */
    public static MessageDO generateImageMessage(@NonNull String osskey, @NonNull String remotePath,
                                                 int width, int height, Code code, final Map<String,String> localExt) {
        ImageMessageBuilder imageMessageBuilder = new ImageMessageBuilder();
        return imageMessageBuilder.realImageUrl(remotePath)
                .osskey(osskey)
                .width(width)
                .height(height)
                .conversationCode(code)
                .ext(localExt)
                .build();
    }

    /**
     * code1 becomes the message text, while conversationCode is the conversation. The image URL is
     * added only when oss is non-null, so a call with a null oss produces a message carrying only
     * the text.
     */
    public static MessageDO generateExpressMessage( @NonNull String code1,
                                                    String oss,
                                                     Code conversationCode,
                                                     Map<String,String> localExt){
        ExpressMessageBuilder expressMessageBuilder = new ExpressMessageBuilder();
        expressMessageBuilder.text(code1).conversationCode(conversationCode).ext(localExt);
        if(oss != null) {
            expressMessageBuilder.imageUrl(oss);
        }
        return expressMessageBuilder.build();
    }

    /**
     * Builds a product card where every descriptive field is optional and skipped when null. For
     * example, passing only a title and an itemId, with nulls elsewhere, yields a builder with
     * those two fields plus the conversation code and ext.
     */
    public static MessageDO generateProductMessage(String title,
                                                   String priceDisplay,
                                                   String oldPriceDisplay,
                                                   String discountDisplay,
                                                   String img,
                                                   String itemId,
                                                   String skuId,
                                                   String action,
                                                    Code conversationCode,Map<String,String> localExt){
        ProductMessageBuilder productMessageBuilder = new ProductMessageBuilder();
        productMessageBuilder.conversationCode(conversationCode).ext(localExt);
        if(title != null){
            productMessageBuilder.title(title);
        }if(priceDisplay != null){
            productMessageBuilder.price(priceDisplay);
        }if(oldPriceDisplay != null){
            productMessageBuilder.oldPrice(oldPriceDisplay);
        }if(discountDisplay != null){
            productMessageBuilder.discount(discountDisplay);
        }if(img != null){
            productMessageBuilder.iconUrl(img);
        }if(itemId != null){
            productMessageBuilder.itemId(itemId);
        }if(skuId != null){
            productMessageBuilder.skuId(skuId);
        }if(action != null){
            productMessageBuilder.actionUrl(action);
        }
        return productMessageBuilder.build();
    }

    /**
     * This variant is identical to the ten-argument version, with the same setter order, plus
     * showCheckout. showCheckout is applied last and, like the other fields, only when it is
     * non-null.
     */
    public static MessageDO generateProductMessage(String title, String priceDisplay, String oldPriceDisplay,
                                                   String discountDisplay, String img, String itemId, String skuId,
                                                   String action, Code conversationCode, Map<String, String> localExt,
                                                   String showCheckout) {
        ProductMessageBuilder productMessageBuilder = new ProductMessageBuilder();
        productMessageBuilder.conversationCode(conversationCode).ext(localExt);
        if (title != null) {
            productMessageBuilder.title(title);
        }
        if (priceDisplay != null) {
            productMessageBuilder.price(priceDisplay);
        }
        if (oldPriceDisplay != null) {
            productMessageBuilder.oldPrice(oldPriceDisplay);
        }
        if (discountDisplay != null) {
            productMessageBuilder.discount(discountDisplay);
        }
        if (img != null) {
            productMessageBuilder.iconUrl(img);
        }
        if (itemId != null) {
            productMessageBuilder.itemId(itemId);
        }
        if (skuId != null) {
            productMessageBuilder.skuId(skuId);
        }
        if (action != null) {
            productMessageBuilder.actionUrl(action);
        }
        if (showCheckout != null) {
            productMessageBuilder.showCheckout(showCheckout);
        }
        return productMessageBuilder.build();
    }

    /**
     * Builds an order card with the same pattern: title, content, status, orderId, icon and action
     * URL are each set only if non-null.
     */
    public static MessageDO generateOrderMessage(String title,
                                                 String content,
                                                 String status,
                                                 String orderId,
                                                 String img,
                                                 String action,
                                                 Code conversationCode,Map<String,String> localExt){
        OrderMessageBuilder orderMessageBuilder = new OrderMessageBuilder();
        orderMessageBuilder.conversationCode(conversationCode).ext(localExt);
        if(title != null){
            orderMessageBuilder.title(title);
        }if(content != null){
            orderMessageBuilder.content(content);
        }if(status != null){
            orderMessageBuilder.status(status);
        }if(orderId != null){
            orderMessageBuilder.orderId(orderId);
        }if(img != null){
            orderMessageBuilder.iconUrl(img);
        }if(action != null){
            orderMessageBuilder.actionUrl(action);
        }
        return orderMessageBuilder.build();
    }

    /**
     * The parameters list sellerId before voucherId, but the setters run voucherId first. Callers
     * must follow the parameter order, because both are Strings and a swap would not be caught at
     * compile time.
     */
    public static MessageDO generateVoucherMessage(String sellerId,
                                                   String voucherId,
                                                   String title,
                                                   String desc,
                                                   String period,
                                                   String iconUrl,
                                                   String discount,
                                                   String discountUnit,
                                                   String cardType,
                                                   Code conversationCode,
                                                   Map<String,String> localExt){
        VoucherMessageBuilder voucherMessageBuilder = new VoucherMessageBuilder();
        voucherMessageBuilder.conversationCode(conversationCode).ext(localExt);
        if(voucherId != null){
            voucherMessageBuilder.voucherId(voucherId);
        }if(sellerId != null){
            voucherMessageBuilder.sellerId(sellerId);
        }if(title != null){
            voucherMessageBuilder.title(title);
        }if(desc != null){
            voucherMessageBuilder.desc(desc);
        }if(period != null){
            voucherMessageBuilder.period(period);
        }if(discount != null){
            voucherMessageBuilder.discount(discount);
        }if(discountUnit != null){
            voucherMessageBuilder.discountUnit(discountUnit);
        }if(iconUrl != null){
            voucherMessageBuilder.iconUrl(iconUrl);
        }if(cardType != null){
            voucherMessageBuilder.cardType(cardType);
        }
        return voucherMessageBuilder.build();
    }
    /**
     * Unlike the other factories, this one performs no null checks. Every argument is copied
     * straight into a FollowContent field, and the builder receives only the conversation code,
     * ext, and the map made from that content.
     */
    public static MessageDO generateFollowMessage(String sellerUserId,
                                                   String sellerId,
                                                   String shopId,
                                                   String title,
                                                   String desc,
                                                   String iconUrl,
                                                   String targetUserId,
                                                   String mallIconUrl,
                                                   String action,
                                                   String actionUrl,
                                                   Code conversationCode,
                                                   Map<String,String> localExt){
        FollowMessageBuilder followMessageBuilder = new FollowMessageBuilder();
        followMessageBuilder.conversationCode(conversationCode).ext(localExt);

        FollowContent followContent = new FollowContent();
        followContent.action = action;
        followContent.actionUrl = actionUrl;
        followContent.mallIconUrl = mallIconUrl;
        followContent.iconUrl = iconUrl;
        followContent.desc = desc;
        followContent.targetUserId = targetUserId;
        followContent.sellerUserId = sellerUserId;
        followContent.title = title;
        followContent.shopId = shopId;
        followContent.sellerId = sellerId;
        // The map returned by toMap, called with a null argument, becomes the builder's data, so
        // FollowContent defines the payload's keys.
        followMessageBuilder.setData(followContent.toMap(null));
        return followMessageBuilder.build();
    }

}
