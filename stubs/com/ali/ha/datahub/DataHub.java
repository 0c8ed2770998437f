// Stand-in for the APM data hub: takes business data, A/B test ids and stages and writes them to android.util.Log.
package com.ali.ha.datahub;

import android.util.Log;

import java.util.HashMap;

public class DataHub {

    private static final DataHub INSTANCE = new DataHub();

    public static DataHub getInstance() {
        return INSTANCE;
    }

    public void publishABTest(String abTestId, HashMap<String, String> dimension) {
        Log.i("DataHub", "abtest " + abTestId + " " + dimension);
    }

    public void publish(String dataTypeId, HashMap<String, String> dimension) {
        Log.i("DataHub", "publish " + dataTypeId + " " + dimension);
    }

    public void onStage(String stageId, String bizId) {
        onStage(stageId, bizId, System.currentTimeMillis());
    }

    public void onStage(String stageId, String bizId, long timestamp) {
        Log.i("DataHub", "stage " + stageId + " biz=" + bizId + " at " + timestamp);
    }
}
