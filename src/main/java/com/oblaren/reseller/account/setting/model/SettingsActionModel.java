/*
 * One settings row: its title, optional subtitle, navigation URL, text colour resource, and the
 * ActionType that selects its click behaviour.
 */
package com.oblaren.reseller.account.setting.model;

import com.oblaren.reseller.R;
import com.oblaren.reseller.account.setting.provider.ActionType;

import java.io.Serializable;

public class SettingsActionModel implements Serializable {
    public String actionTitle;
    public String jumpUrl;
    public String subTitle;
    public int color = R.color.quantity_black;
    public ActionType actionType = ActionType.DEFAULT;
}
