/*
 * Adds no fields; convertConverstaionBO returns it when conversion throws.
 */
package com.zalnotra.android.fastinbox.msg.adapter.bo;

import com.zalnotra.android.fastinbox.tree.node.MessageVO;

public class ErrorBO extends MessageVO {
}
