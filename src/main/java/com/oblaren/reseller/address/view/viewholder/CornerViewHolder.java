/*
 * Row that draws rounded-corner strips above and/or below a group of form rows. FACTORY inflates
 * its layout, and bindData switches the top and bottom strips on or off from the field's value
 * string. There is no click handling.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.fuction.ILazAddressViewHolderFactory;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

public class CornerViewHolder extends AddressActionBaseViewHolder {
    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    public static final ILazAddressViewHolderFactory<CornerViewHolder> FACTORY = new ILazAddressViewHolderFactory<CornerViewHolder>() {
        @Override
        public CornerViewHolder create(ViewGroup parent, OnAddressActionClickListener listener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_address_trans_corner, parent, false);
            return new CornerViewHolder(view, listener);
        }
    };
    private View root;
    /**
     * Matched against the field value with equalsIgnoreCase, so "TOP" or "Top" also match.
     */
    private String top = "top";
    private String bottom = "bottom";
    private String both = "both";

    public CornerViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {

        root = getView().findViewById(R.id.root);
    }


    /**
     * server data:
     * value:"top" view shows  top corner
     * value:"bottom" view shows bottom corener
     * value:"both" view shows top corner and bottom corener
     * any other value or no value hides both corners
     * @param action
     * @param position
     */
    @Override
    public void bindData(@NonNull AddressActionField action, int position) {
        // The strips are looked up again on every bind rather than cached in initViews.
        View bottomView = root.findViewById(R.id.viewBottom);
        View topView = root.findViewById(R.id.viewTop);
        // Each branch sets both strips so that a recycled holder keeps no visibility from an
        // earlier position. For example, "bottom" gives top GONE and bottom VISIBLE, while a null
        // value fails every equalsIgnoreCase test and lands in the last branch.
        if (top.equalsIgnoreCase(action.getValue())) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        } else if (bottom.equalsIgnoreCase(action.getValue())) {
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.VISIBLE);
        } else if (both.equalsIgnoreCase(action.getValue())) {
            topView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        }
    }
}
