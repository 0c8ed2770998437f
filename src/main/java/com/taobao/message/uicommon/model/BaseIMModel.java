/*
 * Extends the data-source base with a ccode string that defaults to empty.
 */
package com.taobao.message.uicommon.model;

import androidx.annotation.Keep;

/**
 * IM model
 *
 */
@Keep
public class BaseIMModel extends BaseDataSourceModel {
    public String ccode = "";
}
