/*
 * Shared string constants: keys that name scan options and the values stored under them, such as
 * the code-scan type and which screen opened the scanner.
 */
package com.oblaren.reseller.middleware.scanqrcode.constant;

public class Constants {

    public static final String KEY_SCAN_TYPE = "key_scan_type";
    public static final String SCAN_TYPE_MA = "scan_type_ma"; // 扫码二维码

    public static final String UI_TYPE_TOOL_QR = "ui_tool_qr";// 当前打开的是工具二维码界面
    public static final String UI_TYPE_MAIN = "ui_main";  // 在应用主界面点击打开的二维码扫描

    public static final String KEY_MA_UI_TYPE = "key_ma_ui_type";

    public static final String KEY_CLOSE_SHARE_PN = "key_close_share_pn";


}
