/*
 * Serializable model with no fields and only a no-argument constructor.
 */
package com.zalnotra.msg.component.message.follow.datasource;

import java.io.Serializable;

public class MsgFollowModel implements Serializable {


    public MsgFollowModel() {
    }

}
