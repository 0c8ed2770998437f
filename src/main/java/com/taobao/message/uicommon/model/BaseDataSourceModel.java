/*
 * Serializable base that holds the owner identifiers and two extra columns, which start as empty
 * strings rather than null.
 */
package com.taobao.message.uicommon.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * model to store DataSource info
 *
 */
@Keep
public class BaseDataSourceModel implements Serializable {
    public String owner;//owner-user-id
    public String ownerId;
    public String col1 = "";
    public String col2 = "";
}
