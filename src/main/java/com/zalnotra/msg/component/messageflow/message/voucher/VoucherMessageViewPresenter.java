/*
 * Handles content clicks on voucher cards. Cards with a non-empty actionCode are ignored.
 * Otherwise the click is tracked twice with the same args, and then a URL is opened through Nav.
 * That URL is the card's appBuyerUrl if present, else a landing-page template. The template comes
 * from Orange config (or a fixed pre-environment URL in PREPARE mode) with its placeholders filled
 * by URL-encoded values.
 */
package com.zalnotra.msg.component.messageflow.message.voucher;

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
import com.taobao.android.nav.Nav;
import com.taobao.message.common.code.Code;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class VoucherMessageViewPresenter extends BaseViewPresenter {

    /**
     * Orange namespace and key used to look up the landing-page URL template;
     * BUYER_VOUCHER_GET_URL_DEFAULT is passed as the fallback value.
     */
    private static final String VOUCHER_NAMESPACE = "msg_vouchers";
    private static final String VOUCHER_BUYER_GET_URL = "voucherBuyerGetUrl";
    private static final String BUYER_VOUCHER_GET_URL_DEFAULT = "https://{domain_name}/shop/i"
            + "/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";
    /**
     * Replaces the configured template in PREPARE mode. It has no {domain_name} placeholder, so
     * that replacement leaves it unchanged.
     */
    private static final String PRE_ENV_VOUCHER_GET_URL = "http://pre-store.shop.example/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";

    public VoucherMessageViewPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean onEvent(Event event) {
        switch (event.name){
            case "message_click_content":
                // Unchecked cast of event.object to a voucher MessageVO.
                MessageVO<VoucherContent> vo = (MessageVO) event.object;
                onClickContent(vo.content, vo);
                return true;
            default:
                return super.onEvent(event);
        }
    }

    private void onClickContent(VoucherContent content, MessageVO<VoucherContent> vo){
        if (content == null) {
            return;
        }
        // A card with an actionCode ends the click here with no tracking and no navigation.
        if (!TextUtils.isEmpty(content.actionCode)) {
            return;
        }

        Map<String, String> args = new HashMap<>();
        args.put("voucherId", content.voucherId);
        args.put("sellerId", content.sellerId);
        // Without a message code, the args hold only voucherId and sellerId.
        if (vo != null && vo.code != null) {
            args.put("msgId", vo.code.getId()); //vo.code.getId() 就是消息的msgId
        }
        // The same args map is sent twice: once under the fixed "single_chat" page, and once under
        // the page name from mContext, which must implement UTtracer.
        LazUTTrackUtil.commitClickEvent("single_chat", "singlechat_voucher_click", args);
        LazUTTrackUtil.commitClickEvent(((UTtracer)mContext).getUTPageName(),
                "chatarea.voucher_click", args);

        // A non-empty appBuyerUrl always wins; the template URL is built only as the fallback.
        String url = TextUtils.isEmpty(content.appBuyerUrl) ? getBuyerVoucherGetUrl(content) :
                content.appBuyerUrl;
        if (!TextUtils.isEmpty(url)) {
            Nav.from(mContext).toUri(url);
        }
    }

    private String getBuyerVoucherGetUrl(VoucherContent content) {
        String url = OrangeConfig.getInstance().getConfig(VOUCHER_NAMESPACE, VOUCHER_BUYER_GET_URL,
                BUYER_VOUCHER_GET_URL_DEFAULT);
        // The env check comes after the config read, so PREPARE mode overrides whatever Orange
        // returns.
        if (EnvUtils.getConfigedEnvMode() == EnvModeEnum.PREPARE) {
            url = PRE_ENV_VOUCHER_GET_URL;
        }
        // Placeholders are filled in order: seller, voucher, domain. For example, sellerId "12"
        // and voucherId "34" turn "sellerId={seller_id}&voucherId={voucher_id}" into
        // "sellerId=12&voucherId=34".
        url = replaceUrlPlaceholder(url, "{seller_id}", content.sellerId);
        url = replaceUrlPlaceholder(url, "{voucher_id}", content.voucherId);
        url = replaceUrlPlaceholder(url, "{domain_name}", I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getDomain(
                "www.lazada"));
        return url;
    }

    /**
     * Returns url untouched when it is null or empty. Otherwise String.replace swaps every
     * occurrence of placeholder for the UTF-8-encoded replacement. If encoding throws, the stack
     * trace is printed and the placeholder is replaced by an empty string, so
     * "voucherId={voucher_id}" becomes "voucherId=".
     */
    public static String replaceUrlPlaceholder(String url, String placeholder, String replacement) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String encode = "";
        try {
            encode = NavUtils.utf8Encode(replacement);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url.replace(placeholder, encode);
    }
}
