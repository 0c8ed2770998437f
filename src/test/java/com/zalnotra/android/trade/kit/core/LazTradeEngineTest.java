package com.zalnotra.android.trade.kit.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.ultron.component.Component;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.checkout.component.CheckoutComponentParseInterceptors;
import com.oblaren.reseller.checkout.component.CheckoutComponentUpdatedListeners;
import com.oblaren.reseller.checkout.component.basic.ActionBarComponent;
import com.oblaren.reseller.checkout.component.biz.FloatingTipComponent;
import com.oblaren.reseller.checkout.engine.ShippingToolEngine;
import com.oblaren.reseller.checkout.mapping.DrzCheckoutComponentMapping;
import com.oblaren.reseller.checkout.shipping.IShippingToolPage;
import com.oblaren.reseller.checkout.structure.CheckoutPageSegmentFilter;
import com.oblaren.reseller.checkout.ultron.DrzCheckoutUltronService;
import com.zalnotra.android.trade.kit.core.filter.IPageStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LazTradeEngineTest {

    /** Records what the engine hands to the checkout page. */
    static class RecordingPage implements IShippingToolPage {
        final Context context = RuntimeEnvironment.getApplication();
        ActionBarComponent header;
        List<Component> body;
        List<View> bottom;
        String error;

        @Override public Context getPageContext() { return context; }
        @Override public void removeComponent(Component component) { }
        @Override public void close() { }
        @Override public void showTips(String content) { }
        @Override public void showError(String title, String content) { error = title; }
        @Override public String getTradeBizName() { return "checkout"; }
        @Override public void refreshPageHeader(ActionBarComponent actionBarComponent) { header = actionBarComponent; }
        @Override public void refreshPageBody(List<Component> pageBody) { body = pageBody; }
        @Override public void showWarningTip(FloatingTipComponent warningTipsComponent) { }
        @Override public void refreshStickBottom(List<View> stickBottom) { bottom = stickBottom; }
        @Override public void showSlotGuideDialog(boolean isShow) { }
        @Override public ViewGroup getStickBottomContainer() { return new FrameLayout(context); }
        @Override public void showWebComponent(String url) { }
    }

    private static ShippingToolEngine checkoutEngine(RecordingPage page) {
        // Configured as the place-order screen configures it.
        LazTradeConfig.Builder builder = new LazTradeConfig.Builder();
        builder.ultronService(new DrzCheckoutUltronService());
        builder.componentParseIntercept(new CheckoutComponentParseInterceptors());
        builder.componentUpdatedListener(new CheckoutComponentUpdatedListeners());
        builder.componentMapping(new DrzCheckoutComponentMapping());
        builder.pageSegmentFilter(new CheckoutPageSegmentFilter());
        return new ShippingToolEngine(page, builder.build());
    }

    @Test
    public void checkoutResponseBecomesTitleBodyAndBottom() {
        RecordingPage page = new RecordingPage();
        ShippingToolEngine engine = checkoutEngine(page);
        JSONObject response = JSON.parseObject("{\"reload\":true,"
                + "\"data\":{"
                + "\"root_1\":{\"tag\":\"rootV2\",\"type\":\"root\",\"fields\":{\"title\":\"Checkout\",\"count\":2}},"
                + "\"shop_1\":{\"tag\":\"shop\",\"type\":\"biz\",\"fields\":{\"name\":\"Shop A\"}},"
                + "\"shopTotal_1\":{\"tag\":\"shopTotalV587\",\"type\":\"biz\",\"fields\":{}}},"
                + "\"hierarchy\":{\"root\":\"root_1\",\"structure\":{\"root_1\":[\"shop_1\",\"shopTotal_1\"]}},"
                + "\"linkage\":{}}");

        IPageStructure structure = engine.parsePageStructure(response);
        engine.refreshTradePage(structure);

        assertNull(page.error);
        assertEquals("Checkout", page.header.getTitle());
        assertEquals(2, page.body.size());
        assertEquals("shop", page.body.get(0).getTag());
        assertEquals("shopTotalV587", page.body.get(1).getTag());
        // The shop summary closes the rounded card of its shop.
        assertEquals("bottom", page.body.get(1).getFields().getString("radius"));
        assertTrue(page.bottom.isEmpty());
    }
}
