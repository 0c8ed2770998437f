/*
 * Row with two selectable address labels, HOME and WORK, where WORK uses the work ids. bindData
 * picks the selected label from the component's "addressType", falling back to the display text.
 * Each tap reports the new choice to the listener and writes it back into the component, so the
 * next bind shows the same state. Label titles can also come from the component.
 */
package com.oblaren.reseller.address.view.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.ultron.component.Component;
import com.oblaren.reseller.R;
import com.oblaren.reseller.address.entities.AddressActionField;
import com.oblaren.reseller.address.view.viewholder.listener.OnAddressActionClickListener;
import com.oblaren.reseller.view.AddressLabelForEffectButton;
import com.zalnotra.core.view.FontTextView;

public class LabelViewHolder extends AddressActionBaseViewHolder {
    private AddressLabelForEffectButton other;
    private AddressLabelForEffectButton home;
    private FontTextView otherText;
    private FontTextView homeText;

    public LabelViewHolder(@NonNull View itemView, @NonNull OnAddressActionClickListener listener) {
        super(itemView, listener);
    }

    @Override
    protected void initViews() {
        other = (AddressLabelForEffectButton) getView().findViewById(R.id.worklabel);
        otherText = (FontTextView) getView().findViewById(R.id.work);
        home = (AddressLabelForEffectButton) getView().findViewById(R.id.homelabel);
        homeText = (FontTextView) getView().findViewById(R.id.home);

    }

    @Override
    public void bindData(@NonNull final AddressActionField action, final int position) {
        // The display text is the fallback. A non-empty "addressType" from the component wins; for
        // example, "WORK" selects the work label even if the display text is "HOME".
        String flag = action.getDisplayText();
        if (action.getComponent() != null) {
            String addressType = action.getComponent().getString("addressType");
            if (!TextUtils.isEmpty(addressType)) {
                flag = addressType;
            }
        }
        // The position is kept on each label's tag so the click handlers can read it back from the
        // clicked view.
        home.setTag(position);
        other.setTag(position);
        // The two resource colors are passed to the label view for its selected and unselected
        // text states.
        home.setChangeTextColor(R.color.laz_trade_theme_v3, R.color.drz_trade_dark);
        other.setChangeTextColor(R.color.laz_trade_theme_v3, R.color.drz_trade_dark);
        // Any other flag, such as "DEFAULT", clears both labels.
        if (TextUtils.equals("HOME", flag)) {
            home.setSelected(true);
            other.setSelected(false);
        } else if (TextUtils.equals("WORK", flag)) {
            home.setSelected(false);
            other.setSelected(true);
        } else {
            home.setSelected(false);
            other.setSelected(false);
        }

        // A tap clears the other label first and then reads this label's selected state as it
        // stands when the handler runs: selected reports "WORK", otherwise "DEFAULT".
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                home.setSelected(false);
                // The tag set during bind is an Integer and is unboxed here.
                int pos = (int) v.getTag();
                if (other.isSelected()) {
                    getListener().onInputTextChanged(pos, "WORK");
                    updateComponentData(action, "WORK");
                } else {
                    getListener().onInputTextChanged(pos, "DEFAULT");
                    updateComponentData(action, "DEFAULT");
                }
            }
        });
        // This mirrors the work label: selected reports "HOME", otherwise "DEFAULT", and the work
        // label is cleared.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                other.setSelected(false);
                int pos = (int) v.getTag();
                if (home.isSelected()) {
                    getListener().onInputTextChanged(pos, "HOME");
                    updateComponentData(action, "HOME");
                } else {
                    getListener().onInputTextChanged(pos, "DEFAULT");
                    updateComponentData(action, "DEFAULT");
                }
            }
        });

        if (action.getComponent() != null) {
            updateUIWithComponentData(action.getComponent());
        }
    }

    /**
     * Writes into the component's field map, which the next bindData reads as "addressType";
     * nothing is written without a component.
     */
    private void updateComponentData(AddressActionField component, String status) {
        //update component data
        if (component.getComponent() != null) {
            component.getComponent().getFields().put("addressType", status);
        }
    }

    /**
     * Titles are replaced only when the component supplies non-empty strings, otherwise the text
     * already in the view stays.
     */
    private void updateUIWithComponentData(Component component) {
        String office = component.getString("officeTitle");
        if (!TextUtils.isEmpty(office)) {
            otherText.setText(office);
        }
        String home = component.getString("homeTitle");
        if (!TextUtils.isEmpty(home)) {
            homeText.setText(home);
        }
    }
}
