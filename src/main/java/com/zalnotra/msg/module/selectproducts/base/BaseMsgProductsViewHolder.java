/*
 * Drives one selectable product row in a RecyclerView list. The constructor looks up the row's
 * child views by id and makes the holder the click listener of the selectable area. bind() writes
 * the checked flag and the product's title, price and image URL into the views. onClick() turns a
 * tap into an event on the message event bus and then flips the checkbox and the data together.
 * Subclasses supply the product, whether another item may still be selected, and how the data's
 * checked flag is flipped.
 */
package com.zalnotra.msg.module.selectproducts.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaren.reseller.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.event.ProductEvent;
import com.taobao.message.kit.eventbus.MsgEventBus;

public abstract class BaseMsgProductsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private static final String TAG = "BaseMsgProductsViewHolder";

	private final View itemView;
	private final View selectableArea;
	private final CheckBox checkBox;
	private final View cartBadge;
	private final TUrlImageView orderImage;
	private final TextView itemDescription;
	private final TextView itemPrice;
	private final TextView cartBadgeText;

	private final TextView orderHeader;

	public BaseMsgProductsViewHolder( View itemView ) {
		super(itemView);

		this.itemView = itemView;

		selectableArea = itemView.findViewById(R.id.msg_products_item_selectable);
		// Only the selectable area gets the listener, so taps elsewhere in the row do not reach
		// onClick().
		selectableArea.setOnClickListener(this);
		checkBox = itemView.findViewById(R.id.msg_products_select);
		cartBadge = itemView.findViewById(R.id.msg_products_item_cartbadge);
		orderImage = itemView.findViewById(R.id.msg_products_item_image);
		itemDescription = itemView.findViewById(R.id.msg_products_item_description);
		itemPrice = itemView.findViewById(R.id.msg_products_item_price);
		orderHeader = itemView.findViewById(R.id.msg_products_item_orderid);
		cartBadgeText = itemView.findViewById(R.id.msg_products_item_cartbadge_text);
	}

	public View getItemView() {
		return itemView;
	}

	public View getCartBadge() {
		return cartBadge;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public TUrlImageView getOrderImage() {
		return orderImage;
	}

	public TextView getItemDescription() {
		return itemDescription;
	}

	public TextView getItemPrice() {
		return itemPrice;
	}


	public TextView getOrderHeader() {
		return orderHeader;
	}

	public TextView getCartBadgeText() {
		return cartBadgeText;
	}

	public void bind(BaseMsgProductsViewHolder holder, BaseMsgProductsRecyclerViewAdapter.CheckedItem item) {
		boolean isChecked = item.isChecked();
		// Recycled holders keep the last row's checkbox state, so it is always reset from the item
		// here.
		holder.checkBox.setChecked(isChecked);
		LLog.d(TAG, "bind: " + getAdapterPosition() + "  c:" + isChecked);
		// The product comes from this holder's getProduct(), even though the text and image are
		// written into the views of the holder that is passed in.
		BaseProduct product = getProduct();
		holder.getItemDescription().setText(product.title);
		holder.getItemPrice().setText(product.price);

		holder.getOrderImage().setImageUrl(product.pic);
	}

	@Override
	public void onClick( View v ) {
		// Only an unchecked row can be blocked. A checked row always falls through and can be
		// unchecked, even when isSelectable() returns false. Example: unchecked and not selectable
		// gives "products_over_event", and nothing is toggled.
		if (!checkBox.isChecked() && !isSelectable()) {
			ProductEvent productEvent = new ProductEvent();
			productEvent.eventName = "products_over_event";
			productEvent.product = getProduct();
			MsgEventBus.obtain().post(productEvent);
			return;
		}
		ProductEvent productSelectedEvent = new ProductEvent();
		// The name is chosen from the state before the toggle below. A box that is checked now
		// produces the "unselected" event.
		productSelectedEvent.eventName = getCheckBox().isChecked() ? "product_unselected_event_name"
				: "product_selected_event_name";
		productSelectedEvent.product = getProduct();
		MsgEventBus.obtain().post(productSelectedEvent);
		// bind() restores the checkbox from item.isChecked(), so the data has to flip along with
		// the view. Otherwise the next rebind would undo this toggle.
		checkBox.toggle();
		toggleDataChecked();
	}

	public abstract BaseProduct getProduct();

	public abstract void toggleDataChecked();

	public abstract boolean isSelectable();
}
