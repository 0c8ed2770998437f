/*
 * Presenter for product list messages; it only hands the shared presenter helper to the generic
 * rich-message presenter and adds nothing else.
 */
package com.zalnotra.msg.ui.component.messageflow.message.productlist;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class ProductListMessagePresenter extends AbsRichMessagePresenter<ProductListContent> {
    public ProductListMessagePresenter(MessagePresenterHelper messagePresenterHelper) {
        super(messagePresenterHelper);
    }
}
