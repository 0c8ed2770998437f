/*
 * Shows a product's specification entries in a dialog panel anchored to the bottom of the screen.
 * newInstance stores the description and SKU on the fragment, and onCreateView inflates the panel
 * and adds one SpecInfoView per non-null pop item. onViewCreated makes both the close control and
 * the bottom button dismiss the dialog. Each onResume resizes the window to full width and a fixed
 * share of the display height.
 */
package com.oblaren.reseller.pdp.spec;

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
import com.oblaren.reseller.pdp.data.pdp.PDPDescDetailData;
import com.oblaren.reseller.pdp.data.productinfo.PDPPopItem;
import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;
import com.oblaren.reseller.pdp.view.SpecInfoView;
import com.zalnotra.core.utils.UIUtils;

public class SpecificationsFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Fraction of the display height the dialog takes before a further 24dp is added in
     * setupWindow.
     */
    private static final float DIALOG_HEIGHT_RATIO = 0.625f;

    public LinearLayout infoContainer;
    public View buttonClose;
    public TextView bottomButton;
    /**
     * Supplies the popItems listed in the panel; if it is null, the container stays empty.
     */
    public PDPDescDetailData description;
    /**
     * Passed unchanged to every SpecInfoView together with its item.
     */
    public SkuInfoEntity skuInfo;

    /**
     * Both values must be set before onCreateView runs, because initSpecificationModule reads them
     * from these fields at that point.
     */
    public static SpecificationsFragment newInstance(PDPDescDetailData description,SkuInfoEntity skuInfoEntity) {
        SpecificationsFragment dialogFragment = new SpecificationsFragment();
        dialogFragment.description = description;
        dialogFragment.skuInfo = skuInfoEntity;
        return dialogFragment;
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
        View view = inflater.inflate(R.layout.fragment_specifications_panel, container, false);
        buttonClose = view.findViewById(R.id.button_close);
        bottomButton = view.findViewById(R.id.panel_bottom_button);
        infoContainer = view.findViewById(R.id.info_container);
        // Runs only after the views have been looked up, because addNewSpecificationView appends
        // to infoContainer.
        initSpecificationModule();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Routes the dialog's key events to onKey, which returns false, so back and other keys
        // keep the dialog's default handling.
        getDialog().setOnKeyListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.pdp_DialogSku;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // findViewById returns null when the layout lacks the id, so the listener is attached only
        // when the view exists.
        if (buttonClose != null) {
            buttonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        // Dismisses even after the host state has been saved, and any exception is
                        // printed and swallowed.
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        if (bottomButton != null) {
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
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
        // Resizes before super.onResume on every resume, so the size is reapplied each time the
        // fragment comes back.
        setupWindow();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupWindow() {
        // With no dialog or no window there is nothing to size, and the method leaves everything
        // unchanged.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example: with a display height of 1920 px and a density of 3, the result is 1920 × 0.625
        // = 1200 px plus 72 px, giving 1272 px.
        lp.height = (int) (point.y * DIALOG_HEIGHT_RATIO) + UIUtils.dpToPx(24);
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false marks the event as not consumed.
        return false;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    void initSpecificationModule() {
        // Does nothing when the description, its list, or the list's entries are absent.
        if (null != description && null != description.popItems && description.popItems.size() > 0) {
            for (int i = 0; i < description.popItems.size(); i++) {
                PDPPopItem item = description.popItems.get(i);
                // Null entries are skipped, but i still counts them, so position is the index in
                // the full list.
                if (null != item) {
                    addNewSpecificationView(i, item);
                }
            }
        }
    }

    /**
     * Each call appends at the end of infoContainer, so the views appear in list order.
     */
    void addNewSpecificationView(int position, PDPPopItem item) {
        SpecInfoView infoView = new SpecInfoView(getContext());
        infoView.updataItem(item,skuInfo);
        infoContainer.addView(infoView);
    }
}
