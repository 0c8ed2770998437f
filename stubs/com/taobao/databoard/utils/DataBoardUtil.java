// Stand-in for the data-board SDK (on-screen data overlay, not present here): logs the spm tag given to a view.
package com.taobao.databoard.utils;

import android.util.Log;
import android.view.View;

public class DataBoardUtil {

    public static void setSpmTag(View view, String spmTag) {
        Log.d("DataBoard", "spm tag " + spmTag + " on " + (view == null ? null : view.getClass().getSimpleName()));
    }
}
