/*
 * Routes clicks inside multi-item card messages by the action type carried in event.arg0. Product
 * items open their URL, voucher items open a voucher landing page, image items open the image
 * viewer and link images open their link. A voucher URL comes from the message itself or, failing
 * that, from a remotely configured template, which the PREPARE environment replaces with a fixed
 * one; the seller, voucher and domain placeholders are then filled in. Clicks not handled here
 * fall through to BaseViewPresenter.
 */
package com.zalnotra.msg.component.message.multiplecard;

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
import com.zalnotra.nav.Dragon;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MultipleCardMessageViewPresenter extends BaseViewPresenter {

  /**
   * Remote config namespace and key read for the voucher URL template; the default constant below
   * is used when the key is absent.
   */
  private static final String VOUCHER_NAMESPACE = "msg_vouchers";

  private static final String VOUCHER_BUYER_GET_URL = "voucherBuyerGetUrl";

  private static final String BUYER_VOUCHER_GET_URL_DEFAULT =
      "https://{domain_name}/shop/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";

  /**
   * Used instead of the configured template whenever the configured environment is PREPARE.
   */
  private static final String PRE_ENV_VOUCHER_GET_URL =
      "http://pre-store.shop.example/i/landing_page/voucher?sellerId={seller_id}&voucherId={voucher_id}&wh_weex=true&scene=im&domain=store";

  public MultipleCardMessageViewPresenter(Context context) {
    super(context);

  }

  @Override
  public boolean onEvent(Event event) {
    String eventName = event.name;
    switch (eventName) {
      case "message_click_content":
        // arg0 names the item kind, and arg1 carries that item's payload: a URL string or a
        // content object.
        Object actionType = event.arg0;
        if ("click_event_productlist_item".equals(actionType)) {
          String actionUrl = (String) event.arg1;
          if (!TextUtils.isEmpty(actionUrl)) {
            Dragon.navigation(mContext, actionUrl).start();
            // An empty product URL, or an empty link-image URL below, leaves the if chain without
            // returning, falls into default and reaches the base presenter.
            return true;
          }
        } else if ("click_event_voucher_item".equals(actionType)) {
          VoucherContent voucherContent = (VoucherContent) event.arg1;
          onClickContent(voucherContent);
          return true;
        } else if ("click_event_img_item".equals(actionType)) {
          MessageVO data = (MessageVO) event.object;
          ImageContent imageContent = (ImageContent) event.arg1;
          // A fresh MessageVO is built with only the tag and the clicked item's ImageContent, so
          // the viewer receives the clicked image as its content.
          MessageVO imageMsg = new MessageVO();
          imageMsg.tag = data.tag;
          imageMsg.content = imageContent;
          ImageDetailActivity.start(mContext, imageMsg);

          Map<String, String> params = new HashMap<>();
          if (data.code != null) {
            params.put("msgId", data.code.getId());
          }
          LazUTTrackUtil.commitClickEvent("single_chat",
              "multiple_card_img_click", params);
          return true;
        } else if ("click_event_link_img_item".equals(actionType)) {
          MessageVO data = (MessageVO) event.object;
          LinkImageContent linkImageContent = (LinkImageContent) event.arg1;
          if (linkImageContent != null && !TextUtils.isEmpty(linkImageContent.linkUrl)) {
            Dragon.navigation(mContext, linkImageContent.linkUrl)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();
            Map<String, String> params = new HashMap<>();
            params.put("linkUrl", linkImageContent.linkUrl);
            if (data != null && data.code != null) {
              params.put("msgId", data.code.getId());
            }
            LazUTTrackUtil.commitClickEvent("single_chat",
                "multiple_card_link_img_click", params);
            return true;
          }
        }
      default:
        break;
    }
    return super.onEvent(event);
  }

  private void onClickContent(VoucherContent content) {
    // Only vouchers without an action code are opened. Others are ignored, yet the click has
    // already been reported as consumed.
    if (content != null && TextUtils.isEmpty(content.actionCode)) {
      Map<String, String> params = new HashMap<>();
      params.put("voucherId", content.voucherId);
      params.put("sellerId", content.sellerId);
      LazUTTrackUtil.commitClickEvent(((UTtracer) mContext).getUTPageName(), "chatarea.voucher_click", params);
      String url;
      // A message-supplied appBuyerUrl wins; the template URL is built only when it is empty.
      if (TextUtils.isEmpty(content.appBuyerUrl)) {
        url = getBuyerVoucherGetUrl(content);
      } else {
        url = content.appBuyerUrl;
      }
      if (!TextUtils.isEmpty(url)) {
        Dragon.navigation(mContext, url).start();
      }
    }
  }

  private String getBuyerVoucherGetUrl(VoucherContent data) {
    String url = OrangeConfig.getInstance().getConfig(VOUCHER_NAMESPACE, VOUCHER_BUYER_GET_URL,
        BUYER_VOUCHER_GET_URL_DEFAULT);
    // The environment check runs after the config read, so in PREPARE the remote value is
    // discarded.
    if (EnvUtils.getConfigedEnvMode() == EnvModeEnum.PREPARE) {
      url = PRE_ENV_VOUCHER_GET_URL;
    }
    // Each placeholder token is passed with its value to
    // VoucherMessageViewPresenter.replaceUrlPlaceholder, in seller, voucher, then domain order.
    url = VoucherMessageViewPresenter.replaceUrlPlaceholder(url, "{seller_id}", data.sellerId);
    url = VoucherMessageViewPresenter.replaceUrlPlaceholder(url, "{voucher_id}", data.voucherId);
    url = VoucherMessageViewPresenter.replaceUrlPlaceholder(url, "{domain_name}",
        I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getDomain("www.lazada"));
    return url;
  }
}
