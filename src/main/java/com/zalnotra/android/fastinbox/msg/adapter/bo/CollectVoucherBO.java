/*
 * Carries a collect-voucher card's texts, voucher and seller ids, parsed Voucher, and the session
 * id passed to the converter.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;
import com.zalnotra.msg.mtop.entity.Voucher;

public class CollectVoucherBO extends MessageVO{

    public String title;
    public String content;
    public String voucherId;
    public String sellerId;
    public Voucher voucher;
    public String sessionId;
}
