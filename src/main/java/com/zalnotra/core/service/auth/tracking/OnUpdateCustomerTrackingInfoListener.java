/*
 * Deprecated callback with a single onSuccess method and no failure path.
 */
package com.zalnotra.core.service.auth.tracking;

@Deprecated
public interface OnUpdateCustomerTrackingInfoListener {

		@Deprecated
		void onSuccess();
}
