/*
 * Shows one product's reverse-service details in a dialog pinned to the bottom of the screen.
 * newInstance stores the PDPReverse in a field. onCreateView inflates the panel layout, binds its
 * views and fills it through initServiceInfo. onViewCreated makes both close controls dismiss the
 * dialog. onResume sizes the window, and key events are passed on without being consumed.
 */
package com.oblaren.reseller.pdp.serviceinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.productinfo.PDPReverse;
import com.oblaren.reseller.pdp.view.ServiceItemView;
import com.zalnotra.core.utils.UIUtils;

public class ServiceInfoFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Fraction of the display height used before the 24 dp allowance: on a 1600 px tall display,
     * (int) (1600 × 0.445) gives 712 px, plus UIUtils.dpToPx(24).
     */
    private static final float DIALOG_HEIGHT_RATIO = 0.445f;

    public TextView commonTitle;
    public View buttonClose;
    public TextView bottomButton;
    public LinearLayout infoContainer;

    /**
     * Held only in this field, not in the fragment's arguments. It may be null, which leaves the
     * container without items.
     */
    public PDPReverse pdpReverse;

    public static ServiceInfoFragment newInstance(PDPReverse pdpReverse) {
        ServiceInfoFragment fragment = new ServiceInfoFragment();
        fragment.pdpReverse = pdpReverse;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view lookups must finish before initServiceInfo, because it uses commonTitle and
        // infoContainer.
        View content = inflater.inflate(R.layout.fragment_specifications_panel, container, false);
        buttonClose = content.findViewById(R.id.button_close);
        commonTitle = content.findViewById(R.id.common_pannel_title);
        bottomButton = content.findViewById(R.id.panel_bottom_button);
        infoContainer = content.findViewById(R.id.info_container);

        initServiceInfo();

        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With onKey returning false, the dialog still handles Back and every other key itself.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close controls are optional in the layout, so listeners are attached only to views
        // that were found.
        if (buttonClose != null) {
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // dismissAllowingStateLoss avoids the exception that dismiss raises after
                        // the host has saved its state. Any other failure is printed rather than
                        // rethrown.
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if(bottomButton != null){
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Same dismissal path as the close control.
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void onResume() {
        // Applied on every resume, once the dialog's window exists, so the size holds each time
        // the dialog returns.
        setupWindow();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Shows the dialog full width at the bottom of the screen.
     */
    private void setupWindow() {
        // Returns without changes when there is no dialog or no window to size yet.
        if (null == getDialog()) {
            return;
        }
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width fills the screen and gravity pins it to the bottom, while the height follows the
        // ratio plus the dp allowance.
        lp.height = (int) (screenSize.y * DIALOG_HEIGHT_RATIO) + UIUtils.dpToPx(24);

        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    void initServiceInfo() {
        // The title is always set. An item is added only when pdpReverse is non-null, so a null
        // leaves just the title and buttons.
        commonTitle.setText(R.string.service_information);

        if (null != pdpReverse) {
            addReverseView(pdpReverse);
        }
    }



    void addReverseView(PDPReverse reverse) {

        // Each call appends one more ServiceItemView to infoContainer. A fresh layout is inflated
        // on every onCreateView, so items do not accumulate.
        ServiceItemView itemView = new ServiceItemView(getContext());
        itemView.updataItem(reverse);
        infoContainer.addView(itemView);
    }

    @Override
    public int getTheme() {
        // Style that DialogFragment uses when it creates the dialog.
        return R.style.pdp_DialogSku;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // False means this listener never consumes a key.
        return false;
    }
}
