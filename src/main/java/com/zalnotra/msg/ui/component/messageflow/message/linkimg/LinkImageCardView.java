/*
 * Renders message type "90001" as an image bubble and builds its content from stored or template
 * data. On bind it fills missing local and image URLs from a string cache keyed by the OSS key. It
 * then picks one source in order: an existing local file, the web image URL shown in a second
 * temporary view, a known image URL, or the OSS key alone. When the loader resolves a remote URL,
 * the view stores it on the content and posts "aus_get_url" so the presenter can persist it under
 * "realImageUrl", which the map converter reads back later.
 */
package com.zalnotra.msg.ui.component.messageflow.message.linkimg;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.cache.LazStringCacheManager;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.MessageImageTool;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.opensdk.aus.AusManager;
import com.taobao.message.opensdk.component.msgflow.message.MessageTemplateConvert;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.io.File;
import java.util.Map;

public class LinkImageCardView extends BaseMessageView<LinkImageContent, MessageViewHolder> implements MessageTemplateConvert<LinkImageContent> {

    private BubbleMessageViewHelper helper;
    private String tag;
    /**
     * Event name the presenter matches to save a resolved image URL.
     */
    public static final String AUS_MESSAGE_GET_REALURL_EVENT = "aus_get_url";
    /**
     * Appended to the OSS key to form cache keys; for OSS key "k" the keys are "k_suffix_imageurl"
     * and "k_suffix_localurl".
     */
    public static final String SUFFIX_IMAGEURL = "_suffix_imageurl";
    public static final String SUFFIX_LOCALURL = "_suffix_localurl";

    public LinkImageCardView(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // getType, onCreateViewHolder and onBindViewHolder all use this helper, so onCreate must
        // run before any of them.
        helper = new BubbleMessageViewHelper(host, getListenerList(), R.layout.chatting_item_msg_image_left, R.layout.chatting_item_msg_image_right, tag);
    }

    @Override
    public boolean isSupportType(MessageVO message) {
        if (message == null) {
            return false;
        }
        // The type is compared as a string, so only the exact text "90001" matches.
        return TextUtils.equals(message.type, String.valueOf(90001));
    }

    @Override
    public int getType(MessageVO<LinkImageContent> message, int position) {
        return helper.getType(message, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return helper.createViewHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<LinkImageContent> message, int position) {
        if (holder == null) {
            return;
        }
        helper.bindBubbleView(holder, message, position);
        helper.initBubbleDividerVisible(holder, messageDOS, position);
        final ImageInfo info = new ImageInfo();
        try {
            final MessageUrlImageView tvContent = (MessageUrlImageView) holder.tvContent;
            final MessageUrlImageView tvContenttemp = (MessageUrlImageView) holder.getView(R.id.tv_chatcontent_temp);
            LinkImageContent content = message.content;
            if (content == null) {
                return;
            }
            // Both views are required, or the rest of the binding is skipped. The view that will
            // show the image gets auto size skipped and auto release off: tvContent without a web
            // URL, the temporary view with one.
            if (tvContent != null && tvContenttemp != null) {
                if (TextUtils.isEmpty(message.content.webImgUrl)) {
                    tvContent.setSkipAutoSize(true);
                    tvContent.setAutoRelease(false);
                } else {
                    tvContenttemp.setSkipAutoSize(true);
                    tvContenttemp.setAutoRelease(false);
                }
                info.origPath = message.content.localUrl;
                info.origHeight = message.content.height;
                info.origWidth = message.content.width;
                // Without a web URL, tvContent is sized from the local path and stored size; with
                // one, the temporary view is tagged with that URL and sized from width, height and
                // the URL.
                if (TextUtils.isEmpty(message.content.webImgUrl)) {
                    MessageImageTool.decideImageSize(tvContent, info);
                } else {
                    tvContenttemp.setTag(message.content.webImgUrl);
                    MessageImageTool.decideImageSize(tvContenttemp, message.content.width, message.content.height, message.content.webImgUrl, null);
                }
                final String localUrl = message.content.localUrl;
                String url = message.content.ossUrl;
                String aMessageImageBigUrl = message.content.imageUrl;
                String linkUrl = message.content.linkUrl;

                // An empty field is filled from the cache and a present one is written to it.
                // Later code reads message.content rather than the locals above, so a cached local
                // path found here can still select the local-file branch.
                if (!TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(localUrl)) {
                        message.content.localUrl = LazStringCacheManager.getInstance().getValue(url + SUFFIX_LOCALURL);
                    } else {
                        LazStringCacheManager.getInstance().putStringValue(url + SUFFIX_LOCALURL, localUrl);
                    }

                    if (TextUtils.isEmpty(aMessageImageBigUrl)) {
                        message.content.imageUrl = LazStringCacheManager.getInstance().getValue(url + SUFFIX_IMAGEURL);
                    } else {
                        LazStringCacheManager.getInstance().putStringValue(url + SUFFIX_IMAGEURL, aMessageImageBigUrl);
                    }
                }


                // Clicks on the temporary view reach every listener as "message_click_content".
                tvContenttemp.setOnClickListener(v -> {
                    for (EventListener listener : getListenerList()) {
                        listener.onEvent(new Event<>("message_click_content", message));
                    }
                });


                // A local path wins only when the file exists: the image is bound from it with the
                // OSS key and binding returns, skipping every remote branch. A path to a missing
                // file falls through to the remote sources.
                if (!TextUtils.isEmpty(message.content.localUrl)) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContenttemp.setVisibility(View.GONE);
                    File localFile = new File(message.content.localUrl);
                    if (localFile.exists()) {
                        AusManager.createImageBindBuilder()
                                .ossKey(message.content.ossUrl)
                                .local(message.content.localUrl)
                                .width(tvContent.getWidth())
                                .height(tvContent.getHeight()).bind(tvContent.getImageView());
                        return;
                    }
                }

                // A web image URL is shown in the temporary view with a spinning progress
                // placeholder and an error drawable, while tvContent is hidden.
                if (!TextUtils.isEmpty(message.content.webImgUrl)) {
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getHost().getViewContext());
                    circularProgressDrawable.setColorSchemeColors(Color.DKGRAY);
                    circularProgressDrawable.setStrokeWidth(DisplayUtil.dip2px(3));
                    circularProgressDrawable.setCenterRadius(DisplayUtil.dip2px(20));
                    circularProgressDrawable.start();
                    tvContent.setVisibility(View.GONE);
                    tvContenttemp.setVisibility(View.VISIBLE);
                    tvContenttemp.setImageUrl(null);
                    tvContenttemp.setImageUrl(message.content.webImgUrl);
                    tvContenttemp.setPlaceHoldForeground(circularProgressDrawable);
                    tvContenttemp.setErrorImageResId(R.drawable.message_error_drawable);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContenttemp.setVisibility(View.GONE);
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getHost().getViewContext());
                    circularProgressDrawable.setColorSchemeColors(Color.DKGRAY);
                    circularProgressDrawable.setStrokeWidth(DisplayUtil.dip2px(3));
                    circularProgressDrawable.setCenterRadius(DisplayUtil.dip2px(20));
                    circularProgressDrawable.start();
                    // Without a web URL, tvContent shows the image: a known image URL is loaded
                    // together with the OSS key, otherwise the OSS key alone is resolved.
                    if (!TextUtils.isEmpty(message.content.imageUrl)) {
                        AusManager.createImageBindBuilder().
                                ossKey(message.content.ossUrl).url(message.content.imageUrl)
                                .width(tvContent.getWidth()).height(tvContent.getHeight())
                                .placeholder(circularProgressDrawable)
                                .errorRes(R.drawable.message_error_drawable)
                                .remoteUrlListener(new GetResultListener<String, Object>() {
                                    // The resolved URL replaces the content's image URL and is
                                    // posted so the presenter can save it in the stored message;
                                    // the OSS-key-only branch below does the same.
                                    @Override
                                    public void onSuccess(String s, Object o) {
                                        message.content.imageUrl = s;
                                        postEvent(message, s);
                                    }

                                    @Override
                                    public void onError(String s, String s1, Object o) {

                                    }
                                })
                                .bind(tvContent.getImageView());
                    } else if (!TextUtils.isEmpty(message.content.ossUrl)) {

                        AusManager.createImageBindBuilder().
                                ossKey(message.content.ossUrl)
                                .width(tvContent.getWidth()).height(tvContent.getHeight())
                                .placeholder(circularProgressDrawable)
                                .errorRes(R.drawable.message_error_drawable)
                                .remoteUrlListener(new GetResultListener<String, Object>() {
                                    @Override
                                    public void onSuccess(String s, Object o) {
                                        message.content.imageUrl = s;
                                        postEvent(message, s);
                                    }

                                    @Override
                                    public void onError(String s, String s1, Object o) {

                                    }
                                })
                                .bind(tvContent.getImageView());
                    } else {
                        // With no source at all, sizing gets -1 for both dimensions and the image
                        // URL is cleared.
                        MessageImageTool.decideImageSize(tvContent.getImageView(), -1, -1, null, null);
                        tvContent.setImageUrl(null);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One event carries the message and the resolved URL in arg1 to every listener; the presenter
     * reads the message's tag as its MessageDO.
     */
    private void postEvent(MessageVO<LinkImageContent> message, String s) {
        Event event = new Event(AUS_MESSAGE_GET_REALURL_EVENT, message);
        event.arg1 = s;
        for (EventListener listener : getListenerList()) {
            listener.onEvent(event);
        }
    }

    @Override
    public LinkImageContent convert(Map<String, Object> data, Map<String, String> localData) {
        try {
            LinkImageContent content = new LinkImageContent((String)data.get("osskey"), Integer.parseInt(String.valueOf(data.get("width"))), Integer.parseInt(String.valueOf(data.get("height"))));
            // The map's "imgUrl" becomes the web image URL, which makes binding use the temporary
            // view.
            content.webImgUrl = (String)data.get("imgUrl");
            if (localData != null && localData.containsKey("localUrl")) {
                content.localUrl = localData.get("localUrl");
            }

            if (localData != null && localData.containsKey("realImageUrl")) {
                // This key is where the presenter saves URLs resolved during binding.
                content.imageUrl = localData.get("realImageUrl");
            }

            if (localData != null && localData.containsKey("realBigImageUrl")) {
                content.imageBigUrl = localData.get("realBigImageUrl");
            }

            if (localData != null && localData.containsKey("linkUrl")) {
                content.linkUrl = localData.get("linkUrl");
            }

            return content;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public LinkImageContent convert(String templateData) {
        try {
            JSONObject object = JSON.parseObject(templateData);
            LinkImageContent content = new LinkImageContent(object.getString("osskey"), object.getInteger("width"), object.getInteger("height"));
            content.linkUrl = object.getString("linkUrl");
            content.imageUrl = object.getString("imgUrl");
            content.imageBigUrl = object.getString("imageBigUrl");
            content.webImgUrl = object.getString("webImgUrl");
            content.localUrl = object.getString("localUrl");
            return content;
        } catch (Exception e) {
            return null;
        }
    }
}
