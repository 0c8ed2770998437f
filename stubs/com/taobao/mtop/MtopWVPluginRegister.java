// Stand-in of the mtop bridge registration: makes MtopWVPlugin reachable from pages under "MtopWVPlugin".
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class MtopWVPluginRegister {
    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPlugin.class);
    }
}
