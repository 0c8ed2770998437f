package com.oblaren.reseller.middleware.msg.utils;

import android.os.Build;

/**
 * Names the device ROM family for the vendor push channels: "rom_miui" for Xiaomi devices,
 * "rom_emui" for Huawei and Honor devices and "rom_other" for the rest.
 */
public class VendorHelper {

    private VendorHelper() {
    }

    public static String getRomType() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return "rom_miui";
        }
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return "rom_emui";
        }
        return "rom_other";
    }
}
