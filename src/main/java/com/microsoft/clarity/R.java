package com.microsoft.clarity;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int clarity_fragment_tag = 2131296550;
        public static final int clarity_tag = 2131296551;

        private id() {
        }
    }

    public static final class bool {
        public static final int enable_system_alarm_service_default = 2131034127;
        public static final int enable_system_foreground_service_default = 2131034128;
        public static final int enable_system_job_service_default = 2131034129;
        public static final int workmanager_test_configuration = 2131034140;

        private bool() {
        }
    }

    public static final class string {
        public static final int androidx_startup = 2131886295;

        private string() {
        }
    }
}
