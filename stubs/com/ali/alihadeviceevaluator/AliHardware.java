// Stand-in for the device-evaluation SDK: rates the device from its CPU count and the VM's memory limit
// (level 0 = high, 1 = medium, 2 = low; score 0..100).
package com.ali.alihadeviceevaluator;

public class AliHardware {

    public static float getDeviceScore() {
        int cores = Runtime.getRuntime().availableProcessors();
        long maxMemMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        float score = Math.min(cores, 8) * 7.5f + Math.min(maxMemMb, 512) * 40f / 512f;
        return Math.min(score, 100f);
    }

    public static int getDeviceLevel() {
        float score = getDeviceScore();
        if (score >= 80f) {
            return 0;
        }
        return score >= 50f ? 1 : 2;
    }
}
