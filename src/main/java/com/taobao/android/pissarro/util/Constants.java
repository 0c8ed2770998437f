package com.taobao.android.pissarro.util;

public class Constants {

    /**
     * Which editing tools were used in this pick, for the usage statistic.
     */
    public static class Statictis {
        private static boolean sIsUsageCut;
        private static boolean sIsUsageFilter;
        private static boolean sIsUsageGraffiti;
        private static boolean sIsUsageSticker;

        public static void setIsUsageCut(boolean used) {
            sIsUsageCut = used;
        }

        public static void setIsUsageFilter(boolean used) {
            sIsUsageFilter = used;
        }

        public static void setIsUsageGraffiti(boolean used) {
            sIsUsageGraffiti = used;
        }

        public static void setIsUsageSticker(boolean used) {
            sIsUsageSticker = used;
        }
    }
}
