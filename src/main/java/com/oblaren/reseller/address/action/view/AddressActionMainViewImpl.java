/*
 * Builds the action page's toolbar. It sets the title text and routes both the toolbar's
 * navigation click and a separate close text view to onCloseButtonClicked. It shows a delete
 * button wired to onDeleteButtonClicked only when editing an existing address that is not checked.
 * initView must run before initToolbar, because initToolbar uses the toolBar field it sets.
 */
package com.oblaren.reseller.address.action.view;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.core.base.view.AddressBaseViewImpl;
import com.zalnotra.android.base.LazToolbar;
import com.zalnotra.android.uikit.view.iconfont.IconFontTextView;
import com.zalnotra.core.view.FontTextView;

import org.jetbrains.annotations.NotNull;

public class AddressActionMainViewImpl extends AddressBaseViewImpl<OnAddressActionMainViewClickListener> implements AddressActionMainView {
    /**
     * Looked up in initView and used by initToolbar.
     */
    private LazToolbar toolBar;

    public AddressActionMainViewImpl(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void initView() {
        toolBar = getRootView().findViewById(R.id.tool_bar);
    }

    @Override
    public void initToolbar(@NonNull @NotNull String toolbarTitle, boolean isUpdateAddress,boolean isChecked) {
        TextView tvToolbarTitle = (FontTextView) getRootView().findViewById(R.id.tite);
        TextView tvCloseButton = (IconFontTextView) getRootView().findViewById(R.id.design_navigation_view);
        // Both this navigation callback and tvCloseButton below lead to the same close action.
        // Menu items are not handled, because onMenuItemClick returns false.
        toolBar.initToolbar(new LazToolbar.OnLazToolbarAction() {
            @Override
            public void onViewClick(View v) {

            }

            @Override
            public void onNavigationClick(View view) {
                getListener().onCloseButtonClicked();
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        }, 0);

        toolBar.setCustomNavigationIcon(LazToolbar.ENavIcon.NONE);
        tvToolbarTitle.setText(toolbarTitle);
        tvCloseButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 getListener().onCloseButtonClicked();
             }
         });
        TextView tvDeleteButton = (FontTextView) getRootView().findViewById(R.id.tbFtvRight);
        // The delete button's listener and visibility are set on every call, so a later call with
        // isUpdateAddress false clears an earlier handler rather than just hiding it.
        if (isUpdateAddress) {
            tvDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onDeleteButtonClicked();
                }
            });
            tvDeleteButton.setVisibility(View.VISIBLE);
        } else {
            tvDeleteButton.setOnClickListener(null);
            tvDeleteButton.setVisibility(View.GONE);
        }
        // isChecked overrides the branch above. For example, isUpdateAddress=true with
        // isChecked=true still ends with the button gone and no listener.
        if(isChecked){
            tvDeleteButton.setOnClickListener(null);
            tvDeleteButton.setVisibility(View.GONE);
        }
        // Called after the title and buttons are configured.
        toolBar.updateNavStyle();

    }
}
