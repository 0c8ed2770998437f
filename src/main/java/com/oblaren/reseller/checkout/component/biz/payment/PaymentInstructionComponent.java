/*
 * Loads a payment instruction payload through reload and exposes only its title key as a string.
 */
package com.oblaren.reseller.checkout.component.biz.payment;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSONObject;

public class PaymentInstructionComponent  extends Component {
	public PaymentInstructionComponent(final JSONObject data) {
		reload(data);
	}

	public String getTitle() {
		return getString("title");
	}



}
