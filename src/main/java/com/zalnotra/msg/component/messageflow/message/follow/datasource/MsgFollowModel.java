/*
 * Empty serializable holder for the data a follow request returns.
 */
package com.zalnotra.msg.component.messageflow.message.follow.datasource;

import java.io.Serializable;

public class MsgFollowModel implements Serializable {

}
