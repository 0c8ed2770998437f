/*
 * Turns the interactor's list of address form fields into RecyclerView rows. For each position the
 * interactor supplies both the view type code and the field object, so its getItemViewType and
 * getListFields must line up index for index. onCreateViewHolder maps each type code to a layout
 * and a holder. Every holder gets the click listener, and the text input, wide text input, spinner
 * and delete holders also get the interactor. onBindViewHolder then hands the field at that
 * position to its holder, after marking the holder as not recyclable.
 */
package com.oblaren.reseller.address.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.detail.model.AddressActionInteractorImpl;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.view.viewholder.AddressActionBaseViewHolder;
import com.oblaren.reseller.address.view.viewholder.AddressTitleTipHolder;
import com.oblaren.reseller.address.view.viewholder.CornerViewHolder;
import com.oblaren.reseller.address.view.viewholder.DeleteViewHolder;
import com.oblaren.reseller.address.view.viewholder.EmptyViewHolder;
import com.oblaren.reseller.address.view.viewholder.LabelViewHolder;
import com.oblaren.reseller.address.view.viewholder.SpaceViewHolder;
import com.oblaren.reseller.address.view.viewholder.SpinnerViewHolder;
import com.oblaren.reseller.address.view.viewholder.SwitchCompatViewHolder;
import com.oblaren.reseller.address.view.viewholder.TextInputLayoutViewHolder;
import com.oblaren.reseller.address.view.viewholder.WelcomeHeaderViewHolder;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;

/**
 * Adapter for address action layout
 */
public class AddressActionFieldListAdapter extends RecyclerView.Adapter<AddressActionBaseViewHolder> {

    /**
     * Empty Cell - default
     */
    public static final int EMPTY_CELL = -1;

    /**
     * TextInputLayout Cell
     */
    public static final int TEXT_INPUT_CELL = 0;

    /**
     * Wide TextInputLayout Cell
     */
    public static final int TEXT_INPUT_WIDE_CELL = 4;

    /**
     * SwitchCompat Cell
     */
    public static final int SWICTCHER_CELL = 2;

    /**
     * Spinner Cell
     */
    public static final int SPINNER_CELL = 1;

    /**
     * TransSpace Cell
     */
    public static final int TRANS_SPACE_CELL = 3;

    /**
     * WelcomeTitle Cell
     */
    public static final int WELCOME_TITLE_CELL = 5;

    /**
     * DeletePin Cell
     */
    public static final int DELETE_CELL = 6;

    /**
     * Label Effective Cell
     */
    public static final int LABEL_EFFECTIVE = 7;

    /**
     * TransCorner Cell
     */
    public static final int TRANS_CORNER_CELL = 8;

    /**
     * AddPinTip Cell
     */
    public static final int ADD_PIN_BUTTON = 10;

    /**
     * Title Tip Cell
     */
    public static final int ADDRESS_TITLE_TIP = 11;

    /**
     * {@link AddressActionInteractorImpl}
     */
    private AddressActionInteractorImpl addressActionInteractor;

    /**
     * {@link OnAddressActionClickListener}
     */
    private final OnAddressActionClickListener listener;

    /**
     * Constructor
     *
     * @param interactor a AddressActionInteractorImpl instance
     * @param listener   a OnAddressActionClickListener instance
     */
    public AddressActionFieldListAdapter(@NonNull AddressActionInteractorImpl interactor, @NonNull OnAddressActionClickListener listener) {
        // The same interactor instance is the source of the row types and the row data, and it is
        // passed on to some holders, so all of them see one shared field list.
        this.addressActionInteractor = interactor;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned code is expected to be one of the cell constants above; any other value
        // reaches the default branch in onCreateViewHolder.
        return addressActionInteractor.getItemViewType(position);
    }

    @Override
    public AddressActionBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating from the parent's context makes the row views use that context and its theme.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TEXT_INPUT_CELL: {
                // The parent is passed so the layout params resolve against the RecyclerView, and
                // attachToRoot is false because RecyclerView attaches the row view itself.
                final View view = inflater.inflate(R.layout.view_address_text_input, parent, false);
                TextInputLayoutViewHolder t = new TextInputLayoutViewHolder(view, listener);
                // The holder needs the interactor to work with the shared field list; the empty,
                // space, header, label, corner, title tip and switch holders are built without it.
                t.setAddressActionInteractor(addressActionInteractor);
                return t;
            }
            // EMPTY_CELL is -1, so it cannot collide with the non-negative type codes.
            case EMPTY_CELL : {
                final View view = inflater.inflate(R.layout.view_address_empty_view, parent, false);
                return new EmptyViewHolder(view, listener);
            }
            case TRANS_SPACE_CELL: {
                final View view = inflater.inflate(R.layout.view_address_trans_space, parent, false);
                return new SpaceViewHolder(view, listener);
            }
            case SPINNER_CELL: {
                final View view = inflater.inflate(R.layout.view_address_spinner, parent, false);
                SpinnerViewHolder s = new SpinnerViewHolder(view, listener);
                s.setAddressActionInteractor(addressActionInteractor);
                return s;
            }
            // The wide cell reuses TextInputLayoutViewHolder and differs only in the layout it
            // inflates.
            case TEXT_INPUT_WIDE_CELL: {
                final View view = inflater.inflate(R.layout.view_address_text_input_wide, parent, false);
                TextInputLayoutViewHolder t = new TextInputLayoutViewHolder(view, listener);
                t.setAddressActionInteractor(addressActionInteractor);
                return t;
            }
            case WELCOME_TITLE_CELL: {
                final View view = inflater.inflate(R.layout.view_address_welcome_header, parent, false);
                return new WelcomeHeaderViewHolder(view, listener);
            }
            case DELETE_CELL: {
                final View view = inflater.inflate(R.layout.view_address_delete, parent, false);
                DeleteViewHolder d = new DeleteViewHolder(view, listener);
                d.setAddressActionInteractor(addressActionInteractor);
                return d;
            }
            case LABEL_EFFECTIVE: {
                final View view = inflater.inflate(R.layout.view_address_label, parent, false);
                return new LabelViewHolder(view, listener);
            }
            case TRANS_CORNER_CELL: {
                final View view = inflater.inflate(R.layout.view_address_trans_corner, parent, false);
                return new CornerViewHolder(view, listener);
            }
            case ADDRESS_TITLE_TIP: {
                final View view = inflater.inflate(R.layout.view_address_title_tip_item, parent, false);
                return new AddressTitleTipHolder(view, listener);
            }
            case SWICTCHER_CELL: {
                final View view = inflater.inflate(R.layout.view_address_switcher, parent, false);
                return new SwitchCompatViewHolder(view, listener);
            }

            // Any code without its own case, for example ADD_PIN_BUTTON (10), gets an empty view
            // here instead of causing an exception.
            default: {
                final View view = inflater.inflate(R.layout.view_address_empty_view, parent, false);
                return new EmptyViewHolder(view, listener);
            }
        }
    }

    @Override
    public void onBindViewHolder(AddressActionBaseViewHolder holder, int position) {
        // With this flag set, RecyclerView does not return the holder to its pool to be rebound to
        // another row. Removing the line would let a holder bound to one field be reused for a
        // different field while scrolling.
        holder.setIsRecyclable(false);
        // The field is taken by the bind position, while the holder receives getAdapterPosition(),
        // which can differ, or be -1, while adapter updates are still pending. get(position)
        // throws if the list shrank without the adapter being notified.
        holder.bindData(addressActionInteractor.getListFields().get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // The row count is the field list size, so an empty list shows no rows. The same list is
        // indexed in onBindViewHolder, so both calls must see the same list.
        return addressActionInteractor.getListFields().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so position 3 gets id 3, and a row's id changes whenever a
        // row is inserted or removed before it.
        return position;
    }
}
