/*
 * A DataBean that can also collect other DataBeans and merge their JSON.
 */
package com.zalnotra.core.service.auth.bean.base;

public interface MainDataBean extends DataBean {

    void addParameter(DataBean bean);
}
