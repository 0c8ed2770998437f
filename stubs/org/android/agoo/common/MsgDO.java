// Stand-in for the Agoo push SDK: a message status report.
package org.android.agoo.common;

public class MsgDO {
    public String msgIds;
    public String msgStatus;
    public String messageSource;
}
