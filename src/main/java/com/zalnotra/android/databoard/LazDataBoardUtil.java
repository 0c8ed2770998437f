/*
 * Tags a view for DataBoardUtil with its spm tag prefixed by the lower-cased environment country
 * code and an underscore, so "home" under country code "SG" becomes "sg_home".
 */
package com.zalnotra.android.databoard;

import android.view.View;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.databoard.utils.DataBoardUtil;

public class LazDataBoardUtil {

    public static void setSpmTag(View view, String spmTag) {
        DataBoardUtil.setSpmTag(view,
                I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase() + "_" + spmTag);
    }

}
