/*
 * Receives the outcome of a product load: either the loaded list or an error signal.
 */
package com.zalnotra.msg.module.selectproducts.base;

import java.util.List;

public interface OnProductsUpdatedListener<T> {
	void onDataUpdated(List<T> data);

	void onError();
}
