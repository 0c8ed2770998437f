/*
 * Android view for the location picker. It finds the widgets under a root view, then lets the
 * presenter fill the RecyclerView and rebuild a vertical breadcrumb header from the chosen address
 * items. The header controls the confirm button: the button is enabled only when every breadcrumb
 * item has a non-empty name. Header taps and toolbar buttons report to the listener from the base
 * view. When the page is opened from either of the two mart sources, grocer drawables replace the
 * header lines, dot and button background.
 */
package com.oblaren.reseller.address.location_tree.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.view.AddressBaseViewImpl;
import com.oblaren.reseller.address.data.AddressItem;
import com.oblaren.reseller.address.data.LocationTreeLevel;
import com.oblaren.reseller.address.location_tree.model.AddressLocationTreeModelAdapter;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.view.FontButton;
import com.zalnotra.core.view.FontTextView;

import java.util.ArrayList;

public class AddressLocationTreeViewImpl extends AddressBaseViewImpl<OnAddressLocationTreeClickListener> implements AddressLocationTreeView {

    private FontTextView ftvClose;
    private FontButton btnAction;
    private FontTextView ftvSelect;
    private LinearLayout llHeadingSelect;
    private View loadingBar;
    private LinearLayout llHeadView;
    private RelativeLayout rlWarning;
    private FontTextView tfvTips;
    private RecyclerView recyclerView;
    private AddressLocationTreeAdapter adapter;
    /**
     * Holds the source tag passed in at construction. It is null with the one-argument
     * constructor, and then the mart styling is skipped.
     */
    private String from;

    public AddressLocationTreeViewImpl(@NonNull View rootView) {
        super(rootView);
    }

    public AddressLocationTreeViewImpl(@NonNull View rootView,String from) {
        super(rootView);
        this.from = from;
    }

    @Override
    protected void initView() {
        ftvClose = getRootView().findViewById(R.id.ftvClose);
        btnAction = getRootView().findViewById(R.id.btnAction);
        ftvSelect = getRootView().findViewById(R.id.ftvSelect);
        llHeadingSelect = getRootView().findViewById(R.id.llHeadingSelect);
        loadingBar = getRootView().findViewById(R.id.loading_bar);
        llHeadView = getRootView().findViewById(R.id.llHeadView);
        rlWarning = getRootView().findViewById(R.id.rlWarning);
        tfvTips = getRootView().findViewById(R.id.tfvTips);
        recyclerView = getRootView().findViewById(R.id.recycler_view);
        // The RecyclerView's own size is fixed, so content changes do not trigger a re-measure of
        // the list itself.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void setTitle(@NonNull String titile) {
    }

    @Override
    public void initToolbar() {
        ftvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onBackButtonClicked();
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onConfirmClicked();
            }
        });
    }

    @Override
    public void initAddresslistAdapter(@NonNull AddressLocationTreeModelAdapter modelAdapter, @NonNull OnAddressLocationTreeClickListener listener) {
        // This must be called before refreshViews, because refreshViews dereferences the adapter
        // field set here.
        adapter = new AddressLocationTreeAdapter(modelAdapter, listener,from);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshViews() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshHeadViews(@NonNull ArrayList<AddressItem> addressId) {
        // Each call throws away every header row and inflates a new row per item.
        llHeadView.removeAllViews();
        // This flag stays true only if every item has a non-empty name. For example, with items
        // named "A", "" and "C" it ends false and the confirm button is disabled.
        boolean b = true;
        int size = addressId.size();
        for (int i = 0; i < size; i++) {
            AddressItem addressItem = addressId.get(i);
            Context context = llHeadView.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.view_address_location_tree_head, null, false);
            View top = view.findViewById(R.id.tvLineTop);
            // INVISIBLE keeps the connector's space, so the first row has no line above it and the
            // last row has no line below it, yet the rows still line up.
            top.setVisibility(i != 0 ? View.VISIBLE : View.INVISIBLE);
            View bottom = view.findViewById(R.id.tvLineBottom);
            bottom.setVisibility(i != (size - 1) ? View.VISIBLE : View.INVISIBLE);
            View vLine = view.findViewById(R.id.vLine);
            vLine.setVisibility(i != (size - 1) ? View.VISIBLE : View.INVISIBLE);
            // An item with a null id, or with level NONE, shows no arrow and cannot be tapped.
            if (addressItem.getId() == null || (addressItem.getLevel() != null && addressItem.getLevel().equals(LocationTreeLevel.NONE))) {
                view.findViewById(R.id.iftArrow).setVisibility(View.INVISIBLE);
                view.setOnClickListener(null);
            } else {
                view.findViewById(R.id.iftArrow).setVisibility(View.VISIBLE);
                // The click handler reads the item back from the tag rather than from the loop
                // variable.
                view.setTag(addressItem);
                if (addressItem.isEnable()) {
                    view.findViewById(R.id.iftArrow).setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                AddressItem addressItem = (AddressItem) v.getTag();
                                // The label is updated here and again by the presenter's
                                // onHeadViewClicked. Any exception in either call is caught and
                                // logged, not thrown.
                                refreshSelectedViews(addressItem.getTitle());
                                getListener().onHeadViewClicked(addressItem);
                            } catch (Exception e) {
                                LLog.e("AddressLocationTreeViewImpl", "onClick:" + e.getMessage());
                            }

                        }
                    });
                    view.setEnabled(true);
                    view.setClickable(true);
                } else {
                    view.findViewById(R.id.iftArrow).setVisibility(View.INVISIBLE);
                    view.setOnClickListener(null);
                    view.setEnabled(false);
                    view.setClickable(false);
                }
            }
            // This applies only for the "mart_hp" and "mart_pdp" sources. If those ids are not
            // ImageViews, the cast failure is caught and logged and the default look stays.
            if (from!=null &&(from.equals("mart_hp") || from.equals("mart_pdp"))){
                try{
                    ImageView topLine = view.findViewById(R.id.tvLineTop);
                    ImageView bottomLine = view.findViewById(R.id.tvLineBottom);
                    ImageView dot = view.findViewById(R.id.tvDot);
                    topLine.setImageDrawable(context.getResources().getDrawable(R.drawable.address_line_grocer));
                    bottomLine.setImageDrawable(context.getResources().getDrawable(R.drawable.address_line_grocer));
                    dot.setImageDrawable(context.getResources().getDrawable(R.drawable.address_dot_grocer));
                }catch(Exception e){
                    LLog.e("AddressLocationTreeViewImpl","set color exception:" + e.getMessage());
                }
            }

            FontTextView addressKey = view.findViewById(R.id.tv_address_location_tree_name);
            FontTextView addressValue = view.findViewById(R.id.tv_address_location_tree_value);
            addressKey.setText(addressItem.getTitle());
            addressValue.setText(addressItem.getName());
            // TextUtils.isEmpty treats null and "" the same, so either one disables the confirm
            // button.
            if (TextUtils.isEmpty(addressItem.getName())) {
                b = false;
            }
            llHeadView.addView(view);
        }
        // This runs after the loop, so an empty list leaves the flag true and enables the button.
        nextButtonUi(b);
    }

    @Override
    public void refreshSelectedViews(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The content is formatted into the address_select_the string resource.
            ftvSelect.setText(getViewContext().getString(R.string.address_select_the, content));
            llHeadingSelect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the heading's space, so the layout does not shift when the label
            // goes away.
            llHeadingSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(@NonNull String error) {
        Toast.makeText(getViewContext(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showWarningMessage(@NonNull String warning) {
        // An empty or null warning hides the whole warning bar instead of showing it blank.
        if (TextUtils.isEmpty(warning)) {
            rlWarning.setVisibility(View.GONE);
        } else {
            rlWarning.setVisibility(View.VISIBLE);
            tfvTips.setText(warning); //提示内容
        }
    }

    private void nextButtonUi(boolean isVisible) {
        btnAction.setEnabled(isVisible);
        btnAction.setClickable(isVisible);
        // The text is white when the button is enabled and grey-black when it is disabled.
        int id = isVisible ? R.color.address_white : R.color.address_gray_black;
        int color = ContextCompat.getColor(btnAction.getContext(), id);
        btnAction.setTextColor(color);
        // The grocer background is set only when the button is enabled and the page came from one
        // of the two mart sources.
        if (isVisible){
            if (from!=null && (from.equals("mart_hp") || from.equals("mart_pdp")))
                btnAction.setBackground(getViewContext().getResources().getDrawable(R.drawable.page_bottom_grocer_button_bg));
        }
    }

}
