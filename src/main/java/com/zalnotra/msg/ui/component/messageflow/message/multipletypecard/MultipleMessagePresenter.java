/*
 * A rich-message presenter for ProductListContent that adds only a constructor, so its behaviour
 * is AbsRichMessagePresenter's, built with the given helper.
 */
package com.zalnotra.msg.ui.component.messageflow.message.multipletypecard;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;
import com.zalnotra.msg.ui.component.messageflow.message.productlist.ProductListContent;

public class MultipleMessagePresenter extends AbsRichMessagePresenter<ProductListContent> {
    public MultipleMessagePresenter(MessagePresenterHelper helper) {
        super(helper);
    }
}
