/*
 * Shows image chat messages inside a chat bubble and turns raw message maps into ImageContent.
 * onCreate builds a BubbleMessageViewHelper that supplies view types, holders and the bubble
 * itself. onBindViewHolder then picks one of two image views and one image source, in this order:
 * an existing local file, a web image URL, a resolved image URL, or the ossUrl key. The ossUrl
 * also keys a string cache, so a local path or image URL learned on one bind is restored on later
 * binds. When the loader resolves a remote URL, the URL is stored on the content and sent to every
 * registered listener.
 */
package com.zalnotra.msg.ui.component.messageflow.message.image;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.cache.LazStringCacheManager;
import com.zalnotra.msg.ui.component.messageflow.BubbleMessageViewHelper;
import com.zalnotra.msg.ui.component.messageflow.message.BaseMessageView;
import com.zalnotra.msg.ui.component.messageflow.message.MessageViewHolder;
import com.zalnotra.msg.ui.util.MessageImageTool;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.opensdk.aus.AusManager;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class ImageMessageView extends BaseMessageView<ImageContent, MessageViewHolder> implements MessageContentConverter<ImageContent> {
    /**
     * Suffixes appended to the content's ossUrl to build cache keys; for example, an ossUrl of "k"
     * stores its local path under "k_suffix_localurl".
     */
    public static final String SUFFIX_LOCALURL = "_suffix_localurl";
    public static final String SUFFIX_IMAGEURL = "_suffix_imageurl";
    /**
     * Null until onCreate runs, so getType, onCreateViewHolder and binding all depend on onCreate
     * being called first.
     */
    private BubbleMessageViewHelper helper;
    private String tag;

    public ImageMessageView(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        // The helper receives the listener list, both bubble layout ids and the tag, and this view
        // delegates view types and holder creation to it.
        helper = new BubbleMessageViewHelper(host,getListenerList(), R.layout.chatting_item_msg_image_left,R.layout.chatting_item_msg_image_right,tag);
    }

    @Override
    public boolean isSupportType(MessageVO messageVo) {
      // Accepts only messages whose type string equals "3"; a null message is rejected.
      return messageVo==null?false:TextUtils.equals(messageVo.type,String.valueOf(3));
    }

    @Override
    public int getType(MessageVO<ImageContent> msg,int position) {
        return helper.getType(msg,position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return helper.createViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final MessageVO<ImageContent> messageVO, int position) {
        if(holder == null){
           return;
        }

        // The bubble is bound before the image content, so the bubble still renders if the image
        // steps below return early or throw.
        helper.bindBubbleView(holder,messageVO,position);
        helper.initBubbleDividerVisible(holder,messageDOS,position);
        MessageUrlImageView imageView = null;
        MessageUrlImageView tempView = null;
        ImageInfo imageInfo = new ImageInfo();
        // The holder views are cast to MessageUrlImageView; any exception during this bind,
        // including a failed cast, is printed and the row stays as far as binding got.
        try {
            imageView = (MessageUrlImageView)holder.tvContent;
            tempView = (MessageUrlImageView)holder.getView(R.id.tv_chatcontent_temp);
            ImageContent content = messageVO.content;
            if(content == null) {
                return;
            }
            if(imageView != null && tempView!=null){
                //初始化的时候不加载图片
                if(TextUtils.isEmpty(messageVO.content.webImgUrl)){
                    // Auto-size and auto-release are turned off only on the view that will show
                    // the image: imageView when there is no web URL, tempView otherwise.
                    imageView.setSkipAutoSize(true);
                    imageView.setAutoRelease(false);
                }else{
                    tempView.setSkipAutoSize(true);
                    tempView.setAutoRelease(false);
                }

                //1: 先用local path
                imageInfo.origPath = messageVO.content.localUrl;
                // The stored size is passed along so decideImageSize can size the view before any
                // bitmap arrives.
                imageInfo.origHeight = messageVO.content.height;
                imageInfo.origWidth = messageVO.content.width;

                if(TextUtils.isEmpty(messageVO.content.webImgUrl)  ) {
                    MessageImageTool.decideImageSize(imageView, imageInfo);
                }else{
                    //2: 用图片的url加载
                    tempView.setTag(messageVO.content.webImgUrl);
                    // tempView is tagged with the web URL and sized from the stored width, height
                    // and that URL.
                    MessageImageTool.decideImageSize(tempView,messageVO.content.width, messageVO.content.height, messageVO.content.webImgUrl, null);
                }


                final String localPath = messageVO.content.localUrl;
                final String osskey = messageVO.content.ossUrl;
                final String realImageUrl = messageVO.content.imageUrl;
                // When an ossUrl exists, an empty local path or image URL is filled from the
                // cache, and a non-empty one is written to it. For example, a bind with localUrl
                // "/a.jpg" stores it, and a later bind of a message with the same ossUrl but no
                // localUrl gets "/a.jpg" back.
                if(!TextUtils.isEmpty(osskey)) {
                    if(TextUtils.isEmpty(localPath)) {
                        messageVO.content.localUrl = LazStringCacheManager.getInstance().getValue(osskey + SUFFIX_LOCALURL);
                    }else{
                        LazStringCacheManager.getInstance().putStringValue(osskey + SUFFIX_LOCALURL, localPath);
                    }
                    if(TextUtils.isEmpty(realImageUrl)) {
                        messageVO.content.imageUrl = LazStringCacheManager.getInstance().getValue(osskey + SUFFIX_IMAGEURL);
                    }else{
                        LazStringCacheManager.getInstance().putStringValue(osskey + SUFFIX_IMAGEURL, realImageUrl);
                    }
                }
                // Only tempView gets a click listener here; a click sends "message_click_content"
                // with this message to each listener in turn.
                tempView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Iterator<EventListener> iterator = getListenerList().iterator();
                        while(iterator.hasNext()) {
                            EventListener listener = iterator.next();
                            listener.onEvent(new Event("message_click_content", messageVO));
                        }
                    }
                });

                // 如果本地文件存在, 直接用本地路径加载
                if(!TextUtils.isEmpty(messageVO.content.localUrl)){
                    // This uses localUrl after the cache fill above. If the file is missing,
                    // control falls through to the remote branches with imageView already visible.
                    imageView.setVisibility(View.VISIBLE);
                    tempView.setVisibility(View.GONE);
                    File localFile = new File(messageVO.content.localUrl);
                    if(localFile.exists()) {
                        // The size comes from imageView's current width and height, which Android
                        // reports as 0 before the view has been laid out.
                        AusManager.createImageBindBuilder()
                                .ossKey(messageVO.content.ossUrl)
                                .local(messageVO.content.localUrl)
                                .width(imageView.getWidth())
                                .height(imageView.getHeight())
                                .bind(imageView.getImageView());
                        return;
                    }
                }

                // Web URL branch: tempView replaces imageView and loads the URL, with a spinner
                // placeholder and an error drawable.
                if(!TextUtils.isEmpty(messageVO.content.webImgUrl)) {
                    CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getHost().getViewContext());
                    circularProgressDrawable.setColorSchemeColors(Color.DKGRAY);
                    circularProgressDrawable.setStrokeWidth(DisplayUtil.dip2px(3));
                    circularProgressDrawable.setCenterRadius(DisplayUtil.dip2px(20));
                    circularProgressDrawable.start();
                    imageView.setVisibility(View.GONE);
                    tempView.setVisibility(View.VISIBLE);
                    tempView.setImageUrl(null);
                    tempView.setImageUrl(messageVO.content.webImgUrl);
                    tempView.setPlaceHoldForeground(circularProgressDrawable);
                    tempView.setErrorImageResId(R.drawable.message_error_drawable);
                    return;
                }


                // 如果上面2个都不满足, 就用 aus 加载,用osskey加载
                imageView.setVisibility(View.VISIBLE);
                tempView.setVisibility(View.GONE);

                // The spinner is dark gray with a 3dp stroke and a 20dp radius; both loader
                // branches below use it.
                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getHost().getViewContext());
                circularProgressDrawable.setColorSchemeColors(Color.DKGRAY);
                circularProgressDrawable.setStrokeWidth(DisplayUtil.dip2px(3));
                circularProgressDrawable.setCenterRadius(DisplayUtil.dip2px(20));
                circularProgressDrawable.start();

                // A known image URL is preferred over loading by ossUrl alone.
                if(!TextUtils.isEmpty(messageVO.content.imageUrl)){
                    AusManager.createImageBindBuilder()
                            .ossKey(messageVO.content.ossUrl)
                            .url(messageVO.content.imageUrl)
                            .width(imageView.getWidth())
                            .height(imageView.getHeight())
                            .placeholder(circularProgressDrawable)
                            .errorRes(R.drawable.message_error_drawable)
                            .remoteUrlListener(new GetResultListener<String, Object>() {
                                @Override
                                public void onSuccess(String s, Object target) {
                                    // Storing the resolved URL means the next bind takes this
                                    // imageUrl branch, and the cache write above then saves it
                                    // under the ossUrl key.
                                    messageVO.content.imageUrl = s;
                                    postEvent(messageVO, s);
                                }
                                // Load failures are not forwarded to listeners.
                                @Override
                                public void onError(String s, String s1, Object target) {}
                            })
                            .bind(imageView.getImageView());
                    return;
                }

                // With only an ossUrl, the loader resolves the remote URL itself and reports it
                // through the same success path.
                if(!TextUtils.isEmpty(messageVO.content.ossUrl)){
                    AusManager.createImageBindBuilder()
                            .ossKey(messageVO.content.ossUrl)
                            .width(imageView.getWidth())
                            .height(imageView.getHeight())
                            .placeholder(circularProgressDrawable)
                            .errorRes(R.drawable.message_error_drawable)
                            .remoteUrlListener(new GetResultListener<String, Object>() {
                
                                @Override
                                public void onSuccess(String s, Object target) {
                                    messageVO.content.imageUrl = s;
                                    postEvent(messageVO, s);
                                }
                                @Override
                                public void onError(String s, String s1, Object target) {}
                            })
                            .bind(imageView.getImageView());
                    return;
                }

                // No source at all: the view is sized with -1 width and height and no URL, and its
                // image URL is cleared.
                MessageImageTool.decideImageSize(imageView.getImageView(), -1, -1, null, null);
                imageView.setImageUrl(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the resolved URL in an AUS_MESSAGE_GET_REALURL_EVENT event, with the message as
     * payload and the URL in arg1, and delivers it to each listener in order.
     */
    private void postEvent(MessageVO messageVO, String imageUrl) {
        Event event = new Event<MessageVO>(AUS_MESSAGE_GET_REALURL_EVENT, messageVO);
        event.arg1 = imageUrl;
        Iterator<EventListener> iterator = getListenerList().iterator();
        while (iterator.hasNext()) {
            EventListener listener = iterator.next();
            listener.onEvent(event);
        }
    }

    public static final String AUS_MESSAGE_GET_REALURL_EVENT = "aus_get_url";

    @Override
    public ImageContent convert(Map<String, Object> messageBody, Map<String, String> message) {
        // Width and height go through String.valueOf before parsing, so both 640 and "640" become
        // 640. A missing width becomes "null", which makes parseInt throw, so the method returns
        // null; a null body or a non-String osskey also ends in null.
        try {
            ImageContent imageCOntent = new ImageContent(
                    (String) messageBody.get("osskey"),
                    Integer.parseInt(String.valueOf(messageBody.get("width"))),
                    Integer.parseInt(String.valueOf(messageBody.get("height"))));
            imageCOntent.webImgUrl = (String) messageBody.get("imgUrl");
            // localUrl, realImageUrl and realBigImageUrl come only from the second map, and only
            // when their keys are present.
            if(message!=null && message.containsKey("localUrl")){
                imageCOntent.localUrl = message.get("localUrl");
            }

            if(message!=null &&message.containsKey("realImageUrl")){
                imageCOntent.imageUrl = message.get("realImageUrl");
            }

            if(message!=null && message.containsKey("realBigImageUrl")){
                imageCOntent.imageBigUrl = message.get("realBigImageUrl");
            }
            return imageCOntent;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
