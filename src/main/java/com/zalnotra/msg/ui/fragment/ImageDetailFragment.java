/*
 * Shows one chat image full screen in a zoomable view, choosing its source from the arguments
 * stored by newInstance. onCreate copies those arguments into fields. onViewCreated then sets the
 * zoom limits, wires a long press that offers to save the image and a single tap that closes the
 * host activity, and loads the image. A local path, a web URL or an http URL is loaded directly
 * through Phenix. Otherwise AusManager binds the image from the OSS key, and the remote URL it
 * resolves is sent as an event to the listener given to setEventListener.
 */
package com.zalnotra.msg.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.oblaren.reseller.R;
import com.zalnotra.msg.ui.util.ImageSaveUtil;
import com.zalnotra.msg.ui.view.MultiTransformImageView;
import com.zalnotra.msg.ui.view.MultiTransformImgPositionController;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.aus.AusManager;
import com.taobao.message.opensdk.widget.listener.IEventHandler;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.phenix.intf.Phenix;

public class ImageDetailFragment extends Fragment implements IEventHandler {
    /**
     * Event name used when the URL resolved for an OSS key is forwarded to mEventListener; the
     * event payload is that URL.
     */
    public static final String EVENT_OSSKEY2IMAGEURL = "osskey2imageevent";

    private String mOssKey;
    private String mImageUrl;
    private String mLocalUrl;
    private String mWebImgUrl;
    private int mWidth;
    private int mHeight;
    private MultiTransformImageView mImageView;
    /**
     * False by default, so a long press does nothing until setEnableLongPress(true) is called; it
     * is read on each press, so it can change after the view exists.
     */
    private boolean isEnableLongPress = false;
    private EventListener mEventListener;
    /**
     * Passed to both AusManager bindings; on success it wraps the resolved URL in an
     * EVENT_OSSKEY2IMAGEURL event, which is dropped when no listener is set, and errors are
     * ignored.
     */
    private GetResultListener<String, Object> mGetResultListener = new GetResultListener<String, Object>() {
        @Override
        public void onSuccess(String url, Object arg0) {
            if (mEventListener != null) {
                Event<String> event = new Event<>(EVENT_OSSKEY2IMAGEURL, url);
                mEventListener.onEvent(event);
            }
        }

        @Override
        public void onError(String errorCode, String msg, Object arg0) {

        }
    };

    /**
     * Every value goes into the argument bundle so onCreate can read it back, also after the
     * framework recreates the fragment; width and height are used only by the OSS-key bindings.
     */
    public static ImageDetailFragment newInstance(String ossKey, String imageUrl, String localUrl,
                                                  String webImgUrl, int width, int height) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ossKey", ossKey);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("localUrl", localUrl);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        bundle.putString("webImgUrl", webImgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEnableLongPress(boolean enableLongPress) {
        isEnableLongPress = enableLongPress;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance; a missing key yields null for the strings and 0 for the ints.
        mOssKey = getArguments().getString("ossKey");
        mImageUrl = getArguments().getString("imageUrl");
        mLocalUrl = getArguments().getString("localUrl");
        mWebImgUrl = getArguments().getString("webImgUrl");
        mWidth = getArguments().getInt("width");
        mHeight = getArguments().getInt("height");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImageView = view.findViewById(R.id.image_detail_img);
        mImageView.setTransformEnabled(true);
        // The upper bound is 2.5 times the view's own maximum, capped at 10: a maximum of 3 gives
        // 7.5, while 5 would give 12.5 and is cut to 10.
        float maxScale = Math.min(mImageView.maxZoomScale() * 2.5f, 10f);
        mImageView.setZoomLimit(mImageView.minZoomScale(), maxScale);

        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEnableLongPress) {
                    return false;
                }
                // The dialog has this single item, so index 0 in the click handler is the save
                // action.
                String[] items = {Env.getApplication().getResources()
                        .getString(R.string.lazada_im_btn_saveimage)};
                // The fragment may be detached when the press arrives, and the dialog needs the
                // activity as its context.
                if (getActivity() == null) {
                    return false;
                }
                new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ImageSaveUtil.getInstance().saveImageView(mImageView, new ImageSaveUtil.ImageSaveListener() {
                                @Override
                                public void onSuccess() {
                                    // A successful save closes the viewer; the activity is looked
                                    // up again because the fragment may be detached by the time
                                    // the callback runs.
                                    if (getActivity() != null) {
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                }).show();
                return false;
            }
        });

        mImageView.setOnDoubleTapListener(new MultiTransformImgPositionController.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap closes the whole host activity, not only this
                    // fragment.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });


        // Source priority is the local path, then the web image URL, then imageUrl if it begins
        // with http (which also matches https), and last the OSS-key binding; a message with both
        // a local path and an http imageUrl is shown from the local path.
        if (!TextUtils.isEmpty(mLocalUrl)) {
            displayImage(mImageView, mLocalUrl, R.drawable.default_icon, R.drawable.default_icon);
        } else if (!TextUtils.isEmpty(mWebImgUrl)) {
            displayImage(mImageView, mWebImgUrl, R.drawable.default_icon, R.drawable.default_icon);
        } else if (!TextUtils.isEmpty(mImageUrl) && mImageUrl.startsWith("http")) {
            displayImage(mImageView, mImageUrl, R.drawable.default_icon, R.drawable.default_icon);
        } else {
            // At this point imageUrl is empty or not an http address; when present it goes to the
            // binder with the OSS key, otherwise the OSS key alone is bound with the stored size.
            if (!TextUtils.isEmpty(mImageUrl)) {
                AusManager.createImageBindBuilder()
                        .ossKey(mOssKey)
                        .url(mImageUrl)
                        .width(mWidth)
                        .height(mHeight)
                        .placeholderRes(R.drawable.default_icon)
                        .errorRes(R.drawable.default_icon)
                        .remoteUrlListener(mGetResultListener)
                        .bind(mImageView);
            } else {
                AusManager.createImageBindBuilder()
                        .ossKey(mOssKey)
                        .width(mWidth)
                        .height(mHeight)
                        .placeholderRes(R.drawable.default_icon)
                        .errorRes(R.drawable.default_icon)
                        .remoteUrlListener(mGetResultListener)
                        .bind(mImageView);
            }
        }
    }

    public static void displayImage(ImageView imageView, String uri, int placeholder, int fail) {
        displayImage(imageView, uri, placeholder, fail, 1.0F);
    }

    public static void displayImage(ImageView imageView, String uri, int placeholder, int fail, float sizeRatio) {
        // The view's current measured width and height go to limitSize, and sizeRatio is passed
        // through to into; placeholder and fail are drawable ids shown while loading and on error.
        Phenix.instance().load(uri).placeholder(placeholder).error(fail).limitSize(imageView, imageView.getMeasuredWidth(), imageView.getMeasuredHeight()).into(imageView, sizeRatio);
    }

    @Override
    public void setEventListener(EventListener listener) {
        // Replaces any earlier listener; passing null stops the resolved-URL events.
        mEventListener = listener;
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
