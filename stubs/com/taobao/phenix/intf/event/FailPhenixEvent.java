// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class FailPhenixEvent extends PhenixEvent {
    private int resultCode;

    public FailPhenixEvent(PhenixTicket ticket) {
        super(ticket);
    }

    /** The HTTP status for a server answer, 404 when the source is missing, -1 for other failures. */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
