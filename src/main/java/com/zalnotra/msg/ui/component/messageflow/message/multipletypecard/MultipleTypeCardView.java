/*
 * Renders one chat message whose content is an ordered list of mixed cards (text, image, link
 * image, voucher and product list), and parses that message's JSON into such content.
 * convert(String) reads a "cardList" array, and obtainContentItemByCardType turns each entry's
 * "card" code into a content object. fillMessageView passes the parsed content to
 * addMultiListView, which asks convertViewByType for one child view per item and stacks the views
 * in an expandable container. Click handlers either hand Event objects to the base class's
 * getListenerList() listeners or record tracking events. Image cards share a string cache, keyed
 * by oss key plus a suffix, so a local path or resolved URL learned on one bind is reused on later
 * binds.
 */
package com.zalnotra.msg.ui.component.messageflow.message.multipletypecard;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oblaren.reseller.R;
import com.zalnotra.android.compat.usertrack.LazUTTrackUtil;
import com.zalnotra.msg.ui.ConfigManager;
import com.zalnotra.msg.ui.cache.LazStringCacheManager;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.zalnotra.msg.ui.component.messageflow.message.linkimg.LinkImageContent;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductInfo;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductListContent;
import com.zalnotra.msg.ui.component.messageflow.message.text.ClickableTextView;
import com.zalnotra.msg.ui.component.messageflow.message.text.LongClickableSpan;
import com.zalnotra.msg.ui.component.messageflow.message.text.TextContent;
import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;
import com.zalnotra.msg.ui.util.ExpressionUtil;
import com.zalnotra.msg.ui.util.ImageViewUitl;
import com.zalnotra.msg.ui.util.MtopBuyerActionRequestUtil;
import com.zalnotra.msg.ui.util.MultipleCardImageTool;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.aus.AusManager;
import com.taobao.message.opensdk.component.msgflow.message.MessageTemplateConvert;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.PageHandler;
import com.taobao.message.uicommon.model.PageInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements both the view side (binding a holder) and the template side (JSON to content) for the
 * same content type. The page handler opens http(s) links tapped in text cards, and the card tag
 * is handed straight to the base view.
 */
public class MultipleTypeCardView extends AbsRichMessageView<MultipleTypeContent, MessageViewHolder> implements
        MessageTemplateConvert<MultipleTypeContent> {
    private String cardTag;
    private static final String TAG = "MultipleCardView";
    private PageHandler pageHandler;
    /**
     * Non-greedy match for bracketed codes such as "[smile]", so "[a] and [b]" gives two separate
     * matches rather than one match spanning from the first "[" to the last "]". The expression
     * step in handleTextView uses it.
     */
    final Pattern emojiPatten = Pattern.compile("\\[.*?\\]", Pattern.CASE_INSENSITIVE);

    public MultipleTypeCardView(PageHandler pageHandler, String cardTag) {
        super(cardTag);
        this.cardTag = cardTag;
        this.pageHandler = pageHandler;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        // A null message is reported as unsupported instead of throwing, so callers can probe any
        // list slot.
        if (messageVO == null) {
            return false;
        }
        // Compares type strings, not numbers; a message with a null type gives false, because
        // TextUtils.equals accepts nulls.
        return TextUtils.equals(messageVO.type, String.valueOf(90002));
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holder creation is left entirely to the base class's helper; this view only fills the
        // holder in fillMessageView.
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.chatting_item_multi_card_viewstub;
    }

    @Override
    protected void fillMessageView(MessageViewHolder holder, MessageVO<MultipleTypeContent> messageVO) {
        // The layout must declare this id with the ExpendLinearlayout type, or the cast throws
        // ClassCastException during binding.
        ExpendLinearlayout containner = (ExpendLinearlayout) holder.getView(R.id.item_multi_card_container);
        View bottomActionLayout = holder.getView(R.id.item_multi_card_view_more_layout);
        // Children are built before the exposure event is sent, so a failure while building views
        // happens before tracking.
        this.addMultiListView(messageVO, containner, bottomActionLayout);

        // The exposure event is sent on every fill, including rebinds of the same message while
        // scrolling. The map stays empty when the message or its code is null.
        Map<String, String> map = new HashMap<>();
        if (messageVO != null) {
            if (messageVO.code != null) {
                map.put("msgId", messageVO.code.getId());
            }
        }
        LazUTTrackUtil.commitClickEvent("single_chat", "multiple_card_expose", map);
    }

    /**
     * Clears the container and fills it with one child per card, in list order. It also wires the
     * "view more" bar so that a single tap switches the message to its full height for the rest of
     * the content object's life.
     */
    private void addMultiListView(MessageVO<MultipleTypeContent> messageVO, ExpendLinearlayout containner, View bottomActionLayout) {
        if (messageVO == null || messageVO.content == null) {
            return;
        }
        // The expand flag lives on the content object, not on the view. Once the button sets it to
        // false, every later bind of the same message passes false and stays expanded.
        containner.setNeedShrink(messageVO.content.needExpend);
        // The container reports through this callback whether it is shrinking; the bottom bar is
        // shown only when shrink is true. The click listener is set again on each callback, and
        // each new one replaces the last.
        containner.setExpendCallback((shrink)-> {
            bottomActionLayout.setVisibility(shrink ? View.VISIBLE : View.GONE);

            bottomActionLayout.findViewById(R.id.item_multi_card_view_more_bt).setOnClickListener(v -> {
                // Order matters: the flag is cleared first, then pushed into the container, and
                // only then is setShowHeight asked to apply the new height.
                messageVO.content.needExpend = false;
                containner.setNeedShrink(messageVO.content.needExpend);
                containner.setShowHeight();
            });
        });
        List<Serializable> cardList = messageVO.content.cardList;
        // Views are removed before the empty check, so a recycled holder never keeps the previous
        // message's cards, even when the new list is null or empty.
        containner.removeAllViews();
        if (cardList == null || cardList.isEmpty()) {
            return;
        }
        // Items for which convertViewByType returns null are skipped, so they leave no gap and
        // take no margin.
        for (int i = 0; i < cardList.size(); i++) {
            Serializable contentItem = cardList.get(i);
            View childView = this.convertViewByType(messageVO, contentItem, containner);
            if (childView != null) {
                LinearLayout.LayoutParams layoutParams = null;
                // The first child actually added keeps its default params. Each later one gets
                // full width, wrap-content height and a 10dp top margin. For example, three cards
                // get top margins of 0, 10dp and 10dp.
                if (containner.getChildCount() > 0) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = ImageViewUitl.dp2px(helper.getContext(), 10);
                }

                if (layoutParams != null) {
                    containner.addView(childView, layoutParams);
                } else {
                    containner.addView(childView);
                }
            }
        }
    }

    /**
     * Builds the view for one card by its runtime class. Text, voucher and product cards always
     * return their inflated view. The two image branches return early on their first usable
     * source, and they fall through to the final null if both image views are missing, if an
     * exception is thrown, or if no source exists.
     */
    private View convertViewByType(MessageVO<MultipleTypeContent> messageVO, Serializable contentItem, ViewGroup containner) {
        if (contentItem instanceof TextContent) {
            TextContent textContent = (TextContent) contentItem;
            // Inflated against the container but not attached to it, so addMultiListView decides
            // the params and the order in which views are added.
            View textItem = LayoutInflater.from(helper.getContext()).inflate(R.layout.chatting_item_text_single, containner, false);
            handleTextView(messageVO, textContent, textItem);
            return textItem;
        }

        if (contentItem instanceof LinkImageContent) {
            LinkImageContent linkImgContent = (LinkImageContent) contentItem;
            View imgItem = LayoutInflater.from(helper.getContext()).inflate(R.layout.chatting_item_img_single_multiplecard, containner, false);
            ImageInfo imgInfo = new ImageInfo();
            try {
                MessageUrlImageView imageView = imgItem.findViewById(R.id.tv_chatcontent);
                MessageUrlImageView imageViewWebTemp = imgItem.findViewById(R.id.tv_chatcontent_temp);
                // Both image views must exist in the layout. Otherwise nothing is bound and the
                // branch ends with null.
                if (null != imageView && null != imageViewWebTemp) {
                    // Auto-sizing and auto-release are turned off only on the view that will show
                    // this card: the plain view when there is no web URL, and the temporary view
                    // when there is one.
                    if (TextUtils.isEmpty(linkImgContent.webImgUrl)) {
                        imageView.setSkipAutoSize(true);
                        imageView.setAutoRelease(false);
                    } else {
                        imageViewWebTemp.setSkipAutoSize(true);
                        imageViewWebTemp.setAutoRelease(false);
                    }

                    // Without a web URL, the size comes from an ImageInfo built from the local
                    // path and the original width and height. With one, the width, height and URL
                    // go straight to the tool, and the URL is also stored as the view's tag.
                    imgInfo.origPath = (linkImgContent.localUrl);
                    imgInfo.origHeight = (linkImgContent.height);
                    imgInfo.origWidth = (linkImgContent.width);
                    if (TextUtils.isEmpty(linkImgContent.webImgUrl)) {
                        MultipleCardImageTool.decideImageSize(imageView, imgInfo);
                    } else {
                        imageViewWebTemp.setTag(linkImgContent.webImgUrl);
                        MultipleCardImageTool.decideImageSize(imageViewWebTemp, linkImgContent.width, linkImgContent.height, linkImgContent.webImgUrl, null);
                    }

                    String localUrl = linkImgContent.localUrl;
                    String ossUrl = linkImgContent.ossUrl;
                    String imageUrl = linkImgContent.imageUrl;
                    // With an oss key, missing values are filled from the cache and present values
                    // are written back to it. Example: ossUrl "k" with an empty localUrl reads the
                    // key "k_suffix_localurl", while a non-empty imageUrl is stored under
                    // "k_suffix_imageurl". This lets a later parse of the same message, which
                    // lacks these fields, reuse them.
                    if (!TextUtils.isEmpty(ossUrl)) {
                        if(TextUtils.isEmpty(localUrl)){
                            String localPath = LazStringCacheManager.getInstance().getValue(ossUrl+MultipleTypeCardView.SUFFIX_LOCALURL);
                            linkImgContent.localUrl = localPath;
                        }else{
                            LazStringCacheManager.getInstance().putStringValue(ossUrl+MultipleTypeCardView.SUFFIX_LOCALURL, localUrl);
                        }
                        if(TextUtils.isEmpty(imageUrl)){
                            String imgUrl = LazStringCacheManager.getInstance().getValue(ossUrl+MultipleTypeCardView.SUFFIX_IMAGEURL);
                            linkImgContent.imageUrl = imgUrl;
                        }else{
                            LazStringCacheManager.getInstance().putStringValue(ossUrl+MultipleTypeCardView.SUFFIX_IMAGEURL, imageUrl);
                        }
                    }

                    // Both views post the same event, so a tap works whichever view is visible.
                    // Each listener gets its own Event, with the tag string in arg0 and this card
                    // in arg1.
                    Serializable finalContent = linkImgContent;
                    imageViewWebTemp.setOnClickListener(v -> {
                        for (EventListener eventListener : getListenerList()) {
                            Event event = new Event<>("message_click_content", messageVO);
                            event.arg0 = "click_event_link_img_item";
                            event.arg1 = (LinkImageContent)finalContent;

                            eventListener.onEvent(event);
                        }
                    });
                    imageView.setOnClickListener(v -> {
                        for (EventListener eventListener : getListenerList()) {
                            Event event = new Event<>("message_click_content", messageVO);
                            event.arg0 = "click_event_link_img_item";
                            event.arg1 = (LinkImageContent)finalContent;

                            eventListener.onEvent(event);
                        }
                    });

                    // Sources are tried in a fixed order: an existing local file, then webImgUrl,
                    // then imageUrl, then the oss key alone. A local path whose file is gone falls
                    // through to the next source.
                    if (!TextUtils.isEmpty(linkImgContent.localUrl)) {
                        imageView.setVisibility(View.VISIBLE);
                        imageViewWebTemp.setVisibility(View.GONE);
                        File imgFile = new File(linkImgContent.localUrl);
                        if (imgFile.exists()) {
                            // The view's current width and height are passed at bind time; a view
                            // that has not been laid out yet reports 0 for both.
                            AusManager.createImageBindBuilder().
                                    ossKey(linkImgContent.ossUrl).
                                    local(linkImgContent.localUrl).
                                    width(imageView.getWidth()).
                                    height(imageView.getHeight()).
                                    bind(imageView.getImageView());
                            return imgItem;
                        }
                    }

                    if (!TextUtils.isEmpty(linkImgContent.webImgUrl)) {
                        // Spinner placeholder: dark gray, 3dp stroke, 20dp radius, started at once
                        // so it animates while the web image loads.
                        Drawable placeHolder = new CircularProgressDrawable(getHost().getViewContext());
                        ((CircularProgressDrawable) placeHolder).setColorSchemeColors(Color.DKGRAY);
                        ((CircularProgressDrawable) placeHolder).setStrokeWidth(DisplayUtil.dip2px(3));
                        ((CircularProgressDrawable) placeHolder).setCenterRadius(DisplayUtil.dip2px(20));
                        ((CircularProgressDrawable) placeHolder).start();

                        imageView.setVisibility(View.GONE);
                        imageViewWebTemp.setVisibility(View.VISIBLE);
                        // The earlier URL is cleared before the new one is set, because a recycled
                        // temporary view may still carry another card's URL.
                        imageViewWebTemp.setImageUrl(null);
                        imageViewWebTemp.setImageUrl(linkImgContent.webImgUrl);
                        imageViewWebTemp.setPlaceHoldForeground(placeHolder);
                        imageViewWebTemp.setErrorImageResId(R.drawable.message_error_drawable);
                        return imgItem;
                    }

                    // From here on only the plain image view shows; the spinner built below is
                    // shared by the two remote branches.
                    imageView.setVisibility(View.VISIBLE);
                    imageViewWebTemp.setVisibility(View.GONE);
                    Drawable placeHolder = new CircularProgressDrawable(getHost().getViewContext());
                    ((CircularProgressDrawable) placeHolder).setColorSchemeColors(Color.DKGRAY);
                    ((CircularProgressDrawable) placeHolder).setStrokeWidth(DisplayUtil.dip2px(3));
                    ((CircularProgressDrawable) placeHolder).setCenterRadius(DisplayUtil.dip2px(20));
                    ((CircularProgressDrawable) placeHolder).start();
                    // Binds by a known URL plus the oss key. When the library reports a resolved
                    // URL, it is stored on the content and broadcast through postEvent. Errors are
                    // ignored here, and the builder was given the error drawable.
                    if (!TextUtils.isEmpty(linkImgContent.imageUrl)) {
                        AusManager.createImageBindBuilder().
                                ossKey(linkImgContent.ossUrl).
                                url(linkImgContent.imageUrl).
                                width(imageView.getWidth()).
                                height(imageView.getHeight()).
                                placeholder(placeHolder).
                                errorRes(R.drawable.message_error_drawable).remoteUrlListener(new GetResultListener<String, Object>() {
                            @Override
                            public void onSuccess(String newUrl, Object o) {
                                linkImgContent.imageUrl = newUrl;
                                MultipleTypeCardView.this.postEvent(messageVO, newUrl);
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {

                            }
                        }).
                                bind(imageView.getImageView());
                        return imgItem;
                    }

                    // Only the oss key is known, so the URL comes solely from the library's
                    // listener, which writes it into imageUrl for later binds.
                    if (!TextUtils.isEmpty(linkImgContent.ossUrl)) {

                        AusManager.createImageBindBuilder().
                                ossKey(linkImgContent.ossUrl).
                                width(imageView.getWidth()).
                                height(imageView.getHeight()).
                                placeholder(placeHolder).
                                errorRes(R.drawable.message_error_drawable).remoteUrlListener(new GetResultListener<String, Object>() {
                            @Override
                            public void onSuccess(String newUrl, Object o) {
                                linkImgContent.imageUrl = newUrl;
                                MultipleTypeCardView.this.postEvent(messageVO, newUrl);
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {

                            }
                        }).
                                bind(imageView.getImageView());
                        return imgItem;
                    } else {
                        // With no source at all, the size is decided with -1 for width and height
                        // and the image is cleared, and the method then returns null.
                        MultipleCardImageTool.decideImageSize(imageView.getImageView(), -1, -1, null, null);
                        imageView.setImageUrl(null);
                    }

                }
            } catch (Exception e) {
                // Any exception during image setup is only printed, and the card is then left out
                // of the container.
                e.printStackTrace();
            }
        } else if (contentItem instanceof ImageContent) {
            // Same source order, caching and spinner logic as the link-image branch. The
            // differences are the click tag "click_event_img_item" and arg1 being this
            // ImageContent.
            ImageContent imgContent = (ImageContent) contentItem;
            View imgItem = LayoutInflater.from(helper.getContext()).inflate(R.layout.chatting_item_img_single_multiplecard, containner, false);
            ImageInfo imgInfo = new ImageInfo();
            try {
                MessageUrlImageView imageView = imgItem.findViewById(R.id.tv_chatcontent);
                MessageUrlImageView imageViewWebTemp = imgItem.findViewById(R.id.tv_chatcontent_temp);
                if (null != imageView && null != imageViewWebTemp) {
                    if (TextUtils.isEmpty(imgContent.webImgUrl)) {
                        imageView.setSkipAutoSize(true);
                        imageView.setAutoRelease(false);
                    } else {
                        imageViewWebTemp.setSkipAutoSize(true);
                        imageViewWebTemp.setAutoRelease(false);
                    }

                    imgInfo.origPath = (imgContent.localUrl);
                    imgInfo.origHeight = (imgContent.height);
                    imgInfo.origWidth = (imgContent.width);
                    if (TextUtils.isEmpty(imgContent.webImgUrl)) {
                        MultipleCardImageTool.decideImageSize(imageView, imgInfo);
                    } else {
                        imageViewWebTemp.setTag(imgContent.webImgUrl);
                        MultipleCardImageTool.decideImageSize(imageViewWebTemp, imgContent.width, imgContent.height, imgContent.webImgUrl, null);
                    }

                    String localUrl = imgContent.localUrl;
                    String ossUrl = imgContent.ossUrl;
                    String imageUrl = imgContent.imageUrl;
                    if (!TextUtils.isEmpty(ossUrl)) {
                        if(TextUtils.isEmpty(localUrl)){
                            String localPath = LazStringCacheManager.getInstance().getValue(ossUrl+MultipleTypeCardView.SUFFIX_LOCALURL);
                            imgContent.localUrl = localPath;
                        }else{
                            LazStringCacheManager.getInstance().putStringValue(ossUrl+MultipleTypeCardView.SUFFIX_LOCALURL, localUrl);
                        }
                        if(TextUtils.isEmpty(imageUrl)){
                            String imgUrl = LazStringCacheManager.getInstance().getValue(ossUrl+MultipleTypeCardView.SUFFIX_IMAGEURL);
                            imgContent.imageUrl = imgUrl;
                        }else{
                            LazStringCacheManager.getInstance().putStringValue(ossUrl+MultipleTypeCardView.SUFFIX_IMAGEURL, imageUrl);
                        }
                    }

                    Serializable finalContent = imgContent;
                    imageViewWebTemp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (EventListener eventListener : getListenerList()) {
                                Event event = new Event<>("message_click_content", messageVO);
                                event.arg0 = "click_event_img_item";
                                event.arg1 = (ImageContent)finalContent;

                                eventListener.onEvent(event);
                            }
                        }
                    });
                    imageView.setOnClickListener(v -> {
                        for (EventListener eventListener : getListenerList()) {
                            Event event = new Event<>("message_click_content", messageVO);
                            event.arg0 = "click_event_img_item";
                            event.arg1 = (ImageContent)finalContent;

                            eventListener.onEvent(event);
                        }
                    });

                    // A local file wins here too; if the path is set but the file is missing, the
                    // web, URL and oss-key sources follow.
                    if (!TextUtils.isEmpty(imgContent.localUrl)) {
                        imageView.setVisibility(View.VISIBLE);
                        imageViewWebTemp.setVisibility(View.GONE);
                        File imgFile = new File(imgContent.localUrl);
                        if (imgFile.exists()) {
                            AusManager.createImageBindBuilder().
                                    ossKey(imgContent.ossUrl).
                                    local(imgContent.localUrl).
                                    width(imageView.getWidth()).
                                    height(imageView.getHeight()).
                                    bind(imageView.getImageView());
                            return imgItem;
                        }
                    }

                    if (!TextUtils.isEmpty(imgContent.webImgUrl)) {
                        Drawable placeHolder = new CircularProgressDrawable(getHost().getViewContext());
                        ((CircularProgressDrawable) placeHolder).setColorSchemeColors(Color.DKGRAY);
                        ((CircularProgressDrawable) placeHolder).setStrokeWidth(DisplayUtil.dip2px(3));
                        ((CircularProgressDrawable) placeHolder).setCenterRadius(DisplayUtil.dip2px(20));
                        ((CircularProgressDrawable) placeHolder).start();

                        imageView.setVisibility(View.GONE);
                        imageViewWebTemp.setVisibility(View.VISIBLE);
                        imageViewWebTemp.setImageUrl(null);
                        imageViewWebTemp.setImageUrl(imgContent.webImgUrl);
                        imageViewWebTemp.setPlaceHoldForeground(placeHolder);
                        imageViewWebTemp.setErrorImageResId(R.drawable.message_error_drawable);
                        return imgItem;
                    }

                    imageView.setVisibility(View.VISIBLE);
                    imageViewWebTemp.setVisibility(View.GONE);
                    Drawable placeHolder = new CircularProgressDrawable(getHost().getViewContext());
                    ((CircularProgressDrawable) placeHolder).setColorSchemeColors(Color.DKGRAY);
                    ((CircularProgressDrawable) placeHolder).setStrokeWidth(DisplayUtil.dip2px(3));
                    ((CircularProgressDrawable) placeHolder).setCenterRadius(DisplayUtil.dip2px(20));
                    ((CircularProgressDrawable) placeHolder).start();
                    // On success the resolved URL overwrites imgContent.imageUrl, so the next bind
                    // of this object takes this URL branch directly.
                    if (!TextUtils.isEmpty(imgContent.imageUrl)) {
                        AusManager.createImageBindBuilder().
                                ossKey(imgContent.ossUrl).
                                url(imgContent.imageUrl).
                                width(imageView.getWidth()).
                                height(imageView.getHeight()).
                                placeholder(placeHolder).
                                errorRes(R.drawable.message_error_drawable).remoteUrlListener(new GetResultListener<String, Object>() {
                            @Override
                            public void onSuccess(String newUrl, Object o) {
                                imgContent.imageUrl = newUrl;
                                MultipleTypeCardView.this.postEvent(messageVO, newUrl);
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {

                            }
                        }).
                                bind(imageView.getImageView());
                        return imgItem;
                    }

                    if (!TextUtils.isEmpty(imgContent.ossUrl)) {
                        AusManager.createImageBindBuilder().
                                ossKey(imgContent.ossUrl).
                                width(imageView.getWidth()).
                                height(imageView.getHeight()).
                                placeholder(placeHolder).
                                errorRes(R.drawable.message_error_drawable).remoteUrlListener(new GetResultListener<String, Object>() {
                            @Override
                            public void onSuccess(String newUrl, Object o) {
                                imgContent.imageUrl = newUrl;
                                MultipleTypeCardView.this.postEvent(messageVO, newUrl);
                            }

                            @Override
                            public void onError(String s, String s1, Object o) {

                            }
                        }).
                                bind(imageView.getImageView());
                        return imgItem;
                    } else {
                        // Neither a URL nor an oss key is present; the view is sized with -1
                        // values and emptied, and the branch returns null.
                        MultipleCardImageTool.decideImageSize(imageView.getImageView(), -1, -1, null, null);
                        imageView.setImageUrl(null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (contentItem instanceof VoucherContent) {
            // The voucher layout is inflated without attaching; handleVoucherView fills every
            // field and wires the collect button.
            VoucherContent voucherContent = (VoucherContent) contentItem;
            View view = LayoutInflater.from(helper.getContext()).inflate(R.layout.chatting_item_lazvoucher_item_viewstub, containner, false);
            handleVoucherView(messageVO, voucherContent, view);
            return view;

        } else if (contentItem instanceof ProductListContent) {
            // The product-list layout holds a title and an item container; handleProductView fills
            // both.
            ProductListContent productContent = (ProductListContent) contentItem;
            View view = LayoutInflater.from(helper.getContext()).inflate(R.layout.chatting_item_laz_product_list_viewstub, containner, false);
            handleProductView(messageVO, productContent, view);
            return view;

        }
        return null;
    }

    /**
     * Picks a title for the current language and fills the product rows. The title view is hidden
     * at the start and never shown here, so its text is set but stays invisible.
     */
    private void handleProductView(MessageVO<MultipleTypeContent> messageVO, ProductListContent productContent, View view) {
        TextView title = view.findViewById(R.id.item_laz_product_list_view_title);
        String url = productContent.title;
        title.setVisibility(View.GONE);
        // The title may be a JSON object keyed by language code. Example: {"en":"Deals","vi":"Uu
        // dai"} gives "Uu dai" when the current code is "vi" and "Deals" for "fr". With no "en"
        // key, the fallback is the raw JSON string. A non-JSON title throws, the error is printed,
        // and the raw string is kept.
        if (url != null) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                String en = jsonObject.optString("en",url);
                String currentLanguage = jsonObject.optString(I18NUtil.getCurrentLanguage().getCode(),en);
                url = currentLanguage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        title.setText(url);

        LinearLayout view_product_container = view.findViewById(R.id.item_laz_product_list_container);
        // Same gray as the text cards' background, so the product rows and text cards look alike.
        view_product_container.setBackgroundColor(Color.parseColor("#EFEFEF"));

        this.addProductListView(messageVO, productContent, view_product_container);
    }

    /**
     * Fills the voucher fields and picks the collect button's action by app side. The discount
     * value is shrunk to fit its background after layout.
     */
    private void handleVoucherView(MessageVO<MultipleTypeContent> messageVO, VoucherContent voucherContent, View view) {
        TextView voucher_symbol = view.findViewById(R.id.item_voucher_symbol);
        TextView voucher_symbol_holder = view.findViewById(R.id.item_voucher_symbol_placeholder);
        TextView voucher_value = view.findViewById(R.id.item_voucher_value);
        TextView voucher_period = view.findViewById(R.id.item_voucher_valiate);
        TextView voucher_desc = view.findViewById(R.id.item_voucher_desc);
        ImageView voucher_value_bg = view.findViewById(R.id.item_voucher_value_bg);
        TextView tv_collect = view.findViewById(R.id.item_voucher_collect_btn);
        // minOrderAmount is parsed as a float. An empty value hides the line but keeps its space
        // (INVISIBLE). A value above 0 shows the minimum-spend text, then the currency, then the
        // raw string, e.g. "Min. spend USD 50". Zero or a negative value shows the no-minimum
        // text, and an unparsable value hides the line.
        String desc = voucherContent.minOrderAmount;
        if (TextUtils.isEmpty(desc)) {
            voucher_desc.setVisibility(View.INVISIBLE);
        } else {
            try {
                float minSpend = Float.parseFloat(desc);
                voucher_desc.setVisibility(View.VISIBLE);
                if (minSpend > 0) {
                    voucher_desc.setText(voucher_desc.getContext().getResources().getString(R.string.global_im_voucher_minimum_spend) + " " + voucherContent.currency + " " + desc);
                } else {
                    voucher_desc.setText(voucher_desc.getContext().getResources().getString(R.string.global_im_voucher_no_minimum_spend));
                }
            } catch (Exception e) {
                voucher_desc.setVisibility(View.INVISIBLE);
            }
        }
        // The unit goes into both the symbol view and its placeholder view.
        voucher_symbol.setText(voucherContent.discountUnit);
        voucher_symbol_holder.setText(voucherContent.discountUnit);
        voucher_period.setText(voucherContent.period);
        voucher_value.setText(voucherContent.discount);
        // Sizing is posted to the background view because its measured width is known only after
        // layout.
        adjustTvTextSize(voucher_value, voucher_value_bg, voucherContent.discount);

        //do not support seller collect voucher,for buyer
        if (!ConfigManager.getInstance().isSellerApp() && !TextUtils.isEmpty(voucherContent.actionCode)) {
            // Buyer side with an action code: the tap calls the remote action with the seller
            // master user id and the success toast text, then records the click.
            tv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String successMsg = tv_collect.getContext().getResources().getString(R.string.global_im_laz_voucher_coupon_add_toast);
                    String fId = voucherContent.sellerMasterUserId;
                    MtopBuyerActionRequestUtil.notifyRemote(voucherContent.actionCode, fId, true, successMsg, true);
                    Map<String, String> map = new HashMap<>();
                    map.put("voucherId", voucherContent.voucherId);
                    if (messageVO != null && messageVO.code != null) {
                        map.put("msgId", messageVO.code.getId());
                    }
                    LazUTTrackUtil.commitClickEvent("single_chat", "multiple_card_voucher_click", map);

                }
            });
        } else {
            // The seller app, or a voucher without an action code, does not call the remote
            // action. The tap goes to the listeners as "click_event_voucher_item" with the
            // voucher, and is then recorded the same way.
            tv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (EventListener listener:getListenerList()){
                        Event<MessageVO> event = new Event<>("message_click_content", messageVO);
                        event.arg0 = "click_event_voucher_item";
                        event.arg1 = voucherContent;

                        listener.onEvent(event);
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("voucherId", voucherContent.voucherId);
                    if (messageVO != null && messageVO.code != null) {
                        map.put("msgId", messageVO.code.getId());
                    }
                    LazUTTrackUtil.commitClickEvent("single_chat", "multiple_card_voucher_click", map);
                }
            });
        }

        // The button label depends only on the app side, not on whether an action code exists.
        if (ConfigManager.getInstance().isSellerApp()) {
            tv_collect.setText(tv_collect.getResources().getString(R.string.im_message_vouchercard_seller_action));
        } else {
            tv_collect.setText(tv_collect.getResources().getString(R.string.global_im_chatting_item_voucher_collect));
        }
    }

    /**
     * Sets the text, turns phone numbers and http(s) links into spans that report through
     * listeners or the page handler, and then replaces bracketed codes with expressions. Most
     * failures are logged, and whatever text was already set stays.
     */
    private void handleTextView(MessageVO<MultipleTypeContent> messageVO, TextContent textContent, View view) {
        ClickableTextView tv_chatcontent_real = view.findViewById(R.id.tv_chatcontent_real);
        // The background is set before the null check, so even a card without content gets the
        // gray background.
        tv_chatcontent_real.setBackgroundColor(Color.parseColor("#EFEFEF"));

        if (textContent == null) {
            return;
        }
        // A null title is replaced on the content object itself, so later binds see "".
        if (textContent.title == null) {
            textContent.title = "";
        }

        // Unicode line separators become real newlines before trimming, so they break lines in the
        // TextView.
        String text = textContent.title.replace('\u2028', '\n');
        if (!TextUtils.isEmpty(text)) {
            text = text.trim();
        } else {
            text = "";
        }

        try {
            setTextViewColor(messageVO, tv_chatcontent_real);
            // Whole-text matches() is needed for phone and email, while "http" may appear
            // anywhere. So "call 0123456789" gets no links, but any text containing "http" links
            // everything. Setting 0 otherwise clears a mask left on a recycled view.
            if (Patterns.PHONE.matcher(text).matches() || text.contains("http") || text.contains("https") || Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                tv_chatcontent_real.setAutoLinkMask(Linkify.ALL);
            } else {
                tv_chatcontent_real.setAutoLinkMask(0);
            }

            // setText applies the auto-link mask; the result is copied into a builder so the spans
            // it created can be wrapped.
            tv_chatcontent_real.setText(text);
            SpannableStringBuilder builder = new SpannableStringBuilder(tv_chatcontent_real.getText());
            URLSpan[] spans = builder.getSpans(0, tv_chatcontent_real.getText().length(),
                    URLSpan.class);
            ClickableSpan[] clickSpans = builder.getSpans(0, tv_chatcontent_real.getText().length(),
                    ClickableSpan.class);
            // URLSpan extends ClickableSpan, so clickSpans also holds the URL spans. Only spans
            // whose covered text is a phone number get a new span, which sends
            // "message_click_span" with 100 in arg0 and the matched text in arg1.
            if (spans.length > 0 || clickSpans.length > 0) {
                for (ClickableSpan span : clickSpans) {
                    int spanStart = builder.getSpanStart(span);
                    int spanEnd = builder.getSpanEnd(span);
                    int spanFlags = builder.getSpanFlags(span);
                    String clickContent = builder.subSequence(spanStart, spanEnd).toString();
                    if (Patterns.PHONE.matcher(clickContent).matches()) {
                        LongClickableSpan temp = new LongClickableSpan() {
                            public void onClick(View paramView) {
                                for (EventListener eventListener : getListenerList()) {
                                    Event<MessageVO> event = new Event<>("message_click_span", messageVO);
                                    event.arg0 = 100;
                                    event.arg1 = clickContent;

                                    eventListener.onEvent(event);
                                }
                            }

                            public void onLongClick(View paramView) {
                            }
                        };
                        // The new span is added over the same range with the same flags as the
                        // span found by linkify.
                        builder.setSpan(temp, spanStart, spanEnd, spanFlags);
                    }
                }

                // Only http and https links are wrapped. A wrapped tap records the URL and message
                // id, then opens the parsed Uri through the page handler when one was given. Links
                // with other schemes keep the spans set by linkify.
                for (URLSpan url : spans) {
                    Uri uri = Uri.parse(url.getURL());
                    if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                        int spanEnd = builder.getSpanEnd(url);
                        int spanStart = builder.getSpanStart(url);
                        int spanFlags = builder.getSpanFlags(url);
                        // getSpanStart and getSpanEnd return -1 for a span no longer in the
                        // builder, so such a span is skipped.
                        if (spanEnd != -1 && spanStart != -1) {
                            LongClickableSpan urlSpan = new LongClickableSpan() {
                                public void onClick(View paramView) {
                                    Map<String, String> map = new HashMap<>();
                                    if (url != null) {
                                        map.put("url", url.getURL());
                                    }
                                    if (messageVO != null && messageVO.code != null) {
                                        map.put("msgId", messageVO.code.getId());
                                    }
                                    LazUTTrackUtil.commitClickEvent("single_chat", "multiple_card_url_click", map);
                                    if (pageHandler != null) {
                                        pageHandler.open(new PageInfo(uri, null), null);
                                    }
                                }

                                public void onLongClick(View paramView) {
                                }
                            };
                            builder.setSpan(urlSpan, spanStart, spanEnd, spanFlags);
                        }
                    }
                }
                // The builder replaces the text only when linkify produced at least one span;
                // plain text is left as set.
                tv_chatcontent_real.setText(builder);
            }
            // Runs only when the text contains "[" and has "]" past index 0. Example: "[smile]"
            // has "]" at index 6, so it qualifies. Working on a SpannableString copy keeps the
            // link spans added above.
            if (!TextUtils.isEmpty(tv_chatcontent_real.getText().toString()) && tv_chatcontent_real.getText().toString().indexOf("[") >= 0 && tv_chatcontent_real.getText().toString().indexOf("]") > 0) {
                SpannableString content = new SpannableString(tv_chatcontent_real.getText());
                ExpressionUtil.dealExpression(tv_chatcontent_real.getContext(), content, emojiPatten);
                tv_chatcontent_real.setText(content);
            }

        } catch (Exception e) {
            // Only the message is logged; the view keeps whatever text was set before the failure.
            MessageLog.e(TAG, e.getMessage());
        }

    }

    /**
     * Adds one row per product to the given container. A null message, null content, null
     * container or empty list leaves the container untouched.
     */
    private void addProductListView(final MessageVO<MultipleTypeContent> messageVO, ProductListContent productContent, LinearLayout view_container) {
        if (messageVO == null || productContent == null) {
            return;
        }

        final List<ProductInfo> productList = productContent.productList;

        if (view_container == null || productList == null || productList.isEmpty()) {
            return;
        }

        view_container.removeAllViews();
        for (int i = 0; i < productList.size(); i++) {
            // Each row is inflated separately and filled with the icon URL, title and price string
            // before it is added.
            View layout = getContentView(view_container);
            ProductInfo productInfo = productList.get(i);
            MessageUrlImageView imageView = layout.findViewById(R.id.item_product_icon);
            TextView productTitle = layout.findViewById(R.id.item_view_product_title);
            TextView productPrice = layout.findViewById(R.id.item_product_total);

            imageView.setImageUrl(productInfo.getProdIconUrl());
            productTitle.setText(productInfo.getProdTitle());
            productPrice.setText(productInfo.getProdPriceStr());
            view_container.addView(layout);
            // A tap first records the product and message ids, then sends
            // "click_event_productlist_item" to each listener with the product's app URL in arg1.
            layout.setOnClickListener(v -> {
                Map<String, String> map = new HashMap<>();
                if (productInfo != null) {
                    map.put("productId", productInfo.getProdId());
                }
                if (messageVO != null && messageVO.code != null) {
                    map.put("msgId", messageVO.code.getId());
                }
                LazUTTrackUtil.commitClickEvent("single_chat", "multiple_card_product_click", map);
                for (EventListener eventListener : getListenerList()) {
                    Event<MessageVO> event = new Event<>("message_click_content", messageVO);
                    event.arg0 = "click_event_productlist_item";
                    event.arg1 = productInfo.getProdUrlForAPP();

                    eventListener.onEvent(event);
                }
            });
        }

    }

    /**
     * Direction 0 takes the right-side text color and any other value the left-side one.
     * Exceptions, such as a null message, are swallowed, and the view keeps its previous color.
     */
    private void setTextViewColor(MessageVO<MultipleTypeContent> messageVO, TextView chatContentText) {
        try {
            if (messageVO.direction == 0) {
                chatContentText.setTextColor(
                        chatContentText.getContext().getResources().getColor(R.color.chatting_msg_text_content_color_right));
            } else {
                chatContentText.setTextColor(
                        chatContentText.getContext().getResources().getColor(R.color.chatting_msg_text_content_color_left));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflated with a null root, so the row root's own layout_ attributes are not applied and
     * addView uses the container's default params. The icon is center-cropped.
     */
    private View getContentView(LinearLayout view_container) {
        View inflate = LayoutInflater.from(view_container.getContext()).inflate(R.layout.chatting_item_laz_product_list_item_multiplecard, null, false);
        MessageUrlImageView iconImageView = inflate.findViewById(R.id.item_product_icon);
        iconImageView.handleScaleType(ImageView.ScaleType.CENTER_CROP);
        return inflate;
    }

    /**
     * Lowers the text size until the text fits the measured width of maxView. Posting delays the
     * work until that view has been measured. Nothing happens when maxView is null.
     */
    public static void adjustTvTextSize(final TextView tv, final View maxView, final String text) {
        if (maxView == null) {
            return;
        }
        maxView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Available width = measured width − the text view's left and right padding −
                    // 10px. Example: a 200px background with 8px padding on each side leaves
                    // 174px. A result of 0 or less, as before measuring, ends the run.
                    int maxWidth = maxView.getMeasuredWidth();
                    maxWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;
                    if (maxWidth <= 0) {
                        return;
                    }

                    float newTextSize;
                    // The loop works on a copy of the paint, so the view's own size changes only
                    // once, at the end. Each step removes 1px. Example: text 190px wide at 40px
                    // shrinks step by step until measureText is 174 or less.
                    TextPaint textPaint = new TextPaint(tv.getPaint());
                    newTextSize = textPaint.getTextSize();
                    // shrink the text size until the text fits into the available width
                    while (textPaint.measureText(text) > maxWidth) {
                        newTextSize = newTextSize - 1f;
                        textPaint.setTextSize(newTextSize);
                    }
                    // The size is set in pixels, because the loop worked on the paint's pixel size
                    // rather than scaled sp.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Event name that carries a resolved image URL to listeners through postEvent.
     */
    public static final String AUS_MESSAGE_GET_REALURL_EVENT = "aus_get_url";

    /**
     * Called from the image library's success callbacks. It sends the whole message as the payload
     * with the new URL in arg1, so listeners can save the URL that was just written into the card.
     */
    private void postEvent(MessageVO<MultipleTypeContent> content, String newUrl) {
        Event<MessageVO<MultipleTypeContent>> event = new Event<>(AUS_MESSAGE_GET_REALURL_EVENT, content);
        event.arg1 = newUrl;

        for (EventListener lis : getListenerList()) {
            lis.onEvent(event);
        }
    }

    /**
     * Parses the message JSON with fastjson. Only a top-level "cardList" array yields content.
     * Null entries and entries whose card code is unknown are dropped. Example:
     * {"cardList":[{"card":"1","txt":"hi"},{"card":"99"}]} gives one TextContent. Bad JSON, a
     * missing array or any exception returns null.
     */
    @Override
    public MultipleTypeContent convert(String s) {
        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject != null) {
                JSONArray dataList = jsonObject.getJSONArray("cardList");
                if (dataList != null) {
                    MultipleTypeContent mutilContainer = new MultipleTypeContent();
                    mutilContainer.cardList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        com.alibaba.fastjson.JSONObject cardItem = dataList.getJSONObject(i);
                        if (cardItem != null) {
                            Serializable contentItem = this.obtainContentItemByCardType(cardItem);
                            if (contentItem != null) {
                                mutilContainer.cardList.add(contentItem);
                            }
                        }
                    }
                    return mutilContainer;
                }
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Appended to an oss key to build the cache keys for a card's local path and resolved image
     * URL.
     */
    public static final String SUFFIX_LOCALURL = "_suffix_localurl";
    public static final String SUFFIX_IMAGEURL = "_suffix_imageurl";


    /**
     * Compares the "card" field as a string. "1" gives text, "10005" a voucher, "3" an image,
     * "90001" a link image and "21001" a product list; anything else gives null.
     */
    private Serializable obtainContentItemByCardType(com.alibaba.fastjson.JSONObject cardItem) {
        String cardType = cardItem.getString("card");
        if (TextUtils.equals(String.valueOf(1), cardType)) {
            TextContent textContent = new TextContent();
            textContent.title = cardItem.getString("txt");
            textContent.translateText = cardItem.getString("translateTxt");
            textContent.flag = cardItem.getString("flag");
            return textContent;
        }else if (TextUtils.equals(String.valueOf(10005), cardType)) {
            // A voucher entry is accepted only when the "voucherId" key exists, even if its value
            // is null. Without the key the method ends with null.
            if(cardItem.containsKey("voucherId")){
                VoucherContent voucherContent = new VoucherContent();
                voucherContent.voucherId = cardItem.getString("voucherId");
                voucherContent.desc = cardItem.getString("desc");
                voucherContent.period = cardItem.getString("period");
                voucherContent.iconUrl = cardItem.getString("iconUrl");
                voucherContent.title = cardItem.getString("title");
                voucherContent.discount = cardItem.getString("discount");
                voucherContent.discountUnit = cardItem.getString("discountUnit");
                voucherContent.sellerId = cardItem.getString("sellerId");
                voucherContent.cardType = cardItem.getString("cardType");
                voucherContent.pcSellerUrl = cardItem.getString("pcSellerUrl");
                voucherContent.pcBuyerUrl = cardItem.getString("pcBuyerUrl");
                voucherContent.appSellerUrl = cardItem.getString("appSellerUrl");
                voucherContent.appBuyerUrl = cardItem.getString("appBuyerUrl");
                voucherContent.minOrderAmount = cardItem.getString("minOrderAmount");
                voucherContent.currency = cardItem.getString("currency");
                voucherContent.actionCode = cardItem.getString("actionCode");
                voucherContent.sellerMasterUserId = cardItem.getString("sellerMasterUserId");
                return voucherContent;
            }
        } else if (TextUtils.equals(String.valueOf(3), cardType)) {
            // For code "3", "imgUrl" becomes webImgUrl and the resolved URLs come from
            // "realImageUrl" and "realBigImageUrl".
            ImageContent imgContent = new ImageContent( cardItem.getString("osskey"),
                    cardItem.getInteger("width"),
                    cardItem.getInteger("height")
            );
            imgContent.webImgUrl = cardItem.getString("imgUrl");
            imgContent.localUrl = cardItem.getString("localUrl");
            imgContent.imageUrl = cardItem.getString("realImageUrl");
            imgContent.imageBigUrl = cardItem.getString("realBigImageUrl");
            return imgContent;
        } else if (TextUtils.equals(String.valueOf(90001), cardType)) {
            LinkImageContent content = new LinkImageContent( cardItem.getString("osskey"),
                    cardItem.getInteger("width"),
                    cardItem.getInteger("height")
            );
            content.linkUrl = cardItem.getString("linkUrl");

            // Unlike code "3", "imgUrl" here fills imageUrl, and the web URL comes from a separate
            // "webImgUrl" key.
            content.imageUrl = cardItem.getString("imgUrl");
            content.imageBigUrl = cardItem.getString("imageBigUrl");

            content.webImgUrl = cardItem.getString("webImgUrl");
            content.localUrl = cardItem.getString("localUrl");
            return content;
        } else if (TextUtils.equals(String.valueOf(21001), cardType)) {
            // The product list reads the card's raw inner map through its own fromMap.
            return new ProductListContent().fromMap(cardItem.getInnerMap());
        }
        return null;
    }

    /**
     * The map-based overload always returns null; only JSON strings are turned into content here.
     */
    @Override
    public MultipleTypeContent convert(Map<String, Object> map, Map<String, String> map1) {
        return null;
    }
}
