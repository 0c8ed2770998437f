package com.taobao.android.pissarro.util;

import com.taobao.android.pissarro.Pissarro;
import com.taobao.android.pissarro.external.Config;

/**
 * Which steps follow a pick, from the current config.
 */
public class FlowUtils {

    /** Single pick with clipping: the picked image goes to the clip screen. */
    public static boolean hasClip() {
        Config config = Pissarro.instance().getConfig();
        return !config.isMultiple() && config.isEnableClip();
    }

    /** Single pick with an effect panel: the picked image goes to the effects screen. */
    public static boolean hasUnityEffect() {
        Config config = Pissarro.instance().getConfig();
        return !config.isMultiple() && hasEffect(config);
    }

    /** Multiple pick with an effect panel or clipping: preview offers an edit button. */
    public static boolean hasMultipleEffect() {
        Config config = Pissarro.instance().getConfig();
        return config.isMultiple() && (hasEffect(config) || config.isEnableClip());
    }

    private static boolean hasEffect(Config config) {
        return config.isEnableFilter() || config.isEnableGraffiti() || config.isEnableMosaic();
    }
}
