/*
 * Customer contract supplying the list of ExtendTool entries for the extend panel.
 */
package com.zalnotra.msg.ui.open;

import com.taobao.message.opensdk.component.panel.model.ExtendTool;

import java.util.List;

public interface IExtendPanelCustomer extends IMessageCustomer {

    List<ExtendTool> getExtendToolList();

}
