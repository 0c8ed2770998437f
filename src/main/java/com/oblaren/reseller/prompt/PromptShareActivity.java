/*
 * Shows a dismissible overlay with a horizontally paged list of products to share, and attaches
 * the optional "from" query parameter to its tracking events. On create the presenter fetches the
 * list, and a loading bar shows while the request runs. The content stays hidden until
 * refreshShareProduct receives a non-empty list; an empty list or any error closes the screen.
 * Paging snaps one card at a time, and currentIndex, the dot indicator and the per-item highlight
 * follow the snapped card. Share opens the share page for the card at currentIndex, and both share
 * and "not now" ask the server to stop suggesting when the checkbox is ticked.
 */
package com.oblaren.reseller.prompt;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.mvp.base.DrzBaseActivity;
import com.oblaren.reseller.pdp.data.share.ShareContentEntity;
import com.oblaren.reseller.prompt.adapter.ProductsAdapter;
import com.oblaren.reseller.prompt.entity.ProductInfo;
import com.oblaren.reseller.prompt.mvp.IPromptShareView;
import com.oblaren.reseller.prompt.mvp.PromptSharePresenter;
import com.oblaren.reseller.prompt.payloads.UpdatePromptItemPayloads;
import com.oblaren.reseller.share.ShareDataHelper;
import com.oblaren.reseller.view.DotIndicatorView;
import com.oblaren.reseller.view.loading.DrzLoadingBar;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PromptShareActivity extends DrzBaseActivity<PromptSharePresenter> implements IPromptShareView {

    /**
     * Tapping this view closes the screen; it stays hidden until a non-empty product list arrives.
     */
    private View shadowView;
    private View containerLayout;
    private RecyclerView productRecyclerView;
    private TextView shareBtn;
    private CheckBox suggestShareCheckbox;
    private TextView notNowBtn;
    private View loadingProgress;
    private View sharePromptText;
    private DrzLoadingBar loadingBar;
    private DotIndicatorView dotIndicatorView;
    private ProductsAdapter adapter;

    /**
     * Backing list given to ProductsAdapter once; refreshShareProduct refills it in place, so the
     * adapter keeps reading the same list.
     */
    private List<ProductInfo> mProductList = new ArrayList<>();


    /**
     * Position of the snapped card; the share button reads the product at this index, and each
     * refresh resets it to 0.
     */
    private int currentIndex = 0;
    private String pageFrom = "onboard";
    /**
     * Extra data sent with every click event on this screen; it only ever holds pageFrom.
     */
    private Map<String, String> properties = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except 26 (Android 8.0), where no orientation
        // is requested here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_prompt_share);

        Uri uri = getIntent().getData();
        // Without a data URI or its "from" parameter, pageFrom keeps its default "onboard".
        if (uri != null && uri.getQueryParameter("from") != null) {
            pageFrom = uri.getQueryParameter("from");
        }
        properties.put("pageFrom", pageFrom);
        // Views must exist before initData, because the presenter calls showLoading on them
        // synchronously.
        initViews();
        initData();
    }

    private void initData() {
        mPresenter.fetchShareProduct();
    }

    @Override
    public PromptSharePresenter buildPresenter(Bundle savedInstanceState) {
        return new PromptSharePresenter(this);
    }

    private void initViews() {
        shadowView = findViewById(R.id.top_nav_bar_shadow);
        shadowView.setVisibility(View.GONE);
        shadowView.setOnClickListener((v -> {
            UTTracker.trackClickEvent("Page_Prompt_Share", "close_btn", properties);
            finish();
        }));
        containerLayout = findViewById(R.id.content_container_layout);
        containerLayout.setVisibility(View.GONE);


        findViewById(R.id.button_close).setOnClickListener(v -> {
            UTTracker.trackClickEvent("Page_Prompt_Share", "close_btn", properties);
            finish();
        });

        productRecyclerView = findViewById(R.id.share_recycler_view);
        // Horizontal list; with the PagerSnapHelper attached below, each fling settles on one
        // whole card.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        productRecyclerView.setLayoutManager(linearLayoutManager);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(productRecyclerView);

        adapter = new ProductsAdapter(mProductList);
        productRecyclerView.setAdapter(adapter);
        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The snapped card is read only once scrolling stops; if there is no snapped view,
                // as with an empty list, nothing changes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    if (view != null) {
                        int position = linearLayoutManager.getPosition(view);
                        dotIndicatorView.setSelectIndex(position);
                        currentIndex = position;
                        updateSelectedStatus(recyclerView.getAdapter());
                    }
                }
            }
        });

        shareBtn = findViewById(R.id.prompt_share_btn);
        suggestShareCheckbox = findViewById(R.id.suggest_share_checktbox);
        notNowBtn = findViewById(R.id.not_now_btn);
        loadingProgress = findViewById(R.id.loading_progress);
        loadingBar = findViewById(R.id.laz_loading_bar);
        dotIndicatorView = findViewById(R.id.dot_indicator_view);
        sharePromptText = findViewById(R.id.share_prompt_desc_text);


        suggestShareCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UTTracker.trackClickEvent("Page_Prompt_Share", "checkbox_btn", properties);
                }
            }
        });

        shareBtn.setOnClickListener((v) -> {
            // The switch-off request is fire-and-forget; its reply only sets a stored flag in the
            // model, and the screen does not wait for it.
            if (suggestShareCheckbox.isChecked()) {
                mPresenter.closeShareSuggest();
            }

            // Guards a tap made before products load: with an empty list nothing is shared and the
            // screen stays open, though the click is still tracked below.
            if (currentIndex >= 0 && currentIndex < mProductList.size()) {
                ProductInfo info = mProductList.get(currentIndex);
                ShareContentEntity content = new ShareContentEntity();
                content.description = info.description;
                content.highlights = info.highlights;
                content.productInfo = info.productInfo;
                // Images are copied only when productInfo, mediaInfo and images are all non-null;
                // otherwise content.images stays unset.
                if (content.productInfo != null && content.productInfo.mediaInfo != null && content.productInfo.mediaInfo.images != null) {
                    content.images = content.productInfo.mediaInfo.images;
                }
                // The long and the int are added as numbers before the string join, so time 1000
                // and random 5 give "1005"; nextInt may be negative, which lowers the sum.
                String taskID = System.currentTimeMillis() + new Random().nextInt() + "";
                ShareDataHelper.openSharePage(taskID, content, "Onboarding", null);
                // finish does not leave the lambda, so the share_btn event below is still tracked.
                finish();
            }
            UTTracker.trackClickEvent("Page_Prompt_Share", "share_btn", properties);
        });

        notNowBtn.setOnClickListener((v) -> {
            if (suggestShareCheckbox.isChecked()) {
                mPresenter.closeShareSuggest();
            }
            UTTracker.trackClickEvent("Page_Prompt_Share", "not_now_btn", properties);
            finish();
        });
    }

    /**
     * Notifies every item with a payload flag that is true only at currentIndex: with three items
     * and index 1 the flags are false, true, false. A null adapter is skipped.
     */
    private void updateSelectedStatus(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (currentIndex == i) {
                    adapter.notifyItemChanged(i, new UpdatePromptItemPayloads(true));
                } else {
                    adapter.notifyItemChanged(i, new UpdatePromptItemPayloads(false));
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restored to fully opaque each time the screen returns to the front.
        shadowView.setAlpha(1);
        // This local map shadows the field: it adds pageFrom to the page properties the analytics
        // tracker already holds, starting a new map when there are none.
        Map<String, String> properties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(this);
        if (properties == null) {
            properties = new HashMap<>();
        }
        properties.put("pageFrom", pageFrom);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this, properties);
    }

    @Override
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        loadingBar.startLoadingAnimaton();
    }

    @Override
    public void dismissLoading() {
        loadingProgress.setVisibility(View.GONE);
        loadingBar.stopLoadingAnimation();
    }

    @Override
    public void refreshShareProduct(List<ProductInfo> productInfos) {
        // An empty list closes the screen instead of showing an empty pager.
        if (!productInfos.isEmpty()) {
            mProductList.clear();
            mProductList.addAll(productInfos);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            currentIndex = 0;
            // The highlight for card 0 is applied 200 ms later, not right after
            // notifyDataSetChanged.
            containerLayout.postDelayed(() -> updateSelectedStatus(adapter), 200);
            dotIndicatorView.initView(productInfos.size(), currentIndex);
            // The close-on-tap shadow and the content, both hidden in initViews, become visible
            // only here.
            shadowView.setVisibility(View.VISIBLE);
            sharePromptText.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Reached for a failed request or an unusable response; the screen just closes.
     */
    @Override
    public void onError() {
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean needExposurePage() {
        return true;
    }

    @Override
    public String utPageName() {
        return "Page_Prompt_Share";
    }
}
