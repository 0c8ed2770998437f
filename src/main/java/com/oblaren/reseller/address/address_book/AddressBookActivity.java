/*
 * Address book screen. A top bar leads to adding an address, and a search box drives the hosted
 * UserAddressFragment. onStart finds or adds the fragment and then creates an
 * AddressBookInteractor once. Each onResume shows the fragment's loading state and requests the
 * address list. The interactor's callback hands the response to the fragment in a Bundle, or shows
 * a toast on error. Protected hooks (arguments, title, interactor, new-address navigation) let
 * subclasses change these parts.
 */
package com.oblaren.reseller.address.address_book;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblaren.reseller.R;
import com.oblaren.reseller.address.address_book.callback.RpcCallback;
import com.oblaren.reseller.address.address_book.model.AddressBookInteractor;
import com.oblaren.reseller.address.create.AddressNewAddressActivity;
import com.oblaren.reseller.address.data.AddressTabs;
import com.oblaren.reseller.base.ResellerBaseActivity;
import com.oblaren.reseller.view.DrzTopNavBar;
import com.zalnotra.android.base.LazToolbar;
import com.tencent.mmkv.MMKV;

public class AddressBookActivity extends ResellerBaseActivity {
    protected AddressBookInteractor mInteractor;
     /**
      * Package-private and found or created in onStart. fetchUserAddress and the interactor
      * callbacks assume it is non-null.
      */
     UserAddressFragment mFragment;
    /**
     * Bundle key shared with UserAddressFragment for the drop-pin flag.
     */
    public static final String ISJUMP_DROPPIN = "isJumpDropPin";
    private View clearView;
    private View searchTriggerBtn;
    private TextView inputText;

    /**
     * Taken from the latest successful response and reset to false on error.
     */
    protected boolean isJumpDropPin = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fragment restored after recreation is reused instead of adding a duplicate.
        if (mFragment == null) {
            mFragment = (UserAddressFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (mFragment == null) {
            mFragment = new UserAddressFragment();
            mFragment.setArguments(createArguments());

            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved, at the risk of losing this transaction on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.container, mFragment).commitAllowingStateLoss();
        }
        // Runs on every onStart, but creates the interactor only the first time.
        prepareInteractor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, for example after returning from the add or edit screens. It
        // depends on onStart having set mFragment and mInteractor.
        fetchUserAddress();
    }

    @Override
    protected void onDestroy() {
        // The interactor is destroyed and nulled before super.onDestroy.
        if (mInteractor != null) {
            mInteractor.destroy();
            mInteractor = null;
        }

        super.onDestroy();
    }
    private void initView() {
        final DrzTopNavBar mTopBar = findViewById(R.id.title_bar);
        mTopBar.setTitle(getActivityTitle());

        // Reads the stored "language" value, defaulting to "EN-BD".
        String lang = MMKV.defaultMMKV().getString("language","EN-BD");
        // Compared after upper-casing, so "bn-bd" also switches the title to size 14.
        if (TextUtils.equals("BN-BD",lang.toUpperCase())){
            mTopBar.setTitleSize(14);
        }

        mTopBar.hideRightIcon();
        mTopBar.showRightTitle();
        mTopBar.setActionListener(new DrzTopNavBar.TopBarActionListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        mTopBar.setTextActionListener(new DrzTopNavBar.TextActionListener() {
            @Override
            public void onRightTextClick() {
                goToAddAddr();
            }
        });
        inputText = findViewById(R.id.drz_address_input_text);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides both the clear and the search buttons, and any text shows both.
                // clearView and searchTriggerBtn are assigned later in initView, but before any
                // text change can fire this.
                if (TextUtils.isEmpty(s.toString())) {
                    clearView.setVisibility(View.GONE);
                    searchTriggerBtn.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                    searchTriggerBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clearView = findViewById(R.id.iv_clear_text);
        // Clearing the box also tells the fragment to drop its search and reload.
        clearView.setOnClickListener(view -> {
            inputText.setText("");
            if (mFragment != null) {
                mFragment.clearSearch();
            }
        });
        searchTriggerBtn = findViewById(R.id.drz_search_trigger_btn);
        // The search runs only on the button tap, with the box's current text.
        searchTriggerBtn.setOnClickListener(view -> {
            if (mFragment != null) {
                mFragment.queryAddressList(inputText.getText().toString());
            }
        });
    }

    private void goToAddAddr() {
        // Requires prepareInteractor to have run. When the interactor refuses a new address, a
        // long toast is shown instead of navigating.
        if (mInteractor.canCreateNewAddress()) {
            goToNewAddress();
        } else {
            showFullAddressToastMessage(getString(R.string.address_dialog_full_address_message));
        }
    }

    public void fetchUserAddress() {
        // Loading is shown before the request. The interactor callback hides it again on success
        // or error.
        mFragment.showLoading();
        mInteractor.getAddressList();
    }

    private void prepareInteractor() {
        // The null check keeps a single interactor and callback across repeated onStart calls,
        // until onDestroy clears it.
        if (mInteractor == null) {
            mInteractor = getInteractor();
            mInteractor.setCallback(new RpcCallback() {
                @Override
                public void onSuccess() {
                    mFragment.hideLoading();
                    // The response is passed whole under "address_list_data", with the drop-pin
                    // flag under ISJUMP_DROPPIN. The fragment's notifyDataChanged reads both.
                    isJumpDropPin = mInteractor.getAddressListResponse().isJumpDropPin();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("address_list_data", mInteractor.getAddressListResponse());
                    bundle.putBoolean(ISJUMP_DROPPIN, isJumpDropPin);
                    mFragment.notifyDataChanged(bundle);
                }

                @Override
                public void onError() {
                    isJumpDropPin = false;
                    mFragment.hideLoading();
                    // The loading state is always cleared, but a toast appears only when the
                    // interactor reports an error code.
                    if (mInteractor.hasErrorCode()) {
                        showErrorMessage(mInteractor.getErrorMessage());
                    }
                }
            });
        }
    }

    public void showFullAddressToastMessage(@NonNull String message) {
        showToastMessage(message);
    }

    public void showErrorMessage(@NonNull String message) {
        showToastMessage(message);
    }

    private void showToastMessage(@NonNull final String message) {
        // Toasts are skipped once the activity is destroyed. runOnUiThread lets this be called
        // from any thread.
        if (!isDestroyed()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AddressBookActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });
        }

    }

    /**
     * Fragment arguments: items are not clickable, and the tab is stored under "address_tab" as
     * GENERAL's title resource id. The fragment reads it back with AddressTabs.fromParcelable.
     */
    protected Bundle createArguments() {
        Bundle args = new Bundle();
        args.putBoolean("item_clickable", false);
        args.putInt("address_tab", AddressTabs.GENERAL.getTitleResId());
        return args;
    }

    protected String getActivityTitle() {
        return getString(R.string.address_book_title);
    }

    /**
     * Called once per activity instance, from prepareInteractor.
     */
    protected AddressBookInteractor getInteractor() {
        return new AddressBookInteractor(this);
    }

    protected LazToolbar.ENavIcon getNavIcon() {
        return LazToolbar.ENavIcon.NONE;
    }

    /**
     * Opens the create page for the GENERAL tab with an empty string argument.
     */
    protected void goToNewAddress() {
        AddressNewAddressActivity.start(this,
                "",
                AddressTabs.GENERAL);
    }

}
