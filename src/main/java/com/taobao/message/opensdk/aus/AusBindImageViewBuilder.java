/*
 * Loads an image into an ImageView from a direct or local URL first and, when that URL is empty or
 * its load fails, from a download URL fetched for the OSS key. The setters fill the builder's
 * fields and return the same builder, and bind() starts the work; no field is read before bind(),
 * so all setters must come first. The view's R.id.always tag points at the builder last bound to
 * it, and binding cancels the previous one through the shared ifInvalid flag. The cache keys
 * handed to Phenix come from DefaultCacheKeyInspector and are built from the OSS key, size and
 * rotation rather than from the URL.
 */
package com.taobao.message.opensdk.aus;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.zalnotra.pdp.R;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.opensdk.aus.downloadtoken.GetDownloadToken;
import com.taobao.phenix.cache.CacheKeyInspector;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;

/**
 * Aus put image to imageview and create by builder
 */
public class AusBindImageViewBuilder {
    private static final String TAG = "AusBindImageViewBuilder";
    //osskey
    private String ossKey;
    //width
    private Integer width;
    //height
    private Integer height;
    //image rotation
    private Integer rotation;
    //url
    private String url;
    //remote url listener
    private GetResultListener<String, Object> listener;
    /**
     * switchImage2Error shows this as the view's background, not its image, and the OSS key path
     * passes it to Phenix as the error drawable. It stays null if it was never set or if the
     * resource lookup failed.
     */
    private Drawable error;
    /**
     * Set as the image at the start of bind() and passed to Phenix again on the OSS key path; a
     * null value clears the view's image.
     */
    private Drawable placeholder;
    /**
     * Only cancel() sets this, and nothing clears it. Callbacks check it before their own view
     * updates, so a replaced builder skips the writes it still has pending.
     */
    private boolean ifInvalid;

    /**
     * Set osskey
     * @param ossKey osskey
     * @return builder
     */
    public AusBindImageViewBuilder ossKey(String ossKey) {
        this.ossKey = ossKey;
        return this;
    }

    /**
     * Set image file path without url resource
     * @param localPath image file path
     * @return
     */
    public AusBindImageViewBuilder local(String localPath) {
        // Wraps the path with Phenix's file scheme and replaces any URL set earlier; whichever of
        // local() and url() is called last wins.
        url = SchemeInfo.wrapFile(localPath);
        return this;
    }

    /**
     * Set image file path of url
     * @param url image file path of url
     * @return
     */
    public AusBindImageViewBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Set image width
     * @param width image width
     * @return
     */
    public AusBindImageViewBuilder width(Integer width) {
        this.width = width;
        return this;
    }

    /**
     * Set image height
     * @param height image height
     * @return
     */
    public AusBindImageViewBuilder height(Integer height) {
        this.height = height;
        return this;
    }

    /**
     * Set rotation
     * @param ratation rotation for image
     * @return
     */
    public AusBindImageViewBuilder rotation(Integer ratation) {
        this.rotation = ratation;
        return this;
    }

    /**
     * Set listener
     * @param listener to listen the rpc result
     * @return
     */
    public AusBindImageViewBuilder remoteUrlListener(GetResultListener<String, Object> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * drawable integer resources to show when load image error
     * @param errorRes
     * @return
     */
    public AusBindImageViewBuilder errorRes(Integer errorRes) {
        error = getDrawableByRes(errorRes);
        return this;
    }

    /**
     * drawable integer resources to show as placeholder
     * @param placeholderRes
     * @return
     */
    public AusBindImageViewBuilder placeholderRes(Integer placeholderRes) {
        placeholder = getDrawableByRes(placeholderRes);
        return this;
    }

    /**
     * drawable to show when load image error
     * @param error
     * @return
     */
    public AusBindImageViewBuilder error(Drawable error) {
        this.error = error;
        return this;
    }

    /**
     * drawable to show as placeholder
     * @param placeholder
     * @return
     */
    public AusBindImageViewBuilder placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Bind image view
     * @param imageView
     */
    public void bind(@NonNull ImageView imageView) {
        bindImageView(imageView);
    }

    private void bindImageView(@NonNull final ImageView imageView) {
        // A view bound again may still hold a builder whose request is in flight; cancelling that
        // builder stops its later view updates.
        Object oldBinder = imageView.getTag(R.id.always);
        if(oldBinder instanceof AusBindImageViewBuilder) {
            ((AusBindImageViewBuilder)oldBinder).cancel();
        }
        imageView.setTag(R.id.always,this);
        //set placeholder first
        imageView.setImageDrawable(placeholder);
        // An empty or null url skips the direct load and goes straight to the OSS key path.
        if(!TextUtils.isEmpty(url)) {
            Phenix.instance()
                    .load(url, new DefaultCacheKeyInspector(ossKey, width, height, rotation))
                    .failListener(new IPhenixListener<FailPhenixEvent>() {
                        @Override
                        public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                            MessageLog.e(TAG, "loadUrl error");
                            // A failed direct load falls back to the OSS key path. This still runs
                            // after cancel(), so the token request and the remote URL listener
                            // still fire, although the view updates are skipped.
                            bindImageViewByOsskey(imageView);
                            return false;
                        }
                    })
                    .succListener(new IPhenixListener<SuccPhenixEvent>() {
                        @Override
                        public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                            // The drawable is applied only when it is final and non-null and this
                            // builder has not been cancelled; intermediate events are ignored.
                            if (!ifInvalid && succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                                BitmapDrawable drawable = succPhenixEvent.getDrawable();
                                setDrawable(imageView, drawable);
                                // Records the url now shown under the tv_img_id tag;
                                // switchImage2Error clears the same tag.
                                imageView.setTag(com.oblaren.reseller.R.id.tv_img_id, url);

                            }
                            return true;
                        }
                    })
                    .fetch();
        }else {
            bindImageViewByOsskey(imageView);
        }
    }

    @Nullable
    private Drawable getDrawableByRes(int resInt) {
        try {
            return ResourcesCompat.getDrawable(Env.getApplication().getResources(), resInt, Env.getApplication().getTheme());
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * Cancel to update image
     */
    public void cancel() {
        // Only marks the builder invalid. A request already sent is not stopped; its later
        // callbacks just skip their view updates.
        ifInvalid = true;
    }

    private void bindImageViewByOsskey(@NonNull final ImageView imageView) {
        // With no OSS key there is nothing to fall back to, so the view goes straight to the error
        // state and the remote URL listener is not called.
        if(TextUtils.isEmpty(ossKey)) {
            MessageLog.e(TAG, "osskey is null");
            switchImage2Error(imageView);
        }else {
            // Asks the server for a download URL using the same size and rotation that go into the
            // cache key, then loads that URL with Phenix.
            getRemoteUrlByOssKey(ossKey, width, height, rotation, new GetResultListener<String, Object>() {
                @Override
                public void onSuccess(String data, Object context) {
                    if(!ifInvalid) {
                        // The inspector is built from the same fields as on the direct path, so
                        // both paths produce the same cache keys for this builder.
                        PhenixCreator creator = Phenix.instance().load(data, new DefaultCacheKeyInspector(ossKey, width, height, rotation));
                        creator.placeholder(placeholder);
                        creator.error(error);
                        creator.into(imageView);
                        // Stores this builder's url field, not the fetched download URL, under the
                        // tv_img_id tag.
                        imageView.setTag(com.oblaren.reseller.R.id.tv_img_id, url);

                    }
                    // The listener receives the download URL even when the builder was cancelled
                    // and the view was left alone.
                    if(listener != null){
                        listener.onSuccess(data, context);
                    }
                }

                @Override
                public void onError(String error, String detail, Object context) {
                    // A failed token request shows the error state unless the builder was
                    // cancelled, then forwards the error, detail and context unchanged.
                    switchImage2Error(imageView);
                    if(listener != null){
                        listener.onError(error, detail, context);
                    }
                }
            });
        }
    }

    private void getRemoteUrlByOssKey(@NonNull String ossKey, @Nullable Integer width,
                                      @Nullable Integer heigth, @Nullable Integer rotation,
                                      @NonNull GetResultListener<String, Object> listener) {
        GetDownloadToken getToken = new GetDownloadToken();
        getToken.getDownloadToken(ossKey, width, heigth, rotation, listener);
    }

    /**
     * Default cache key
     */
    private static class DefaultCacheKeyInspector extends CacheKeyInspector {
        //osskey
        private String ossKey;
        //width
        private Integer width;
        //height
        private Integer heigth;
        //rotation
        private Integer rotation;
        /**
         * DefaultCacheKeyInspector constructor
         * @param ossKey
         * @param width
         * @param heigth
         * @param rotation
         */
        public DefaultCacheKeyInspector(@Nullable String ossKey, @Nullable Integer width, @Nullable Integer heigth, @Nullable Integer rotation) {
            // An empty key is replaced by the current time in milliseconds, so keys from an
            // inspector built without a key differ from those of earlier loads.
            this.ossKey = TextUtils.isEmpty(ossKey) ? String.valueOf(System.currentTimeMillis()) : ossKey;
            this.width = width;
            this.heigth = heigth;
            this.rotation = rotation;
        }

        /**
         * Override method of super class. DefaultCacheKeyInspector cache key
         * @param originalKey
         * @param suggestCacheKey
         * @return DefaultCacheKeyInspector cache key for memory
         */
        @Override
        public String inspectMemoryCacheKey(String originalKey, String suggestCacheKey) {
            // Ignores the keys Phenix suggests and uses only the key, size and rotation; the
            // prefix keeps memory keys and disk keys apart.
            return getCacheKey("memory");
        }

        @Override
        public String inspectDiskCacheKey(String originalKey, String suggestCacheKey) {
            return getCacheKey("disk");
        }

        /**
         * Joins the prefix, the key and each non-null value with underscores. For key abc, width
         * 100, no height and rotation 90, the memory key is memory_abc_100_90.
         */
        private String getCacheKey(@NonNull String prefix) {
            StringBuilder cacheKeyBuilder = new StringBuilder(prefix);
            cacheKeyBuilder.append("_").append(ossKey);
            if(width != null) {
                cacheKeyBuilder.append("_").append(width);
            }
            if(heigth != null) {
                cacheKeyBuilder.append("_").append(heigth);
            }
            if(rotation != null) {
                cacheKeyBuilder.append("_").append(rotation);
            }
            return cacheKeyBuilder.toString();
        }
    }

    /**
     * Switch image to error image
     * @param imageView
     */
    private void switchImage2Error(@NonNull final ImageView imageView) {
        // A cancelled builder leaves the view as the newer builder set it.
        if(ifInvalid) {
            return;
        }
        imageView.setImageDrawable(null);
        // The image is cleared and the error drawable becomes the background, so it shows in place
        // of the image; a null error drawable clears the background.
        ViewCompat.setBackground(imageView, error);
        imageView.setTag(com.oblaren.reseller.R.id.tv_img_id, null);
    }

    /**
     * Set drawable to image view
     * @param imageView
     * @param drawable
     */
    private void setDrawable(@NonNull final ImageView imageView, Drawable drawable) {
        // Checks again at the point of writing, so the view changes only while this builder is
        // still current.
        if(ifInvalid) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }
}
