/*
 * String codes for progress steps and log steps attached to IM monitors. IMUTMonitorManager joins
 * progress codes with "-" into a progressSteps path, so a value such as "error-2" adds its own
 * dash to that path. Log-step names record which channel produced the monitor.
 */
package com.taobao.message.kit.monitor.utim;

/**
 * @ClassName: IMUTConstant
 * @Description: com.taobao.message.kit.monitor.utim
 */
public class IMUTConstant {



    public static final String PROGRESS_STEP1 = "1";
    public static final String PROGRESS_STEP1_ERROR2 = "error-2";

    public static final String PROGRESS_STEP20 = "20";
    public static final String PROGRESS_STEP20_ERROR1 = "error-21";

    public static final String PROGRESS_STEP50 = "50";
    public static final String PROGRESS_STEP50_ERROR = "51";

    public static final String PROGRESS_STEP100 = "100";
    public static final String PROGRESS_STEP100_ERROR_1 = "101";
    public static final String PROGRESS_STEP100_ERROR_2 = "102";

    public static final String PROGRESS_STEP200 = "200";
    public static final  String PROGRESS_STEP200_ERROR = "201";


    /**
     * Log-step values are stored in log_step and reported as the "log_step" entry.
     */
    public static final String LOG_STEP_SESSIONLIST = "sessionListRequest";
    public static final String LOG_STEP_NODELISTREQUEST = "nodelistRequest";
    public static final String LOG_STEP_ACCS = "accsData";
    public static final String LOG_STEP_SYNC = "syncRequest";


}
