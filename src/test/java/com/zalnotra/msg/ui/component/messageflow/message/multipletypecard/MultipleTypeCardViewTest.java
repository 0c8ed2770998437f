package com.zalnotra.msg.ui.component.messageflow.message.multipletypecard;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zalnotra.msg.ui.component.messageflow.message.voucher.VoucherContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MultipleTypeCardViewTest {

    @Test
    public void aVoucherCardKeepsItsMinimumSpendAndCollectAction() {
        MultipleTypeContent content = new MultipleTypeCardView(null, "multiple").convert("{\"cardList\":[{\"card\":\"10005\","
                + "\"voucherId\":\"v1\",\"discount\":\"5\",\"minOrderAmount\":\"50\",\"currency\":\"RM\","
                + "\"actionCode\":\"collect_v1\",\"sellerMasterUserId\":\"501\"}]}");
        VoucherContent voucher = (VoucherContent) content.cardList.get(0);
        assertEquals("50", voucher.minOrderAmount);
        assertEquals("RM", voucher.currency);
        assertEquals("collect_v1", voucher.actionCode);
        assertEquals("501", voucher.sellerMasterUserId);
    }
}
