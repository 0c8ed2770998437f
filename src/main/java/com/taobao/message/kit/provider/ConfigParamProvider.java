package com.taobao.message.kit.provider;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;

/**
 * Parameters of the host that embeds the chat (config map, buyer country, progress dialog).
 */
public interface ConfigParamProvider {
    Map<String, String> getConfigParams();

    int getBuyerCountryFlag(String buyerId);

    ProgressDialog getProgressDialog(Context context);
}
