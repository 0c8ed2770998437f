/*
 * Drives the product header image pager. Each page inflates one layout and loads one URL from
 * mDatas. When a video with a URL is set, a slot is inserted at index 0, and that first page hosts
 * either a YouTube view or an aliyun player delegate instead of opening the gallery. Colour SKU
 * data is copied and padded so the full-screen gallery's pages line up with the pager's positions.
 * The gallery calls back through GalleryIndexChangeManager to select colours in SkuManager and to
 * send tracking events. Call setVideo after the image list is set and before setDefaultSku, and
 * set skuManager and skuPanelEntity before setDefaultSku, because each step reads what the
 * previous one built.
 */
package com.oblaren.reseller.pdp.viewadapter.header;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.middleware.ResellerToast;
import com.oblaren.reseller.middleware.gallery.GalleryIndexChangeManager;
import com.oblaren.reseller.middleware.gallery.IGallertIndexChangeReportListener;
import com.oblaren.reseller.middleware.gallery.IGalleryIndexChangeListener;
import com.oblaren.reseller.middleware.gallery.ImageGalleryActivity;
import com.oblaren.reseller.middleware.image.ResellerImageDecider;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.PDPVideo;
import com.oblaren.reseller.pdp.data.pdp.PDPHeaderData;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPanelEntity;
import com.oblaren.reseller.pdp.data.sku.SkuPropertyVidInfoEntity;
import com.oblaren.reseller.pdp.sku.SkuManager;
import com.oblaren.reseller.pdp.viewadapter.PDPContentAdapter;
import com.oblaren.reseller.utils.PdpNetworkUtils;
import com.oblaren.reseller.utils.UrlCheckUtil;
import com.oblaren.reseller.video.lazvideo.LazVideoPlayerDelegate;
import com.oblaren.reseller.video.menu.DefaultPlayerUIController;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.android.utils.StringUtil;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerMuteListener;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides feeding the pager, this object is the target that the gallery activity reaches through
 * keys registered with GalleryIndexChangeManager, and the init listener passed to each YouTube
 * view it initialises.
 */
public class PDPHeaderImageAdapter extends PagerAdapter
        implements IGalleryIndexChangeListener, IGallertIndexChangeReportListener,
        YouTubePlayerInitListener {

    public static final String TAG = "PDPHeaderImageAdapter";
    /**
     * Weak hold on the view first built for page 0, so refreshWithVideo can redo its setup without
     * keeping a detached view alive.
     */
    public WeakReference<View> firstView;
    public int index = 0; // 当前页面所在的位置,初始位置为0.
    /**
     * One URL per page; once a video is set, index 0 is the video slot and the images follow.
     * initVideoData inserts into this list in place.
     */
    public List<String> mDatas;
    /**
     * Read only in playerStart together with the Wi-Fi check; while false, the aliyun player shows
     * its paused controller instead of starting.
     */
    private boolean needAutoPlay = false;
    /**
     * Points at the YouTube view most recently created by modifyVideoContainer; pauseVideo and
     * releaseVideo act on this one only.
     */
    private WeakReference<YouTubePlayerView> youTubePlayerViewWeakReference;
    /**
     * The YouTube view on which initialize has already run; playYouTubeVideo compares against it
     * so one view is never initialised or given listeners twice.
     */
    private WeakReference<YouTubePlayerView> initializedYouTubePlayerReference;
    /**
     * Delegate from the latest aliyun setup, used by pauseVideo and releaseVideo.
     */
    private WeakReference<LazVideoPlayerDelegate> lazVideoPlayerDelegateWeakReference;
    public SkuPanelEntity skuPanelEntity;
    public PDPVideo video;
    PDPHeaderData pdpHeaderData;
    public SkuManager skuManager;
    private Context mContext;
    /**
     * After initColorVidSelectData, colorVids, colorVidNames, colorVidAvailable and values hold
     * one entry per gallery page, aligned by index with colorUrls.
     */
    private ArrayList<String> colorVids;
    /**
     * Copy of mDatas taken when the colour data is built, sent to the gallery as its image list.
     */
    private ArrayList<String> colorUrls;
    private ArrayList<Boolean> colorVidAvailable;
    private ArrayList<String> colorVidNames;
    private List<SkuPropertyVidInfoEntity> values;
    public SkuInfoEntity defaultSku;
    private String colorPid;//颜色pid
    PDPContentAdapter pdpContentAdapter;
    private String itemId;
    /**
     * Set once the video slot is in mDatas; it stops a second insert and marks page 0 as the video
     * page for the page setup code.
     */
    private boolean hasVideo = false;
    private boolean hasTrackVideoStart = false;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * These getters return the live lists, which stay null until initColorVidSelectData has built
     * them.
     */
    public ArrayList<String> getColorVids() {
        return colorVids;
    }

    public ArrayList<String> getColorVidNames() {
        return colorVidNames;
    }

    public ArrayList<String> getColorUrls() {
        return colorUrls;
    }

    public List<SkuPropertyVidInfoEntity> getValues() {
        return values;
    }

    public PDPVideo getVideo() {
        return video;
    }

    /**
     * Inserts the video slot into the current mDatas, so the image list must already be set;
     * calling it before setDefaultSku lets the copied colour URLs include that slot.
     */
    public void setVideo(PDPVideo video) {
        this.video = video;
        initVideoData();
    }

    public void setPdpHeaderData(PDPHeaderData pdpHeaderData) {
        this.pdpHeaderData = pdpHeaderData;
    }

    public void setPdpContentAdapter(PDPContentAdapter pdpContentAdapter) {
        this.pdpContentAdapter = pdpContentAdapter;
    }


    /**
     * A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing. The list
     * is kept by reference, so it must accept inserts if setVideo adds a slot later.
     */
    public PDPHeaderImageAdapter(List<String> datas, Context context) {
        mDatas = datas;
        mContext = context;
        ensureDataSafe();
    }

    private void ensureDataSafe() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    /**
     * Same null handling as the constructor; the video slot is not re-added here, and the pager is
     * not notified of the change.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
        ensureDataSafe();
    }

    /**
     * Rebuilds the colour lists from the new default SKU; initColorVidSelectData reads skuManager
     * and skuPanelEntity, so both need to be set first.
     */
    public void setDefaultSku(SkuInfoEntity defaultSku) {
        this.defaultSku = defaultSku;
        initColorVidSelectData();
    }

    public void setSkuManager(SkuManager skuManager) {
        this.skuManager = skuManager;
    }

    public void setSkuPanelEntity(SkuPanelEntity skuPanelEntity) {
        this.skuPanelEntity = skuPanelEntity;
    }

    /**
     * Gives the video its own first page: the cover URL goes in front, or the current first image
     * is repeated when there is no cover. Example: [a, b] with cover v becomes [v, a, b]; without
     * a cover it becomes [a, a, b]. Only a non-empty videoUrl triggers this, and hasVideo limits
     * it to once.
     */
    void initVideoData() {
        if (video != null && !TextUtils.isEmpty(video.videoUrl) && !hasVideo) {
            hasVideo = true;
            if (!TextUtils.isEmpty(video.url)) {
                mDatas.add(0, video.url);
            } else {
                mDatas.add(0, mDatas.get(0));
            }
        }
    }

    /**
     * init the color vid lists used by the sku gallery preview
     */
    void initColorVidSelectData() {
        // Only builds colour lists when SKUs exist and a colour property is present; otherwise the
        // lists keep their previous values.
        if (skuManager != null && skuManager.hasSKU && skuPanelEntity.hasColorPid()) {
            this.colorUrls = new ArrayList<>();
            this.colorUrls.addAll(mDatas);
            this.colorVids = skuPanelEntity.findColorVids();
            this.colorVidNames = skuPanelEntity.findColorVidNames();
            this.colorPid = skuPanelEntity.findColorPid();
            this.values = skuPanelEntity.findColorValues();
            this.colorVidAvailable = skuPanelEntity.findColorAvailable(values, skuManager);
            int mainUrlSize = mDatas.size();
            //初始化数据，用预览替补
            String skuImageUrl = skuPanelEntity.findSelectVid(defaultSku, this.colorPid);
            // The padding values are taken from the selected colour's index before anything is
            // inserted (index 0 when it is not found), so every prepended slot repeats the
            // selected colour. This needs values and colorVidAvailable to be non-empty.
            int selectIndex = Math.max(0, this.colorVids.indexOf(skuImageUrl));
            SkuPropertyVidInfoEntity propertyValue = values.get(selectIndex);
            SkuPropertyVidInfoEntity colorPropertyValue = values.get(selectIndex);
            Boolean vidAvailable = colorVidAvailable.get(selectIndex);
            // initSize is how many images exceed colours. Example: 5 URLs and 3 colours give 2, so
            // two copies of the selected colour go in front; pages 0 and 1 then map to the
            // selected colour and pages 2 to 4 to the three colours. With as many colours as
            // images or more, nothing is added.
            int initSize = mainUrlSize - this.colorVids.size();
            if (initSize > 0) {
                for (int i = 0; i < initSize; i++) {
                    // Every insert goes to index 0 of all four lists in the same pass, keeping
                    // them equal in length and aligned.
                    this.colorVids.add(0, skuImageUrl);
                    this.values.add(0, colorPropertyValue);
                    this.colorVidNames.add(0, propertyValue.valueText);
                    this.colorVidAvailable.add(0, vidAvailable);
                }
            }
        }
    }

    /**
     * Includes the video slot when one was inserted.
     */
    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * instantiateItem returns the inflated view itself as the page key, so an identity check is
     * enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, then added explicitly, because the pager expects the adapter
        // to put the page into the container.
        View view = LayoutInflater.from(container.getContext()).
                inflate(R.layout.layout_pdp_image_video_header, container, false);
        modifyImageViewContainer(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; no player is paused or released here, pauseVideo and
        // releaseVideo do that.
        container.removeView((View) object);
    }

    @Override
    public void onIndexChange(int page, boolean needAdjustIndexChange) {
        // Called from the gallery when its shown page changes. The page must index into colorVids,
        // whose padded front entries repeat the selected colour, so the same index is valid for
        // values.
        if (skuPanelEntity != null && skuPanelEntity.hasColorPid() && colorVids != null && colorVids.size() > 0 && page < colorVids.size()) {
            // True when the colour already selected for colorPid equals the vid stored for this
            // page, in which case no automatic re-selection is posted below.
            boolean noNeedAutoSelectColorVid = skuManager.getSelectPidValue(colorPid).equals(colorVids.get(page));
            if (!TextUtils.isEmpty(colorPid) && values != null && values.size() > 0 && skuManager != null) {
                //在scroll到不可用图片的时候，只进行滚动，不进行vid选中联动
                if (!skuManager.availablePropItem(colorPid, values.get(page))) {
                    // Returns right after the toast, so no SKU state changes for an unavailable
                    // colour.
                    ResellerToast.showMsg(AppContext.getContext().getString(R.string.sku_out_of_stock));
                    return;
                }
                //选中规格联动
                if (needAdjustIndexChange) {
                    // With needAdjustIndexChange, the content adapter applies the page's vid and
                    // then runs its own colour-change handling for this page; without a content
                    // adapter nothing happens.
                    if (pdpContentAdapter != null) {
                        pdpContentAdapter.setSelectColorVid(values.get(page).valueId);
                        pdpContentAdapter.doWhenSelectColor(page);
                    }
                } else {
                    //when init first activity and default value is special ,current index need select default value
                    if (skuManager.needDoSpecialVidSelect) {
                        // The flag is cleared before the call so this one-off selection, which
                        // uses skuManager's own special pid and value rather than this page's
                        // colour, runs only once.
                        skuManager.needDoSpecialVidSelect = false;
                        skuManager.onAllSkuSelectNew(skuManager.specialPid, skuManager.specialVidInfo);
                    } else if (!noNeedAutoSelectColorVid) {
                        // Posted to the main looper so the selection runs after this callback
                        // returns rather than inside it; values.get(page) is read when the
                        // runnable runs, not when it is posted.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                skuManager.onAllSkuSelectNew(colorPid, values.get(page));
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onReportIndexChange(int page) {
        // Sends a slide event. Example: page 2 gives index "2" and an spm ending in
        // ".header_see_slide_image.2".
        Map<String, String> params = new HashMap<String, String>();
        params.put("itemId", itemId);
        params.put("index", "" + page);
        params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".header_see_slide_image." + page);
        UTTracker.trackClickEvent("Page_PDP", "header_see_slide_image", params);
    }

    /**
     * Shows the video container, hides the play icon, and on the first call for a given view
     * initialises it with this adapter as init listener, which leads to onInitSuccess and then
     * loadVideo. Needs an Activity context on the page and a video whose source is "youtube".
     */
    void playYouTubeVideo(View headerLoot, YouTubePlayerView youTubePlayerView, FrameLayout videoContainer, ImageView ivPlayer) {
        Context context = headerLoot.getContext();
        if (context instanceof Activity) {
            if (video != null && youTubePlayerView != null && video.source.equals("youtube")) {
                videoContainer.setVisibility(View.VISIBLE);
                ivPlayer.setVisibility(View.GONE);
                // A view already initialised is only resumed; returning here keeps the listeners
                // below from being added a second time.
                if (initializedYouTubePlayerReference != null
                        && initializedYouTubePlayerReference.get() == youTubePlayerView) {
                    youTubePlayerView.play();
                    return;
                }
                // Recorded before initialize so a repeat call for this view takes the early path;
                // the view is also made a lifecycle observer of mContext, which the cast requires
                // to be a ResellerBaseActivity.
                initializedYouTubePlayerReference = new WeakReference<>(youTubePlayerView);
                ((ResellerBaseActivity) mContext).getLifecycle().addObserver(youTubePlayerView);
                youTubePlayerView.initialize(this, true);
                // Starts in compact mode with the UI hidden, the small icon and bottom progress
                // bar shown, and sound muted; toFullScreen and toNormalScreen switch these same
                // flags back and forth.
                youTubePlayerView.showUI(false);
                youTubePlayerView.showLeftBottomIcon(true);
                youTubePlayerView.showBottomProgressBar(true);
                youTubePlayerView.setMute(true);
                // The back control toggles the screen mode and records an event with the item id
                // and video URL.
                youTubePlayerView.addBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        youTubePlayerView.toggleScreen();
                        Map<String, String> paramsBackButtonYtbVideo = new HashMap<String, String>();
                        paramsBackButtonYtbVideo.put("itemId", itemId);
                        paramsBackButtonYtbVideo.put("videoUrl", video.videoUrl);
                        UTTracker.trackClickEvent("Page_PDP", "back_button_play_youtube_video", paramsBackButtonYtbVideo);
                    }
                });
                youTubePlayerView.setToggleScreenListener(new DefaultPlayerUIController.ToggleScreenListener() {
                    @Override
                    public boolean toFullScreen() {
                        youTubePlayerView.showUI(true);
                        youTubePlayerView.showPlayPauseButton(false);
                        youTubePlayerView.showLeftBottomIcon(false);
                        youTubePlayerView.showBottomProgressBar(false);
                        Map<String, String> paramsFullscreenButtonYtbVideo = new HashMap<String, String>();
                        paramsFullscreenButtonYtbVideo.put("itemId", itemId);
                        paramsFullscreenButtonYtbVideo.put("videoUrl", video.videoUrl);
                        UTTracker.trackClickEvent("Page_PDP", "fullscreen_play_youtube_video", paramsFullscreenButtonYtbVideo);
                        return false;
                    }

                    @Override
                    public boolean toNormalScreen() {
                        youTubePlayerView.showUI(false);
                        youTubePlayerView.showLeftBottomIcon(true);
                        youTubePlayerView.showBottomProgressBar(true);
                        Map<String, String> paramsNormalscreenButtonYtbVideo = new HashMap<String, String>();
                        paramsNormalscreenButtonYtbVideo.put("itemId", itemId);
                        paramsNormalscreenButtonYtbVideo.put("videoUrl", video.videoUrl);
                        UTTracker.trackClickEvent("Page_PDP", "normalscreen_play_youtube_video", paramsNormalscreenButtonYtbVideo);
                        return false;
                    }
                });
                youTubePlayerView.addPanelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When stopped, a tap starts playback; while playing, it only switches to
                        // full screen, and does nothing if already full screen.
                        if (!youTubePlayerView.isPlaying()) {
                            youTubePlayerView.play();
                        } else {
                            if (!youTubePlayerView.isYTBFullScreen()) {
                                youTubePlayerView.toggleScreen();
                            }
                        }
                    }
                });
                youTubePlayerView.addPlayerListener(new YouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        LLog.d(TAG, "ready");
                    }

                    @Override
                    public void onStateChange(int state) {
                        LLog.d(TAG, "onStateChange" + state);
                        // State 0 hides the container and shows the play icon again; states 1 and
                        // 2 only send tracking events.
                        if (state == 0) {
                            videoContainer.setVisibility(View.INVISIBLE);
                            ivPlayer.setVisibility(View.VISIBLE);
                        } else if (state == 1) {//PLAYING
                            Map<String, String> paramsStartPlayYtbVideo = new HashMap<String, String>();
                            paramsStartPlayYtbVideo.put("itemId", itemId);
                            paramsStartPlayYtbVideo.put("videoUrl", video.videoUrl);
                            UTTracker.trackClickEvent("Page_PDP", "start_play_youtube_video", paramsStartPlayYtbVideo);
                        } else if (state == 2) {
                            Map<String, String> paramsPausePlayYtbVideo = new HashMap<String, String>();
                            paramsPausePlayYtbVideo.put("itemId", itemId);
                            paramsPausePlayYtbVideo.put("videoUrl", video.videoUrl);
                            UTTracker.trackClickEvent("Page_PDP", "pause_play_youtube_video", paramsPausePlayYtbVideo);
                        }
                    }

                    @Override
                    public void onPlaybackQualityChange(@NonNull String playbackQuality) {
                        LLog.d(TAG, "onPlaybackQualityChange");
                    }

                    @Override
                    public void onPlaybackRateChange(@NonNull String playbackRate) {
                        LLog.d(TAG, "onPlaybackRateChange");
                    }

                    @Override
                    public void onError(int error) {
                        // Errors are only logged and tracked; the container and icon are left as
                        // they are.
                        LLog.d(TAG, "onError");
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("itemId", itemId);
                        params.put("videoUrl", video.videoUrl);
                        UTTracker.trackClickEvent("Page_PDP", "error_play_youtube_video", params);
                    }

                    @Override
                    public void onApiChange() {
                        LLog.d(TAG, "onApiChange");
                    }

                    @Override
                    public void onCurrentSecond(float second) {
                        LLog.d(TAG, "onCurrentSecond");
                    }

                    @Override
                    public void onVideoDuration(float duration) {
                        LLog.d(TAG, "onVideoDuration");
                    }

                    @Override
                    public void onVideoLoadedFraction(float loadedFraction) {
                        LLog.d(TAG, "onVideoLoadedFraction");
                    }

                    @Override
                    public void onVideoId(@NonNull String videoId) {
                        LLog.d(TAG, "onVideoId");
                    }
                });
                youTubePlayerView.addMuteListener(new YouTubePlayerMuteListener() {
                    @Override
                    public void onMute(boolean isMute) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("itemId", itemId);
                        params.put("videoUrl", video.videoUrl);
                        // The new mute state is sent as the text "true" or "false".
                        params.put("mute", "" + isMute);
                        UTTracker.trackClickEvent("Page_PDP", "mute_button_play_youtube_video", params);
                    }
                });
            }
        }
    }

    /**
     * Called from page setup for the video page. For "youtube" it creates a fresh player view on
     * every call and wires taps to playYouTubeVideo; for "aliyun" it creates, binds and possibly
     * starts a player delegate. Any other source value sets up nothing.
     */
    void modifyVideoContainer(View headerLoot, int position) {
        ImageView pdp_main_image = headerLoot.findViewById(R.id.pdp_main_image);
        if (video != null) {
            FrameLayout videoContainer = headerLoot.findViewById(R.id.video_container);
            ImageView ivPlayer = headerLoot.findViewById(R.id.iv_player);
            if (video.source.equals("youtube")) {
                YouTubePlayerView youTubePlayerView = new YouTubePlayerView(headerLoot.getContext());
                youTubePlayerViewWeakReference = new WeakReference<>(youTubePlayerView);
                attachVideoView(videoContainer, youTubePlayerView);
                // attachVideoView makes the container visible; it is hidden again right away so
                // the cover image shows until a tap.
                videoContainer.setVisibility(View.GONE);
                // Handlers go on both the image and the page root, so a tap on the image or
                // elsewhere on the page starts playback.
                if(hasVideo && position==0){
                    pdp_main_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playYouTubeVideo(headerLoot, youTubePlayerView, videoContainer, ivPlayer);

                            Map<String, String> paramsClickBigPlaybuttonYtbVideo = new HashMap<String, String>();
                            paramsClickBigPlaybuttonYtbVideo.put("itemId", itemId);
                            paramsClickBigPlaybuttonYtbVideo.put("videoUrl", video.videoUrl);
                            UTTracker.trackClickEvent("Page_PDP", "click_play_youtube_video", paramsClickBigPlaybuttonYtbVideo);
                        }
                    });
                    headerLoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playYouTubeVideo(headerLoot, youTubePlayerView, videoContainer, ivPlayer);

                            Map<String, String> paramsClickBigPlaybuttonYtbVideo = new HashMap<String, String>();
                            paramsClickBigPlaybuttonYtbVideo.put("itemId", itemId);
                            paramsClickBigPlaybuttonYtbVideo.put("videoUrl", video.videoUrl);
                            UTTracker.trackClickEvent("Page_PDP", "click_play_youtube_video", paramsClickBigPlaybuttonYtbVideo);
                        }
                    });
                }
                // Sent every time this runs, so each rebuild or refresh of page 0 counts as
                // another exposure.
                Map<String, String> params = new HashMap<String, String>();
                params.put("itemId", itemId);
                params.put("videoUrl", video.videoUrl);
                UTTracker.trackExposureEvent("Page_PDP", "display_youtube_video", params);
            } else if (video.source.equals("aliyun")) {
                // A new delegate per call; the weak reference is replaced, so pause and release
                // reach only this one.
                LazVideoPlayerDelegate lazVideoPlayerDelegate = new LazVideoPlayerDelegate(headerLoot.getContext());
                lazVideoPlayerDelegate.setItemId(itemId);
                lazVideoPlayerDelegateWeakReference = new WeakReference<>(lazVideoPlayerDelegate);
                lazVideoPlayerDelegate.setMute(true);
                lazVideoPlayerDelegate.setVideoRatio(1F);
                String videoId = lazVideoPlayerDelegate.getVideoId();
                // When the delegate reports a video id other than this video's URL it is released
                // first, and mute is applied again after the release.
                if (!TextUtils.isEmpty(videoId) && !videoId.equals(video.videoUrl)) {
                    lazVideoPlayerDelegate.release();
                    lazVideoPlayerDelegate.setMute(true);
                }
                lazVideoPlayerDelegate.setSeekWithPlayWhenPause(true);
                // Data is bound before the view is attached and before playerStart, which may call
                // start.
                lazVideoPlayerDelegate.bindData(video.buildVideoParams());
                lazVideoPlayerDelegate.attachVideoView(videoContainer);
                playerStart(lazVideoPlayerDelegate);
                // Overrides the visible state that modifyImageViewContainer gave the play icon; a
                // tap on it starts playback and shows the container.
                headerLoot.findViewById(R.id.iv_player).setVisibility(View.GONE);
                headerLoot.findViewById(R.id.iv_player).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lazVideoPlayerDelegate.start();
                        videoContainer.setVisibility(View.VISIBLE);
                        ivPlayer.setVisibility(View.GONE);

                        Map<String, String> paramsClickBigPlaybuttonAliyunVideo = new HashMap<String, String>();
                        paramsClickBigPlaybuttonAliyunVideo.put("itemId", itemId);
                        paramsClickBigPlaybuttonAliyunVideo.put("videoUrl", video.videoUrl);
                        paramsClickBigPlaybuttonAliyunVideo.put("videoId", video.videoId);
                        UTTracker.trackClickEvent("Page_PDP", "click_play_aliyun_video", paramsClickBigPlaybuttonAliyunVideo);
                    }
                });
                Map<String, String> params = new HashMap<String, String>();
                params.put("itemId", itemId);
                params.put("videoUrl", video.videoUrl);
                params.put("videoId", video.videoId);
                UTTracker.trackExposureEvent("Page_PDP", "display_aliyun_video", params);
            }
        }
    }

    /**
     * Starts only when both Wi-Fi and needAutoPlay hold, otherwise shows the paused controller; a
     * context that is not a ResellerBaseActivity gets neither.
     */
    private void playerStart(LazVideoPlayerDelegate lazVideoPlayerDelegate) {
        if (mContext instanceof ResellerBaseActivity) {
            boolean isWifi = PdpNetworkUtils.isWIFI();
            if (isWifi && needAutoPlay) {
                lazVideoPlayerDelegate.start();
            } else {
                lazVideoPlayerDelegate.updatePauseController();
            }
        }
    }

    /**
     * Puts the YouTube view full size into the page's container; a null container leaves it
     * unattached.
     */
    void attachVideoView(FrameLayout videoContainer, YouTubePlayerView youTubePlayerView) {
        if (videoContainer == null) {
            return;
        }
        videoContainer.removeAllViews();
        // An Android view can have only one parent and addView throws otherwise, so the view is
        // first removed from any earlier parent.
        if (youTubePlayerView.getParent() != null) {
            ((ViewGroup) youTubePlayerView.getParent()).removeView(youTubePlayerView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoContainer.setVisibility(View.VISIBLE);
        videoContainer.addView(youTubePlayerView, params);
    }

    @Override
    public void onInitSuccess(YouTubePlayer youtubePlayer) {
        youtubePlayer.addListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady() {
                if (video != null && !StringUtil.isEmpty(video.videoUrl)) {
                    loadVideo(youtubePlayer, video.videoUrl, 0);
                }
            }
        });
    }


    /**
     * Loads and plays only while the activity is resumed; in any other state it cues the video so
     * it is ready without playing. Other context types load nothing.
     */
    private void loadVideo(YouTubePlayer youtubePlayer, String videoUrl, long startTime) {
        if (mContext instanceof ResellerBaseActivity) {
            Lifecycle.State currentState = ((ResellerBaseActivity) mContext).getLifecycle().getCurrentState();
            if (currentState == Lifecycle.State.RESUMED) {
                youtubePlayer.loadVideo(videoUrl, startTime);
            } else {
                youtubePlayer.cueVideo(videoUrl, startTime);
            }
        }
    }

    /**
     * Each player reference may be null or already cleared and is checked on its own; nothing
     * happens while no video is set.
     */
    public void pauseVideo() {
        if (video != null) {
            if (youTubePlayerViewWeakReference != null) {
                YouTubePlayerView youTubePlayerView = youTubePlayerViewWeakReference.get();
                if(youTubePlayerView != null) {
                    youTubePlayerView.autoPause();
                }
            }

            if (lazVideoPlayerDelegateWeakReference != null) {
                LazVideoPlayerDelegate lazVideoPlayerDelegate = lazVideoPlayerDelegateWeakReference.get();
                if(lazVideoPlayerDelegate != null) {
                    lazVideoPlayerDelegate.pause();
                }
            }
        }
    }

    /**
     * Same lookup as pauseVideo, but releases whichever players are still reachable.
     */
    public void releaseVideo() {
        if (video != null) {
            if (youTubePlayerViewWeakReference != null) {
                YouTubePlayerView youTubePlayerView = youTubePlayerViewWeakReference.get();
                if(youTubePlayerView != null) {
                    youTubePlayerView.release();
                }
            }

            if (lazVideoPlayerDelegateWeakReference != null) {
                LazVideoPlayerDelegate lazVideoPlayerDelegate = lazVideoPlayerDelegateWeakReference.get();
                if(lazVideoPlayerDelegate != null) {
                    lazVideoPlayerDelegate.release();
                }
            }
        }
    }

    /**
     * Sets up one page: video widgets, the image, and either the video setup or a tap that opens
     * the gallery.
     */
    void modifyImageViewContainer(View headerLoot, int position) {

        // Only the first page of an adapter with a video shows the video container and play icon;
        // every other page hides both.
        if (hasVideo && position==0) {
            headerLoot.findViewById(R.id.video_container).setVisibility(View.VISIBLE);
            headerLoot.findViewById(R.id.iv_player).setVisibility(View.VISIBLE);
        }else {
            headerLoot.findViewById(R.id.video_container).setVisibility(View.GONE);
            headerLoot.findViewById(R.id.iv_player).setVisibility(View.GONE);
        }
        if (position == 0) {
            // Kept from the first build of page 0; later rebuilds do not replace it while the
            // reference is set.
            if (firstView == null) {
                firstView = new WeakReference<>(headerLoot);
            }
        }
        // The page's URL passes through UrlCheckUtil.ensureHttpFormat before ResellerImageDecider
        // receives it together with the main image view.
        String url = mDatas.get(position);
        TUrlImageView view = headerLoot.findViewById(R.id.pdp_main_image);
        ResellerImageDecider.deciderCDNUrl(view, UrlCheckUtil.ensureHttpFormat(url), 900, 900);
        // The success listener only logs whether the image came from disk.
        view.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                Log.d("STRATEGY.ALL", "succPhenixEvent isFromDisk " + succPhenixEvent.isFromDisk());
                return false;
            }
        });

        // On the video page a tap starts the video instead of opening the gallery.
        if(hasVideo && position==0){
            modifyVideoContainer(headerLoot, position);
        }else{
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GalleryIndexChangeManager galleryIndexChangeManager = GalleryIndexChangeManager.getInstance();
                    // Built from the hash of the click listener itself plus the current time in
                    // milliseconds, so each tap registers under a fresh key in the shared manager,
                    // and the gallery uses that key to reach this adapter.
                    String key = "" + this.hashCode() + System.currentTimeMillis();
                    // With a colour property the gallery gets the padded colour lists and both
                    // listeners, so its swipes drive onIndexChange; position indexes those lists
                    // because they were sized to mDatas.
                    if (skuPanelEntity != null && skuPanelEntity.hasColorPid()) {
                        galleryIndexChangeManager.addIndexChangeListener(key, PDPHeaderImageAdapter.this);
                        galleryIndexChangeManager.addReportIndexChangeListener(key, PDPHeaderImageAdapter.this);
                        ImageGalleryActivity.previewImageWithSkuInfo(AppContext.getContext(), key, colorUrls, colorVids, colorVidNames, colorVidAvailable, position);
                    } else {
                        // Without colours a copy of mDatas is sent and only the report listener is
                        // registered, so gallery swipes are tracked but change no SKU.
                        ArrayList<String> senImages = new ArrayList<>();
                        senImages.addAll(mDatas);
                        galleryIndexChangeManager.addReportIndexChangeListener(key, PDPHeaderImageAdapter.this);
                        ImageGalleryActivity.previewImageWithInfo(v.getContext(), senImages, "", position, key);
                    }
                    // The click event uses the public index field, not this page's position.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("itemId", itemId);
                    params.put("index", "" + index);
                    params.put("spm", PDPConstant.SPM_AB_PDP_PRE + ".see_image." + index);
                    UTTracker.trackClickEvent("Page_PDP", "see_image", params);
                }
            });
        }
    }

    /**
     * Lets an already built first page pick up the video state by rerunning its setup; does
     * nothing without a video or once that view has been collected.
     */
    public void refreshWithVideo() {
        if (hasVideo && firstView != null && firstView.get() != null) {
            modifyImageViewContainer(firstView.get(), 0);
        }
    }



}
