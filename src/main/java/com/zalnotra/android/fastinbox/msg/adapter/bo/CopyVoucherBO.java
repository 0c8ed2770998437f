/*
 * Carries a copy-voucher card's title, content, code string and banner URL.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class CopyVoucherBO extends MessageVO {

    public String title;
    public String content;
    public String code;
    public String bannerUrl;
}
