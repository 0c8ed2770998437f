/*
 * Full-screen image gallery with a zoomable pager, an optional horizontal thumbnail strip and a
 * one-based "n/total" counter. The static starters pack the image URLs, start index, an optional
 * caption and keys into a bundle and open the gallery route through Nav. onCreate reads these
 * extras and builds both adapters. It also fetches the parent's listeners from
 * GalleryIndexChangeManager by action key and the image-buy package from PDPImageBuyHelper by its
 * own key. Each page change updates the counter, the thumbnail highlight and those listeners.
 * onDestroy removes the entries that were found from both registries.
 */
package com.oblaren.reseller.middleware.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.pdp.util.imagebuy.ImageBuyPackage;
import com.oblaren.reseller.pdp.util.imagebuy.PDPImageBuyHelper;
import com.oblaren.reseller.view.GapDecoration;
import com.zalnotra.android.utils.LLog;
import com.taobao.android.nav.Nav;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryActivity extends ResellerBaseActivity {

    private static final String EXTRA_URLS = "EXTRA_URLS";

    public static final String FOR_IMAGE_COMPONENT = "img_component";
    public static final String FOR_SKU_IMAGES = "imgs_in_sku_panle";
    public static final String FOR_GALLERY = "gallery";
    public static final String FOR_RATINGS_REVIEWS = "ratings_reviews";
    /**
     * Read into forWhat; only a value equal to FOR_GALLERY makes back navigation return the
     * selected page.
     */
    private static final String KEY_FOR = "for";
    private static final String EXTRA_INFO = "EXTRA_INFO";
    private static final String EXTRA_INDEX = "EXTRA_INDEX";
    private static final String EXTRA_NEED_HIDE_PREVIEW = "EXTRA_NEED_HIDE_PREVIEW";
    private static final String EXTRA_START_POSITION = "EXTRA_START_POSITION";
    private static final String EXTRA_VID_INFO = "EXTRA_VID_INFO";
    private static final String EXTRA_VID_NAME_INFO = "EXTRA_VID_NAME_INFO";
    private static final String EXTRA_VID_AVAILABLE_INFO = "EXTRA_VID_AVAILABLE_INFO";
    private static final String EXTRA_ACTION_KEY = "EXTRA_ACTION_KEY";

    public static final String RESULT_SELECTED_PAGE = "selectedPage";
    public static final int REQUEST_CODE_IMAGE_ACTIVITY = 801;
    private String forWhat;
    private String extraInfo;
    private RecyclerView previews;
    private ViewPager pager;
    private TextView galleryIndex;
    private int currentIndex;
    private List<String> imageUrls;
    private ImagesZoomPagerAdapter viewPagerAdapter;
    private ImagesPreviewAdapter previewAdapter;

    private View imageBuy;
    ImageBuyPackage imageBuyPackage;

    private static final String EXTRA_IMAGE_BUY_ACTION_KEY = "EXTRA_IMAGE_BUY_ACTION_KEY";

    /**
     * Packs the image list, start index, optional caption and action key into a bundle and opens
     * the gallery route through Nav. The list is stored as Serializable, so it must be an
     * ArrayList, which onCreate casts back.
     */
    public static void previewImageWithInfo(final Context context,
                                            @NonNull final ArrayList<String> imageUrls,
                                            @Nullable String exInfo,
                                            int currentIndex,
                                            @Nullable String actionKey) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDEX, currentIndex);
        bundle.putString(EXTRA_ACTION_KEY, actionKey);
        bundle.putString(EXTRA_INFO, exInfo);
        bundle.putSerializable(EXTRA_URLS, imageUrls);
        Nav.from(context).withExtras(bundle).toUri("http://native.m.oblaren.com/gallery");
    }

    /**
     * @param actionKey Child pages communicate with parent pages using this key.
     */
    public static void previewImageWithInfoAndImageBuy(final Context context,
                                                       @NonNull final ArrayList<String> imageUrls,
                                                       @Nullable String exInfo,
                                                       int currentIndex,
                                                       @Nullable String actionKey,
                                                       @Nullable String imageBuyActionKey) {
        // Same as previewImageWithInfo, plus a second key under which PDPImageBuyHelper holds the
        // package behind the image-buy button; without that package the button stays hidden.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDEX, currentIndex);
        bundle.putString(EXTRA_ACTION_KEY, actionKey);
        bundle.putString(EXTRA_INFO, exInfo);
        bundle.putSerializable(EXTRA_URLS, imageUrls);
        bundle.putString(EXTRA_IMAGE_BUY_ACTION_KEY, imageBuyActionKey);
        Nav.from(context).withExtras(bundle).toUri("http://native.m.oblaren.com/gallery");
    }

    /**
     * start ImageGalleryActivity preview image.
     */
    public static void previewImageWithSkuInfo(final Context context,
                                               @Nullable String actionKey,
                                               @NonNull final ArrayList<String> imageUrls,
                                               @NonNull final ArrayList<String> vids,
                                               @NonNull final ArrayList<String> vidNames,
                                               @NonNull final ArrayList<Boolean> vidAvailable,
                                               int currentIndex) {
        // Carries no caption; the vid lists are stored as Serializable and read back in onCreate,
        // where vidAvailable marks thumbnails as disabled.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INDEX, currentIndex);
        bundle.putString(EXTRA_ACTION_KEY, actionKey);
        bundle.putSerializable(EXTRA_VID_INFO, vids);
        bundle.putSerializable(EXTRA_VID_NAME_INFO, vidNames);
        bundle.putSerializable(EXTRA_URLS, imageUrls);
        bundle.putSerializable(EXTRA_VID_AVAILABLE_INFO, vidAvailable);
        Nav.from(context).withExtras(bundle).toUri("http://native.m.oblaren.com/gallery");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested afterwards;
        // any exception is only logged, so the gallery still opens.
        try {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            LLog.e("PDP", "gallery supportRequestWindowFeature failed", e);
        }
        setContentView(R.layout.activity_image_gallery);
        this.forWhat = getIntent().getStringExtra(KEY_FOR);
        this.extraInfo = getIntent().getStringExtra(EXTRA_INFO);
        // Defaults to the first image when no index was passed.
        this.currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        this.pager = findViewById(R.id.pager_gallery);
        this.previews = findViewById(R.id.recycler_previews);
        this.imageBuy = findViewById(R.id.pdp_bulk_buy);

        TextView extraInfoView = findViewById(R.id.extra_info);
        extraInfoView.setText(extraInfo);
        // The caption line is collapsed entirely when no info string was given.
        extraInfoView.setVisibility(TextUtils.isEmpty(extraInfo) ? View.GONE : View.VISIBLE);
        imageBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageBuyPackage is assigned later in onCreate; the null check covers clicks when
                // no package was found.
                if (imageBuyPackage != null) {
                    imageBuyPackage.onClickImageBuy(ImageGalleryActivity.this);
                }
            }
        });

        findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        Intent intent = getIntent();
        int startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0);

        // Raw casts of the serialized lists; imageUrls must be present, because its size drives
        // the counter below.
        imageUrls = (ArrayList) intent.getSerializableExtra(EXTRA_URLS);
        boolean needHidePreview = intent.getBooleanExtra(EXTRA_NEED_HIDE_PREVIEW, false);

        vids = (ArrayList) intent.getSerializableExtra(EXTRA_VID_INFO);
        vidNames = (ArrayList) intent.getSerializableExtra(EXTRA_VID_NAME_INFO);
        vidAvailable = (ArrayList) intent.getSerializableExtra(EXTRA_VID_AVAILABLE_INFO);

        // Builds both adapters before the counter and listeners are set up, because the pager
        // needs its adapter before setCurrentItem.
        initImages(imageUrls, startPosition, needHidePreview);

        galleryIndex = findViewById(R.id.gallery_index);
        // The counter is one-based: index 2 of 5 images shows "3/5".
        galleryIndex.setText((currentIndex + 1) + "/" + imageUrls.size());

        // This jump runs before the listener below is attached, so the parent is not told about
        // the starting index. The thumbnail listener from initZoomAdapter still receives it.
        pager.setCurrentItem(currentIndex);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                galleryIndex.setText((position + 1) + "/" + imageUrls.size());
                if (changeListener != null) {
                    changeListener.onIndexChange(position, true);
                }
                if (reportListener != null) {
                    reportListener.onReportIndexChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //The communication between the subpage and the parent page.
        actionKey = getIntent().getStringExtra(EXTRA_ACTION_KEY);
        imageBuyActionKey = getIntent().getStringExtra(EXTRA_IMAGE_BUY_ACTION_KEY);
        // Both listeners share one action key; with no key, neither is looked up and page changes
        // are only shown locally.
        if (!TextUtils.isEmpty(actionKey)) {
            changeListener = GalleryIndexChangeManager.getInstance().findIndexChangeListener(actionKey);
            reportListener = GalleryIndexChangeManager.getInstance().findReportIndexChangeListener(actionKey);
        }

        if (!TextUtils.isEmpty(imageBuyActionKey)) {
            imageBuyPackage = PDPImageBuyHelper.getInstance().getImageBuyListener(imageBuyActionKey);
        }

        // The button is shown only when a package was found and that package carries a PDP page.
        if (imageBuyPackage == null || imageBuyPackage.pdpPage == null) {
            this.imageBuy.setVisibility(View.GONE);
        } else {
            this.imageBuy.setVisibility(View.VISIBLE);
        }

    }

    private String actionKey;
    private String imageBuyActionKey;
    /**
     * Set once in onCreate from the manager; null when no key was passed or nothing was registered
     * under it.
     */
    IGalleryIndexChangeListener changeListener;
    IGallertIndexChangeReportListener reportListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the change and report entries under the key are removed when either listener was
        // found.
        if ((changeListener != null || reportListener != null) && !TextUtils.isEmpty(actionKey)) {
            GalleryIndexChangeManager.getInstance().removeIndexChangeListener(actionKey);
            GalleryIndexChangeManager.getInstance().removeReportIndexChangeListener(actionKey);
        }
        // The image-buy entry is removed only when a package was actually found.
        if (imageBuyPackage != null && !TextUtils.isEmpty(imageBuyActionKey)) {
            PDPImageBuyHelper.getInstance().removeImageBuyListener(imageBuyActionKey);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the gallery caller gets a result: RESULT_OK with the pager's current page under
        // RESULT_SELECTED_PAGE, set before super finishes the activity.
        if (TextUtils.equals(forWhat, FOR_GALLERY)) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_SELECTED_PAGE, pager.getCurrentItem());
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * The zoom pager is always created; the thumbnail strip is built only when it is not hidden.
     * selectedPosition comes from EXTRA_START_POSITION and is applied without animation; onCreate
     * then moves the pager to currentIndex.
     */
    private void initImages(List<String> paths, int selectedPosition, boolean hidePreview) {
        initZoomAdapter();
        if (!hidePreview) {
            initPreviewAdapter();
            previewAdapter.setItems(paths);
            previewAdapter.setSelectedItem(selectedPosition);
        }
        viewPagerAdapter.setItems(paths);
        pager.setCurrentItem(selectedPosition, false);
    }

    /**
     * The listener added here keeps the thumbnail highlight and scroll in step with the pager.
     * previewAdapter stays null when the strip is hidden, so the check skips it.
     */
    private void initZoomAdapter() {
        viewPagerAdapter = new ImagesZoomPagerAdapter(this);
        pager.setAdapter(viewPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (previewAdapter != null&& previews != null) {
                    previewAdapter.setSelectedItem(position);
                    previews.scrollToPosition(position);
                }
            }
        });
    }

    private void initPreviewAdapter() {
        // Tapping a thumbnail jumps the pager without animation; the pager's page-change listeners
        // then update the highlight, counter and parent callbacks.
        previewAdapter = new ImagesPreviewAdapter(this, new ImagesPreviewAdapter.ImageListener() {

            @Override
            public void onSelectPreview(int position) {
                pager.setCurrentItem(position,false);
            }
        });

        // Availability flags are set before setItems binds any rows; the adapter ignores them
        // unless their count matches the image count.
        if (vidAvailable != null && vidAvailable.size() > 0) {
            previewAdapter.setAvailable(vidAvailable);
        }

        // A horizontal, non-reversed strip with a fixed gap between thumbnails.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        previews.setLayoutManager(layoutManager);
        GapDecoration decoration = new GapDecoration.Builder()
                .setGapDimenResource(this, R.dimen.laz_ui_adapt_8dp)
                .setOrientation(GapDecoration.Orientation.HORIZONTAL)
                .build();
        previews.addItemDecoration(decoration);
        previews.setAdapter(previewAdapter);

    }


    /**
     * Filled from the SKU extras in onCreate; null when the gallery was opened without them.
     */
    private ArrayList<String> vids;
    private ArrayList<String> vidNames;
    private ArrayList<Boolean> vidAvailable;

    @Override
    public String utPageName() {
        return "Page_Image_Gallery";
    }

}
