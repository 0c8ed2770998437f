/*
 * Handles clicks inside a card that holds several kinds of items, choosing the action from the
 * item tag in event.arg0. Product-list items open their URL. Voucher items go to onClickContent.
 * Image items open an image viewer. Link-image items open their link with new-task and clear-top
 * flags. Image and link-image clicks also record a tracking event, with the message id when a code
 * is present. A voucher without its own app URL gets a landing-page URL built from a remotely
 * configured template, which is swapped for a fixed address in the pre-release environment and
 * then has its seller, voucher and domain placeholders filled. Events not handled here go to the
 * base presenter.
 */
package com.zalnotra.msg.component.messageflow.message.multiplecard;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.EnvUtils;
import com.zalnotra.msg.activity.ImageDetailActivity;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.component.messageflow.message.voucher.VoucherMessageViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageContent;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.taobao.android.nav.Nav;
import com.taobao.message.common.code.Code;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MultipleCardMessageViewPresenter extends BaseViewPresenter {

    /**
     * Namespace and key for looking up the voucher landing-page template in remote config;
     * BUYER_VOUCHER_GET_URL_DEFAULT is the fallback value passed with the lookup.
     */
    private static final String VOUCHER_NAMESPACE = "msg_vouchers";
    private static final String VOUCHER_BUYER_GET_URL = "voucherBuyerGetUrl";
    /**
     * The templates carry {domain_name}, {seller_id} and {voucher_id} placeholders that
     * getBuyerVoucherGetUrl fills in; the pre-env template has no {domain_name} placeholder.
     */
    private static final String BUYER_VOUCHER_GET_URL_DEFAULT = "https://{domain_name}/shop/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";
    private static final String PRE_ENV_VOUCHER_GET_URL = "http://pre-store.example/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";


    public MultipleCardMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name) {
            case "message_click_content":
                if ("click_event_productlist_item".equals(event.arg0)) {
                    String url = (String) event.arg1;
                    // An empty URL does not return here, so the event reaches the break and then
                    // the base presenter.
                    if (!TextUtils.isEmpty(url)) {
                        Nav.from(mContext).toUri(url);
                        return true;
                    }
                } else if("click_event_voucher_item".equals(event.arg0)){
                    // The click is reported as handled even when onClickContent skips the voucher
                    // because it is null or has an actionCode.
                    onClickContent((VoucherContent) event.arg1);
                    return true;
                }else if("click_event_img_item".equals(event.arg0)){
                    MessageVO<ImageContent> messageVO=(MessageVO<ImageContent>) event.object;
                    ImageContent imageContent=(ImageContent)event.arg1;
                    // The viewer gets a new MessageVO that carries only the original tag and the
                    // clicked image, not the whole multi-card content.
                    MessageVO<ImageContent> messageDetail=new MessageVO<>();
                    messageDetail.tag=messageVO.tag;
                    messageDetail.content=imageContent;
                    ImageDetailActivity.start(mContext,messageDetail);
                    Map<String, String> map = new HashMap<>();
                    Code code = messageVO.code;
                    if(code != null){
                        map.put("msgId", code.getId());
                    }
                    LazUTTrackUtil.commitClickEvent("single_chat","multiple_card_img_click",map);
                    return true;
                }else if("click_event_link_img_item".equals(event.arg0)){
                    MessageVO<LinkImageContent> messageVO=(MessageVO<LinkImageContent>) event.object;
                    LinkImageContent linkImageContent=(LinkImageContent)event.arg1;
                    // A missing item or an empty link breaks out of the switch, so the base
                    // presenter receives the event and nothing is tracked.
                    if(linkImageContent==null||TextUtils.isEmpty(linkImageContent.linkUrl)){
                        break;
                    }
                    Nav.from(mContext).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).toUri(linkImageContent.linkUrl);
                    Map<String, String> map = new HashMap<>();
                    map.put("linkUrl", linkImageContent.linkUrl);
                    // msgId is added only when both the message and its code are present; the link
                    // URL is always tracked.
                    if(messageVO!=null&&messageVO.code != null){
                        map.put("msgId", messageVO.code.getId());
                    }
                    LazUTTrackUtil.commitClickEvent("single_chat","multiple_card_link_img_click",map);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onEvent(event);
    }

    /**
     * appBuyerUrl不为空时跳转该地址，否则跳转默认领券页
     */
    private void onClickContent(VoucherContent voucherContent){
        // Only vouchers with an empty actionCode are handled; any other voucher is ignored, with
        // no tracking and no navigation.
        if (voucherContent != null && TextUtils.isEmpty(voucherContent.actionCode)) {
            Map<String, String> utMap = new HashMap<>();
            utMap.put("voucherId", voucherContent.voucherId);
            utMap.put("sellerId", voucherContent.sellerId);
            // The context must implement UTtracer, because its page name labels this click.
            LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.voucher_click", utMap);
            String url;
            // A non-empty app buyer URL takes priority; otherwise the default landing page is
            // built from the template.
            if(!TextUtils.isEmpty(voucherContent.appBuyerUrl)){
                url = voucherContent.appBuyerUrl;
            } else {
                url = getBuyerVoucherGetUrl(voucherContent);
            }
            if(!TextUtils.isEmpty(url)){
                Nav.from(mContext).toUri(url);
            }
        }
    }
    private String getBuyerVoucherGetUrl(VoucherContent voucherContent) {
        // The template comes from remote config and falls back to the built-in default when none
        // is returned.
        String orangeConfig = OrangeConfig.getInstance().getConfig(VOUCHER_NAMESPACE,
                VOUCHER_BUYER_GET_URL, BUYER_VOUCHER_GET_URL_DEFAULT);

        // pre env 使用固定的预发地址
        if (EnvUtils.getConfigedEnvMode() == EnvModeEnum.PREPARE) {
            orangeConfig = PRE_ENV_VOUCHER_GET_URL;
        }

        // Placeholders are filled one token per call through
        // VoucherMessageViewPresenter.replaceUrlPlaceholder, with the seller id first, then the
        // voucher id, then the domain.
        orangeConfig = VoucherMessageViewPresenter.replaceUrlPlaceholder(orangeConfig, "{seller_id}", voucherContent.sellerId);
        orangeConfig = VoucherMessageViewPresenter.replaceUrlPlaceholder(orangeConfig, "{voucher_id}", voucherContent.voucherId);

        // The domain comes from the country of the current environment, built from the given base
        // host name.
        String domainName = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getDomain("www.lazada");
        return VoucherMessageViewPresenter.replaceUrlPlaceholder(orangeConfig, "{domain_name}", domainName);
    }
}
