/*
 * Builds the tool list for the chat's extend panel, with labels and icon-font glyphs read from the
 * application's string resources. Camera and album tools are added first, and only when the remote
 * config switch allows sending pictures; product and order tools are always added after them, in
 * that order.
 */
package com.zalnotra.msg.ui.open;

import com.oblaren.reseller.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.model.ExtendTool;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtendPanelCustomer implements IExtendPanelCustomer {
    @Override
    public List<ExtendTool> getExtendToolList() {
        // Capacity 4 matches the largest list this method builds.
        List<ExtendTool> list = new ArrayList<>(4);
        // Example: a config value of "1" yields two tools (products, orders); any other value,
        // including the "0" default, yields four, starting with photo and album.
        boolean isSendPicProhibit = isSendPicProhibit();
        if (!isSendPicProhibit) {
            list.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_camera), Env.getApplication().getResources().getString(R.string.icon_font_photo), false, 1, "photo"));
            list.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_photos), Env.getApplication().getResources().getString(R.string.icon_font_album), false, 1, "album"));
        }
        list.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_product), Env.getApplication().getResources().getString(R.string.icon_font_products), false, 1, "products"));
        list.add(new ExtendTool(Env.getApplication().getResources().getString(R.string.lazada_im_function_order), Env.getApplication().getResources().getString(R.string.icon_font_orders), false, 1, "orders"));
        return list;
    }

    private boolean isSendPicProhibit() {
        String transformOffSwitch  = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("prohibitSendingPictures", "0");
        return "1".equals(transformOffSwitch);
    }
}
