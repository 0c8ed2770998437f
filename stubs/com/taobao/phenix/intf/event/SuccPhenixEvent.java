// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;

public class SuccPhenixEvent extends PhenixEvent {
    private BitmapDrawable drawable;
    private boolean intermediate;
    private boolean immediate;
    private boolean fromMCache;
    private boolean fromDisk;
    private boolean fromSecondary;

    public SuccPhenixEvent(PhenixTicket ticket) {
        super(ticket);
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(BitmapDrawable drawable) {
        this.drawable = drawable;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    public void setIntermediate(boolean intermediate) {
        this.intermediate = intermediate;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public boolean isFromMCache() {
        return fromMCache;
    }

    public void setFromMCache(boolean fromMCache) {
        this.fromMCache = fromMCache;
    }

    public boolean isFromDisk() {
        return fromDisk;
    }

    public void fromDisk(boolean fromDisk) {
        this.fromDisk = fromDisk;
    }

    public boolean isFromSecondary() {
        return fromSecondary;
    }

    public void fromSecondary(boolean fromSecondary) {
        this.fromSecondary = fromSecondary;
    }
}
