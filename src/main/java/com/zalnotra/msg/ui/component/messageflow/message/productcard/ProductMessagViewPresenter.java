/*
 * Presenter for product card messages; it adds no behaviour and only passes the shared presenter
 * helper to the generic rich-message presenter.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productcard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class ProductMessagViewPresenter extends AbsRichMessagePresenter<ProductContent> {

    public ProductMessagViewPresenter(MessagePresenterHelper messagePresenterHelper) {
        super(messagePresenterHelper);
    }

}
