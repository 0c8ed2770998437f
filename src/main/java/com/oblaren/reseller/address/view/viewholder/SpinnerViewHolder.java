/*
 * Row that shows a tappable picker field with a title, current text, hint and an optional warning.
 * A tap reports the position to the listener. bindData fills the views from the field, lets the
 * component's "title" and "inputValue" override the hint and text, and then shows the error text
 * only for spinner-type fields.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.detail.model.AddressActionInteractor;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.entities.AddressActionFieldType;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;
import com.zalnotra.core.view.FontTextView;

public class SpinnerViewHolder extends AddressActionBaseViewHolder {

    private FontTextView spinner;
    private FontTextView inputLayout;
    private View root;
    private FontTextView tfvWarning;
    private AddressActionInteractor addressActionInteractor;

    public SpinnerViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        spinner = (FontTextView) getView().findViewById(R.id.address_field_spinner);
        inputLayout = (FontTextView) getView().findViewById(R.id.text_input_layout);
        root = getView().findViewById(R.id.root);
        tfvWarning = (FontTextView) getView().findViewById(R.id.tfvWarning);
    }

    @Override
    public void bindData(@NonNull AddressActionField action, final int position) {
        // setOnClickListener makes the view clickable, so the setClickable call that follows it
        // decides the final state from isEnabled().
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onActionFieldClicked(position);
            }
        });
        root.setClickable(action.isEnabled());
        root.setFocusable(action.isEnabled());

        spinner.setText(action.getTitle());
        inputLayout.setMaxLines(getMaxLines());
        inputLayout.setText(action.getDisplayText());
        inputLayout.setHint(action.getHintText());

        // An invisible field is collapsed to zero height as well as GONE, and the height is set
        // back to WRAP_CONTENT when it becomes visible again on a recycled holder.
        if (action.isInvisible()) {
            itemView.setVisibility(View.GONE);
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.setVisibility(View.VISIBLE);
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // This must run after the plain setHint and setText calls above, because a component's
        // values are meant to replace them.
        dataAdaptationForUi(action.getComponent());
        refreshErrorUI(action);
    }


    public void setAddressActionInteractor(AddressActionInteractor addressActionInteractor) {
        this.addressActionInteractor = addressActionInteractor;
    }

    private void refreshErrorUI(final AddressActionField action) {
        // The warning is visible only for SPINNER-type fields with non-empty error text, but its
        // text is set either way.
        tfvWarning.setVisibility(needsShowErrorMessage(action) ? View.VISIBLE : View.GONE);
        tfvWarning.setText(action.getErrorText());
    }

    private boolean needsShowErrorMessage(AddressActionField action) {
        return action.getType() == AddressActionFieldType.SPINNER
                && !TextUtils.isEmpty(action.getErrorText());
    }

    private void dataAdaptationForUi(Component component) {
        if (component != null) {
            inputLayout.setHint(component.getString("title"));
            inputLayout.setText(component.getString("inputValue"));
        }
    }

    private int getMaxLines() {
        // The field text is always limited to one line.
        return 1;
    }
}
