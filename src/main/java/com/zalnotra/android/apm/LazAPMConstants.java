/*
 * Integer codes for the launch, page, background and device-level events that LazAPMEventSys
 * compares against APM callback values, plus the span names it ends and starts through
 * LazAPMHelper.
 */
package com.zalnotra.android.apm;

public interface LazAPMConstants {

    //0是首次冷启，1是lancher BG后的热启
    public interface AppLaunch {
        int COLD_LAUNCH = 0;
        int HOT_LAUNCH= 1;

        /**
         * These launch stage codes reuse the values of the launch kinds above, so they are
         * compared only against the event argument, never against the type.
         */
        int LAUNCH_DRAW_START = 0;
        int LAUNCH_VISIBLE = 1;
        int LAUNCH_INTERACTIVE = 2;

        int LAUNCH_COMPLETED = 4;
    }

    public interface Page {
        int INIT_TIME = 0;
        int DRAW_START= 1;
        int VISIBLE= 2;
        int INTERACTIVE= 3;

    }

    public interface OtherEvent {
        int NOTIFY_FOREGROUND_2_BACKGROUND = 1;
        int NOTIFY_BACKGROUND_2_FOREGROUND = 2;
        /**
         * Not a transition like 1 and 2; registerbackgroundListener treats this code, not 1, as
         * its background signal.
         */
        int NOTIFY_FOR_IN_BACKGROUND = 50;

    }

    public interface DeviceLevel {
        int DEVICE_LEVEL_0 = 0;
        int DEVICE_LEVEL_1 = 1;
        int DEVICE_LEVEL_2 = 2;

        /**
         * Negative values mark a device level that is not ready, failed internally or is closed,
         * kept apart from the real levels 0 to 2.
         */
        int DEVICE_LEVEL_NOT_READY = -2;
        int DEVICE_LEVEL_INNER_ERROR = -1;
        int DEVICE_LEVEL_CLOSE = -3;
    }


    // bizzname
    public static final String INIT_TO_RENDER_START = "init_to_render_start";
    public static final String RENDER_START_TO_RENDER_FINISH = "renderstart_to_renderfinish";
    public static final String RENDER_FINISH_TO_INTERACTIVE = "renderfinish_to_interactive";
    public static final String INIT_TO_INTERACTIVE = "init_to_interactive";
    public static final String INIT_TO_RENDER_FINISH = "init_to_render_finish";

    public static final String INIT_TO_ENTERACTIVITY_ONCREATE = "init_to_enteractivity_oncreate";
    public static final String ENTERONCREATE_TO_MAINTABONCREATE = "enterOnCreate_to_maintabOnCreate";
    public static final String INIT_TO_MAINTAB_ONCREATE = "init_to_maintab_oncreate";

}
