/*
 * Feeds a list with one header row of category tabs before the shared items and one footer row
 * after them. Header and footer span the full width when a staggered grid lays them out. Item rows
 * bind a card, log exposure and open the product page on tap. The header row hosts a nested
 * PicksHeaderSelectionAdapter built from the page entity's tab list. The footer either asks for
 * more data, hides once nothing is left, or offers a retry when the view model reports an error;
 * updateDataAndRefresh only copies in new items and leaves redrawing to the caller.
 */
package com.oblaren.reseller.homepage.viewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.oblaren.reseller.R;
import com.oblaren.reseller.homepage.constant.HomeConstant;
import com.oblaren.reseller.homepage.data.PicksPageEntity;
import com.oblaren.reseller.homepage.page.ICategorySelectListener;
import com.oblaren.reseller.homepage.viewholder.HomeLoadErrorViewHolder;
import com.oblaren.reseller.homepage.viewholder.HomeLoadMoreViewHolder;
import com.oblaren.reseller.homepage.viewholder.JustForYouViewHolder;
import com.oblaren.reseller.homepage.viewholder.PicksHeaderViewHolder;
import com.oblaren.reseller.homepage.viewholder.UnknowViewHolder;
import com.oblaren.reseller.homepage.viewmodel.PickViewModel;
import com.oblaren.reseller.middleware.ut.UTTracker;
import com.oblaren.reseller.middleware.ut.event.ExposureEvent;
import com.oblaren.reseller.pdp.constant.PDPConstant;
import com.oblaren.reseller.pdp.data.ReusePDPData;
import com.oblaren.reseller.pdp.listener.ClickToShareListener;
import com.oblaren.reseller.pdp.listener.OnLoadMoreListener;
import com.oblaren.reseller.pdp.nav.PDPJumpHelper;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.taobao.android.nav.Nav;
import com.ut.mini.UTAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_ITEM = 1000;
    public static final int TYPE_LOADED_MORE_FOOTER = 1001;
    public static final int TYPE_LOADED_ERROR = 1002;
    public static final int TYPE_PICKS_HEADER = 1003;

    private List<ShareHistoryItem> mData;
    private ClickToShareListener clickToShareListener;
    private PicksPageEntity picksPageEntity;
    private PickViewModel pickViewModel;

    /**
     * These give exactly one header and one footer position around the data. getItemCount,
     * getItemViewType and the index offset in bindJFYViewHolder all depend on them.
     */
    private int headerCount = 1;
    private int footerCount = 1;

    /**
     * When true, a bound load-more footer hides itself and no further load is requested.
     */
    boolean hasNoMoreData = false;

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    public void setClickToShareListener(ClickToShareListener listener) {
        this.clickToShareListener = listener;
    }

    public void setPickViewModel(PickViewModel pickViewModel) {
        this.pickViewModel = pickViewModel;
    }

    private OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private ICategorySelectListener categorySelectListener;

    public void setCategorySelectListener(ICategorySelectListener listener) {
        this.categorySelectListener = listener;
    }


    public void setPicksPageEntity(PicksPageEntity entity) {
        this.picksPageEntity = entity;
    }

    public PicksPageEntity getPicksPageEntity() {
        return picksPageEntity;
    }

    public PicksListAdapter(List<ShareHistoryItem> mData) {
        this.mData = mData;
        this.ensureDataSafe();
    }

    public void ensureDataSafe() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 items, position 0 is the header and positions 1 through 10 are items, read from
        // mData at position minus one. Position 11 is the footer, and its type depends on whether
        // the view model reports an error.
        if (position < headerCount) {
            return TYPE_PICKS_HEADER;
        }

        if (position <= mData.size()) {
            return TYPE_ITEM;
        }

        // pickViewModel is dereferenced here, so it must be set before the footer position is laid
        // out.
        if (pickViewModel.occurError()) {
            return TYPE_LOADED_ERROR;
        }

        return TYPE_LOADED_MORE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PICKS_HEADER:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_picks_header_selections, parent, false);
                return new PicksHeaderViewHolder(headerView);
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jfy_item_card, parent, false);
                return new JustForYouViewHolder(view);
            case TYPE_LOADED_MORE_FOOTER:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_more_footer_layout, parent, false);
                return new HomeLoadMoreViewHolder(footerView);
            case TYPE_LOADED_ERROR:
                View errorFooterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_load_error_footer_layout, parent, false);
                return new HomeLoadErrorViewHolder(errorFooterView);
        }

        // Any other view type falls back to a card layout wrapped in a holder that
        // onBindViewHolder does not bind.
        View unknowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jfy_item_card, parent, false);
        return new UnknowViewHolder(unknowView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof JustForYouViewHolder) {
            bindJFYViewHolder(holder, position);
        } else if (holder instanceof HomeLoadMoreViewHolder
                || holder instanceof HomeLoadErrorViewHolder) {
            bindFooterViewHolder(holder, position);
        } else if (holder instanceof PicksHeaderViewHolder) {
            bindHeaderViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer rows are always counted, so an empty list still yields two rows.
        return mData.size() + footerCount + headerCount;
    }


    /**
     * Built on the first header bind. Later binds hand it the page entity's current tab list and
     * call notifyDataSetChanged on it, so the strip keeps its scroll position.
     */
    PicksHeaderSelectionAdapter adapter;


    void bindHeaderViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (!(holder1 instanceof PicksHeaderViewHolder))
            return;
        PicksHeaderViewHolder holder = (PicksHeaderViewHolder) holder1;

        // With no entity or no tabs, the header is hidden but still occupies position 0.
        if (picksPageEntity == null
                || picksPageEntity.myBizPicksTabList == null
                || picksPageEntity.myBizPicksTabList.size() <= 0) {
            holder.setVisibility(false);
            return;
        }
        holder.setVisibility(true);
        if (adapter == null) {
            adapter = new PicksHeaderSelectionAdapter(picksPageEntity.myBizPicksTabList);
            adapter.setCategorySelectListener(categorySelectListener);
        } else {
            // The existing child adapter is pointed at the current tab list rather than rebuilt.
            // The listener is handed over only when the child adapter is first built.
            adapter.mData = picksPageEntity.myBizPicksTabList;
        }
        // A freshly created header holder, or one not yet showing this adapter, gets a horizontal
        // layout manager and the shared adapter. A holder already showing it only needs a redraw.
        if (holder.picksSelectList.getAdapter() != adapter) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.picksSelectList.getContext(), RecyclerView.HORIZONTAL, false);
            holder.picksSelectList.setLayoutManager(linearLayoutManager);
            holder.picksSelectList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    void bindFooterViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        // Binding the load-more footer is what triggers paging. Each bind while data remains shows
        // the footer and calls onLoadMore, so the footer being bound requests the next page.
        if (vHolder instanceof HomeLoadMoreViewHolder) {
            if (hasNoMoreData) {
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(false);
                return;
            }
            // Without a listener, the footer's visibility is left as it was and nothing loads.
            if (onLoadMoreListener != null) {
                ((HomeLoadMoreViewHolder) vHolder).setVisibility(true);
                onLoadMoreListener.onLoadMore();
            }
        } else if (vHolder instanceof HomeLoadErrorViewHolder) {

            ((HomeLoadErrorViewHolder) vHolder).errorRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onRefresh();
                    }
                }
            });
        }
    }


    /**
     * Copies the items into the list this adapter already holds instead of keeping the caller's
     * list, and sends no change notification.
     */
    public void updateDataAndRefresh(List<ShareHistoryItem> mData) {
        this.ensureDataSafe();
        this.mData.clear();
        this.mData.addAll(mData);
    }


    void bindJFYViewHolder(RecyclerView.ViewHolder vHolder, final int position) {
        if (!(vHolder instanceof JustForYouViewHolder))
            return;
        // Adapter positions are shifted by the header, so position 1 reads mData index 0.
        final ShareHistoryItem entity = mData.get(position - headerCount);
        JustForYouViewHolder holder = (JustForYouViewHolder) vHolder;

        if (entity != null) {
            holder.adjustImageSize();
            holder.bindData(entity, clickToShareListener, position, "homepage");

            ExposureEvent exposureEvent = new ExposureEvent();
            exposureEvent.pageName = HomeConstant.PAGE_NAME_MY_PICKS;
            exposureEvent.arg1 = "picks_card";
            // Joins item id and position, so the same item shown at a different position counts as
            // a separate exposure.
            exposureEvent.uniqueIdentify = entity.itemId + "" + position;
            exposureEvent.args = new HashMap<>();
            exposureEvent.args.put("index", position + "");
            exposureEvent.args.put("itemId", entity.itemId);
            // productInfo is read without a null check here and in the click handler, so items
            // reaching this row must carry product info.
            exposureEvent.args.put("categoryId", entity.productInfo.categoryId);
            exposureEvent.args.put("spm", HomeConstant.SPM_AB_MY_PICKS_PRE + ".picks_card." + position);
            holder.rootExpoView.setExposureEvent(exposureEvent);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item goes to ReusePDPData, and the next page's analytics properties are
                    // set, before Nav opens the product page. The click itself is logged last.
                    ReusePDPData.makeReusePDPData(entity);
                    Map<String, String> properties = new HashMap<>();
                    properties.put("spm-cnt", PDPConstant.SPM_AB_PDP);
                    properties.put("spm-url", HomeConstant.SPM_AB_MY_PICKS);
                    properties.put("itemId", entity.itemId);
                    properties.put("from", "myPicks");

                    UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
                    Nav.from(view.getContext()).toUri(PDPJumpHelper.makePDPJumpUrlFrom(entity.itemId, "myPicks"));

                    Map<String, String> navProperties = new HashMap<>();
                    navProperties.put("index", position + "");
                    navProperties.put("itemId", entity.itemId);
                    navProperties.put("categoryId", entity.productInfo.categoryId);
                    navProperties.put("spm", HomeConstant.SPM_AB_MY_PICKS_PRE + ".click_my_picks." + position);

                    UTTracker.trackClickEvent(HomeConstant.PAGE_NAME_MY_PICKS, "click_my_picks", navProperties);
                }
            });
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // Header and both footer types span every column of a staggered grid, while cards take
            // one column. The flag is written on every attach, so a holder always gets the span of
            // its type, and only when the grid's own layout params are in use.
            if (holder instanceof PicksHeaderViewHolder || holder instanceof HomeLoadMoreViewHolder | holder instanceof HomeLoadErrorViewHolder) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                holder.itemView.setLayoutParams(lp);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(false);
                holder.itemView.setLayoutParams(lp);
            }
        }
    }

}
