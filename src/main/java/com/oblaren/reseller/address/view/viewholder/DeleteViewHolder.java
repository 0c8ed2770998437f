/*
 * Row with a delete action whose title comes from the field's component or display text. A tap is
 * routed either to the listener's delete callback or to a toast, depending on whether the address
 * held by the optional interactor is a default address. setAddressActionInteractor must be called
 * before bindData for the delete path to be possible.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.data.UserAddress;
import com.oblaren.reseller.address.detail.model.AddressActionInteractorImpl;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.fuction.ILazAddressViewHolderFactory;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;
import com.zalnotra.android.widgets.ui.LazToast;
import com.zalnotra.core.view.FontTextView;

public class DeleteViewHolder extends AddressActionBaseViewHolder {
    public static final ILazAddressViewHolderFactory<DeleteViewHolder> FACTORY = new ILazAddressViewHolderFactory<DeleteViewHolder>() {
        @Override
        public DeleteViewHolder create(ViewGroup parent, OnAddressActionClickListener listener) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_address_delete, parent, false);
            return new DeleteViewHolder(view, listener);
        }
    };
    private FontTextView title;
    private FrameLayout root;
    /**
     * Optional, and set from outside; while it is null every tap only shows the toast.
     */
    private AddressActionInteractorImpl addressActionInteractor;

    public DeleteViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        title = (FontTextView) getView().findViewById(R.id.title);
        root = (FrameLayout) getView().findViewById(R.id.delete);
    }

    @Override
    public void bindData(@NonNull final AddressActionField action, int position) {
        // The component's "title" replaces the display text whenever a component is present.
        title.setText(action.getDisplayText());
        if (action.getComponent() != null) {
            title.setText(action.getComponent().getString("title"));
        }

        // The decision is made on each bind, and the new listener replaces the one from any
        // earlier bind of this recycled holder.
        if (isShowRemoveButton()) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().ondeleteClicked();
                }
            });
        } else {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disableDelete();
                }
            });
        }
    }

    public void setAddressActionInteractor(AddressActionInteractorImpl addressActionInteractor) {
        this.addressActionInteractor = addressActionInteractor;
    }

    /**
     * Returns false without an interactor. With one, it returns true only when the address is
     * neither the default shipping nor the default billing address; for example, a default-billing
     * address gives false and so the toast.
     */
    private boolean isShowRemoveButton() {
        boolean result = false;
        if (addressActionInteractor != null) {
            UserAddress addressParams = addressActionInteractor.getAddressParams();
            result = !(addressParams.isDefaultShipping() || addressParams.isDefaultBilling());
        }
        return result;
    }

    /**
     * Explains why deletion is refused, using a short toast centered on screen.
     */
    private void disableDelete() {
        LazToast task = LazToast.makeText(getView().getContext(),
                getView().getContext().getString(R.string.address_delete_address_toast),
                Toast.LENGTH_SHORT);
        task.setGravity(Gravity.CENTER, 0, 0);
        task.show();
    }
}
