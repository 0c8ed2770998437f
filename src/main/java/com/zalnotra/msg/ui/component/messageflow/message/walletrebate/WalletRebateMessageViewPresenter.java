/*
 * Presenter for wallet rebate card messages that adds nothing of its own and hands the helper to
 * AbsRichMessagePresenter typed with WalletRebateCard.
 */
package com.zalnotra.msg.ui.component.messageflow.message.walletrebate;

import com.zalnotra.msg.ui.component.messageflow.MessagePresenterHelper;
import com.zalnotra.msg.ui.component.messageflow.message.AbsRichMessagePresenter;

public class WalletRebateMessageViewPresenter extends AbsRichMessagePresenter<WalletRebateCard> {

    public WalletRebateMessageViewPresenter(MessagePresenterHelper dataSourceService) {
        super(dataSourceService);
    }
}
