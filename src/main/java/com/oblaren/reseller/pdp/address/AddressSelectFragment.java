/*
 * Shows a dialog anchored to the bottom of the screen where the user picks an address in three
 * levels (province, city, then area) and passes the three chosen items to a confirm listener. The
 * view model loads one level's items at a time, keyed by the parent id, with null meaning the top
 * level. Its observer hides the loading bar, caches the response, and loads the items into the
 * adapter. The adapter reports taps through onAddressTreeSelect, which records the item, shows the
 * next header, moves the adapter to the next level and fetches that item's children. Tapping a
 * header that is already filled clears that level and loads its list again.
 */
package com.oblaren.reseller.pdp.address;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.oblaren.reseller.pdp.data.address.PDPAddressEntity;
import com.oblaren.reseller.pdp.data.address.PDPAddressItem;
import com.oblaren.reseller.pdp.listener.AddressConfirmListener;
import com.oblaren.reseller.pdp.listener.AddressSelectListener;
import com.oblaren.reseller.pdp.view.AddressHeaderItemView;
import com.oblaren.reseller.pdp.viewadapter.address.AddressItemAdapter;
import com.oblaren.reseller.pdp.viewmodel.PDPAddressViewModel;
import com.zalnotra.core.utils.LazRes;
import com.zalnotra.core.utils.UIUtils;
import com.zalnotra.core.view.FontButton;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own dialog key listener and as the adapter's selection callback, so the dialog's
 * back keys and the list taps both come back to this instance.
 */
public class AddressSelectFragment extends DialogFragment implements DialogInterface.OnKeyListener,
		AddressSelectListener
{
	/**
	 * May stay null when neither newInstance nor the host supplies one; the confirm button then
	 * does nothing.
	 */
	AddressConfirmListener addressConfirmListener;
	PDPAddressViewModel pdpAddressViewModel;
	TextView closeView;
	LinearLayout llHeadView, llHeadingSelect;
	TextView ftvSelect;
	View childContainer;
	RecyclerView childList;
	FontButton btnAction;
	
	AddressItemAdapter addressItemAdapter;
	
	/**
	 * The listener is kept only in this field, not in the arguments Bundle. If the framework
	 * recreates the fragment, onAttach takes the listener from the host when it implements it.
	 */
	public static AddressSelectFragment newInstance(AddressConfirmListener addressConfirmListener) {
		AddressSelectFragment dialog = new AddressSelectFragment();
		dialog.addressConfirmListener = addressConfirmListener;
		return dialog;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Falls back to the host only when no listener was passed in, so a listener given to
		// newInstance is never replaced.
		if (addressConfirmListener == null && context instanceof AddressConfirmListener) {
			addressConfirmListener = (AddressConfirmListener) context;
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_address_select, container, false);
		closeView = v.findViewById(R.id.ftvClose);
		llHeadView = v.findViewById(R.id.llHeadView);
		llHeadingSelect = v.findViewById(R.id.llHeadingSelect);
		ftvSelect = v.findViewById(R.id.ftvSelect);
		childContainer = v.findViewById(R.id.recycler_cardview);
		childList = v.findViewById(R.id.recycler_view);
		btnAction = v.findViewById(R.id.btnAction);
		// The confirm button starts disabled and greyed out. Every header reset reapplies the same
		// pair, and only a third-level pick enables it.
		btnAction.setEnabled(false);
		btnAction.setTextColor(LazRes.getColor(R.color.half_black_text_color));
		llHeadingSelect.setVisibility(View.VISIBLE);
		childContainer.setVisibility(View.VISIBLE);
		// showLoading and dismissLoading null-check this field, so calls made before the view
		// exists only skip the loading-bar update.
		loadingBar = v.findViewById(R.id.loading_bar);
		return v;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog exists by this point. Because onKey returns false, key events still get the
		// dialog's default handling.
		getDialog().setOnKeyListener(this);
	}
	
	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Closing this way does not throw when the host's state is already saved. Any
					// other exception is printed, and the dialog stays open.
					dismissAllowingStateLoss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		btnAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three levels must be set; until then the tap is ignored and the dialog stays
				// open.
				if (addressConfirmListener != null && firstLevelAddress != null && secondLevelAddress != null && thirdLevelAddress != null) {
					addressConfirmListener.onConfirmAddress(firstLevelAddress, secondLevelAddress, thirdLevelAddress);
					try {
						dismissAllowingStateLoss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			}
		});
		// The view model and the first fetch start before the adapter exists. The observer skips
		// the adapter update while addressItemAdapter is still null.
		initAddressMVVM();
		initAddressHead();
		initAddressTree();
	}
	
	// Fraction of the screen height taken by the dialog
	private static final float DIALOG_HEIGHT_RATIO = 0.871875f;

	@Override
	public void onResume() {
		// The window is resized on every resume, so the size is worked out again from the current
		// display each time the dialog returns to the foreground.
		setupWindow();
		super.onResume();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void setupWindow() {
		if (getDialog() == null) return;
		Window window = getDialog().getWindow();
		if (window == null) return;
		Point point = new Point();
		// Reads the display size in pixels into point; only point.y is used.
		window.getWindowManager().getDefaultDisplay().getSize(point);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Example: with a display 2000 px tall, 2000 * 0.871875 = 1743.75, which truncates to
		// 1743, and 24dp converted to pixels is added to that.
		attributes.height = (int) (point.y * DIALOG_HEIGHT_RATIO) + UIUtils.dpToPx(24);
		window.setAttributes(attributes);
		// Bottom gravity with full width lets the dialog rise from the lower edge like a sheet.
		window.setGravity(Gravity.BOTTOM);
	}
	
	@Override
	public void onDismiss(final DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	/**
	 * Caches non-top-level responses by their parent address id; the same parent fetched again
	 * overwrites its entry.
	 */
	Map<String, PDPAddressEntity> addressMaps;;
	/**
	 * The current pick for each level; null means that level is not chosen yet.
	 */
	PDPAddressItem firstLevelAddress, secondLevelAddress, thirdLevelAddress;
	/**
	 * Holds the latest response whose parent id is null or empty, which is the top-level list.
	 */
	PDPAddressEntity cityAddress;
	
	public void initAddressMVVM() {
		// The observer is registered only once, while the view model field is null. The loading
		// bar and the top-level fetch still run on every call.
		if (pdpAddressViewModel == null) {
			addressMaps = new HashMap<>();
			pdpAddressViewModel = new ViewModelProvider(this).get(PDPAddressViewModel.class);
			pdpAddressViewModel.addObserver(this, new Observer<PDPAddressEntity>() {
				@Override
				public void onChanged(PDPAddressEntity pdpAddressEntity) {
					dismissLoading();
					if (pdpAddressEntity != null) {
						String addressId = pdpAddressEntity.parentAddressId;
						// TextUtils.isEmpty treats both null and an empty string as a top-level
						// response.
						if (TextUtils.isEmpty(addressId)) {
							cityAddress = pdpAddressEntity;
						} else {
							addressMaps.put(addressId, pdpAddressEntity);
						}
						if (addressItemAdapter != null) {
							// Every response replaces the whole list. Callers set the adapter's
							// level before fetching, so taps on the new items report the right
							// level.
							addressItemAdapter.setDatas(pdpAddressEntity.result);
							addressItemAdapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
		showLoading();
		// A null id asks for the top (province) level.
		pdpAddressViewModel.fetchPDPAddressData(null);
	}
	
	
	public void initAddressTree() {
		// Built only once. Rows report taps to onAddressTreeSelect through the listener set below.
		if (addressItemAdapter == null) {
			addressItemAdapter = new AddressItemAdapter(null);
			addressItemAdapter.setCurrentLevel(0);
			addressItemAdapter.setAddressSelectListener(this);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
			childList.setLayoutManager(layoutManager);
			childList.setAdapter(addressItemAdapter);
			childContainer.setVisibility(View.VISIBLE);
		}
	}
	
	AddressHeaderItemView headerTopItemView, headerMiddleItemView, headerBottomItemView;
	/**
	 * Only the province header is made here. The city and area headers are added to llHeadView
	 * later, below it, on the first selection at each level.
	 */
	public void initAddressHead() {
		if (llHeadView != null) {
			llHeadView.setVisibility(View.VISIBLE);
			// 初始化一级标题头
			headerTopItemView = new AddressHeaderItemView(getContext());
			headerTopItemView.updateHeaderTop(getString(R.string.province), getString(R.string.selecting_below));
			headerTopItemView.dismissBottomLine();
			llHeadView.addView(headerTopItemView);
			llHeadingSelect.setVisibility(View.VISIBLE);
			ftvSelect.setText(getText(R.string.select_province));
			headerTopItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A header only acts once its own level has a value.
					if (firstLevelAddress == null) return;
					btnAction.setEnabled(false);
					btnAction.setTextColor(LazRes.getColor(R.color.half_black_text_color));
					llHeadingSelect.setVisibility(View.VISIBLE);
					childContainer.setVisibility(View.VISIBLE);
					
					// Only the first level is cleared here. The confirm button stays disabled
					// until a third-level item is picked again.
					firstLevelAddress = null;
					ftvSelect.setText(getText(R.string.select_province));
					headerTopItemView.updateHeaderTop(getString(R.string.province), getString(R.string.selecting_below));
					headerTopItemView.dismissBottomLine();
					
					// Lower headers are hidden rather than removed, so addTopMiddleView and
					// addBottomMiddleView reuse them and make them visible again.
					if (headerMiddleItemView != null) {
						headerMiddleItemView.setVisibility(View.GONE);
						headerMiddleItemView.showTopLine();
						headerMiddleItemView.dismissBottomLine();
						headerMiddleItemView.updateMiddleTop(getString(R.string.city), getString(R.string.selecting_below));
					}
					if (headerBottomItemView != null) {
						headerBottomItemView.setVisibility(View.GONE);
						headerBottomItemView.updateBottomTop(getString(R.string.area), getString(R.string.selecting_below));
					}
					// The level is set before fetching, so the next tap is reported as a province
					// pick.
					addressItemAdapter.setCurrentLevel(0);
					fetchAddressData(null);
				}
			});
		}
	}
	
	public void addTopMiddleView() {
		// Created on first use only; each later call just makes the header visible again.
		if (headerMiddleItemView == null) {
			// 初始化二级标题头
			headerMiddleItemView = new AddressHeaderItemView(getContext());
			headerMiddleItemView.updateHeaderTop(getString(R.string.city), getString(R.string.selecting_below));
			llHeadView.addView(headerMiddleItemView);
			headerMiddleItemView.showTopLine();
			headerMiddleItemView.dismissBottomLine();
			ftvSelect.setText(getText(R.string.select_city));
			headerMiddleItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (secondLevelAddress == null) return;
					btnAction.setEnabled(false);
					btnAction.setTextColor(LazRes.getColor(R.color.half_black_text_color));
					llHeadingSelect.setVisibility(View.VISIBLE);
					childContainer.setVisibility(View.VISIBLE);
					
					secondLevelAddress = null;
					ftvSelect.setText(getText(R.string.select_city));
					headerMiddleItemView.updateMiddleTop(getString(R.string.city), getString(R.string.selecting_below));
					headerMiddleItemView.showTopLine();
					headerMiddleItemView.dismissBottomLine();
					if (headerBottomItemView != null) {
						headerBottomItemView.setVisibility(View.GONE);
						headerBottomItemView.updateBottomTop(getString(R.string.area), getString(R.string.selecting_below));
					}
					// Reloads the cities under the chosen province. Without a province the list is
					// left as it is.
					addressItemAdapter.setCurrentLevel(1);
					if (firstLevelAddress != null) {
						fetchAddressData(firstLevelAddress.id);
					}
				}
			});
		}
		headerMiddleItemView.setVisibility(View.VISIBLE);
	}
	
	public void addBottomMiddleView() {
		if (headerBottomItemView == null) {
			// 初始化三级标题头
			headerBottomItemView = new AddressHeaderItemView(getContext());
			headerBottomItemView.updateHeaderTop(getString(R.string.area), getString(R.string.selecting_below));
			llHeadView.addView(headerBottomItemView);
			headerBottomItemView.showTopLine();
			headerBottomItemView.dismissBottomLine();
			ftvSelect.setText(getText(R.string.select_area));
			headerBottomItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (thirdLevelAddress == null) return;
					btnAction.setEnabled(false);
					btnAction.setTextColor(LazRes.getColor(R.color.half_black_text_color));
					llHeadingSelect.setVisibility(View.VISIBLE);
					childContainer.setVisibility(View.VISIBLE);
					
					thirdLevelAddress = null;
					ftvSelect.setText(getText(R.string.select_area));
					headerBottomItemView.updateHeaderTop(getString(R.string.area), getString(R.string.selecting_below));
					headerBottomItemView.showTopLine();
					headerBottomItemView.dismissBottomLine();
					// Moves back to the area level and reloads the areas under the chosen city, if
					// one is set.
					addressItemAdapter.setCurrentLevel(2);
					if (secondLevelAddress != null) {
						fetchAddressData(secondLevelAddress.id);
					}
				}
			});
		}
		headerBottomItemView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onAddressTreeSelect(int nextLevel, PDPAddressItem item) {
		// nextLevel is the adapter level when the row was tapped (0 province, 1 city, 2 area).
		// Example: a tap at level 0 shows the city header, moves the adapter to level 1 and
		// fetches the cities using the province's id.
		switch (nextLevel) {
			case 0: {
				addTopMiddleView();
				headerTopItemView.updateHeaderTop(getString(R.string.province), item.displayName);
				headerTopItemView.showBottomLine();
				addressItemAdapter.setCurrentLevel(nextLevel + 1);
				firstLevelAddress = item;
				fetchAddressData(item.id);
			} break;
			case 1: {
				addBottomMiddleView();
				headerMiddleItemView.updateMiddleTop(getString(R.string.city), item.displayName);
				headerMiddleItemView.showBottomLine();
				addressItemAdapter.setCurrentLevel(nextLevel + 1);
				secondLevelAddress = item;
				fetchAddressData(item.id);
			} break;
			case 2: {
				// The last level fetches nothing. It hides the list and prompt and enables the
				// confirm button.
				btnAction.setEnabled(true);
				btnAction.setTextColor(LazRes.getColor(R.color.white));
				llHeadingSelect.setVisibility(View.GONE);
				childContainer.setVisibility(View.GONE);
				// headerBottomItemView is set here because case 1 always calls addBottomMiddleView
				// first.
				headerBottomItemView.updateBottomTop(getString(R.string.area), item.displayName);
				thirdLevelAddress = item;
				// 完成地址
			} break;
		}
	}
	
	
	/**
	 * Does nothing until initAddressMVVM has created the view model, so no loading bar is shown
	 * without a fetch.
	 */
	void fetchAddressData(String id) {
		if (pdpAddressViewModel != null) {
			showLoading();
			pdpAddressViewModel.fetchPDPAddressData(id);
		}
	}
	View loadingBar;
	public void showLoading() {
		if (loadingBar != null) {
			// The list and the loading bar swap visibility, so only one of them shows at a time.
			childList.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
		}
	}
	public void dismissLoading() {
		if (loadingBar != null) {
			childList.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false never consumes a key, so back and other keys keep the dialog's default
		// behaviour.
		return false;
	}
	
	@Override
	public int getTheme() {
		// Supplies the dialog theme, which applies to the window this fragment creates.
		return R.style.pdp_DialogSku;
	}
}
