/*
 * Rich-message presenter for voucher cards, typed to VoucherContent, which adds nothing to its
 * base class beyond passing the helper through.
 */
package com.zalnotra.msg.ui.component.messageflow.message.voucher;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

/**
 *
 * voucherCard频道卡片
 * 代金券card
 *
 */
public class VoucherMessagePresenter extends AbsRichMessagePresenter<VoucherContent> {

    public VoucherMessagePresenter(MessagePresenterHelper helper) {
        super(helper);
    }

}
