/*
 * Handles taps on voucher cards in a chat: when the card carries no action code, it records two
 * click events and opens a voucher page. The target is the card's own buyer URL when present.
 * Otherwise a URL template is read from OrangeConfig, replaced by a fixed template in the prepare
 * environment, and filled with the encoded seller id, voucher id and country domain. Events other
 * than content clicks go to BaseViewPresenter.
 */
package com.zalnotra.msg.component.message.voucher;

import android.content.Context;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.utils.EnvUtils;
import com.zalnotra.android.utils.NavUtils;
import com.zalnotra.msg.component.messageflow.message.base.BaseViewPresenter;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.zalnotra.msg.ui.util.UTtracer;
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class VoucherMessageViewPresenter extends BaseViewPresenter {

    /**
     * Namespace and key under which OrangeConfig is asked for the voucher URL template, with
     * BUYER_VOUCHER_GET_URL_DEFAULT passed as the fallback.
     */
    private static final String VOUCHER_NAMESPACE = "msg_vouchers";
    private static final String VOUCHER_BUYER_GET_URL = "voucherBuyerGetUrl";
    /**
     * replaceUrlPlaceholder fills the braced placeholders. This template has all three; the
     * prepare-environment template below has no {domain_name}, so that replacement leaves it
     * unchanged.
     */
    private static final String BUYER_VOUCHER_GET_URL_DEFAULT = "https://{domain_name}/shop/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";
    private static final String PRE_ENV_VOUCHER_GET_URL = "http://pre-store.lazada.sg/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";

    public VoucherMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        // Only content clicks are consumed here and return true. Every other event name falls
        // through to the base class.
        switch (event.name) {
            case "message_click_content":
                MessageVO<VoucherContent> messageVO = (MessageVO<VoucherContent>) event.object;
                VoucherContent content = messageVO.content;
                onClickContent(content, messageVO);
                return true;
        }
        return super.onEvent(event);
    }

    private void onClickContent(VoucherContent content, MessageVO<VoucherContent> voucherMessageVO) {
        if (null != content) {
            // A card with an action code is left alone, with no tracking and no navigation.
            if (TextUtils.isEmpty(content.actionCode)) {
                //send track
                Map props = new HashMap();
                props.put("voucherId", content.voucherId);
                props.put("sellerId", content.sellerId);
                if (null != voucherMessageVO && voucherMessageVO.code != null) {
                    String msgId = voucherMessageVO.code.getId();
                    props.put("msgId", msgId);
                }
                LazUTTrackUtil.commitClickEvent("single_chat",
                  "singlechat_voucher_click", props);
                // mContext must implement UTtracer to supply the page name, or this cast throws
                // ClassCastException.
                LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(), "chatarea.voucher_click", props);

                // If both sources give an empty string, no navigation happens, although both
                // clicks have already been tracked.
                String voucherMoreUrl = "";
                if (!TextUtils.isEmpty(content.appBuyerUrl)) {
                    voucherMoreUrl = content.appBuyerUrl;
                } else {
                    voucherMoreUrl = getBuyerVoucherGetUrl(content);
                }
                if (!TextUtils.isEmpty(voucherMoreUrl)) {
                    Dragon.navigation(mContext, voucherMoreUrl).start();
                }
            }
        }
    }

    private String getBuyerVoucherGetUrl(VoucherContent content) {
        String buyerVoucherGetUrl = OrangeConfig.getInstance().getConfig(VOUCHER_NAMESPACE, VOUCHER_BUYER_GET_URL, BUYER_VOUCHER_GET_URL_DEFAULT);
        // In the prepare environment the configured template is ignored and the fixed one is used.
        if (EnvUtils.getConfigedEnvMode() == EnvModeEnum.PREPARE) {
            buyerVoucherGetUrl = PRE_ENV_VOUCHER_GET_URL;
        }
        buyerVoucherGetUrl = replaceUrlPlaceholder(buyerVoucherGetUrl, "{seller_id}", content.sellerId);
        buyerVoucherGetUrl = replaceUrlPlaceholder(buyerVoucherGetUrl, "{voucher_id}", content.voucherId);
        String domainName = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getDomain("www.lazada");
        buyerVoucherGetUrl = replaceUrlPlaceholder(buyerVoucherGetUrl, "{domain_name}", domainName);
        return buyerVoucherGetUrl;
    }

    /**
     * Replaces every occurrence of placeholder with the value encoded by NavUtils.utf8Encode. For
     * example, a template that contains {seller_id} twice gets both occurrences filled.
     */
    public static String replaceUrlPlaceholder(String url, String placeholder, final String value) {
        // An empty or null URL is returned unchanged, and the value is not encoded.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String encodeValue = "";
        // If encoding throws, encodeValue stays empty, so the placeholder is removed from the URL
        // rather than left in place.
        try {
            encodeValue = NavUtils.utf8Encode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url.replace(placeholder, encodeValue);
    }
}
