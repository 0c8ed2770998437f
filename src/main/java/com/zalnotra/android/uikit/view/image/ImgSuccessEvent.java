/*
 * Adapts an image-load success event: built from another success event, it forwards the drawable,
 * cache-source flag, ticket and URL accessors to that wrapped event and adds its own load-time
 * field. Built from only a ticket, it has no wrapped event, so its getters return null or false
 * and its setters do nothing.
 */
package com.zalnotra.android.uikit.view.image;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.PhenixTicket;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class ImgSuccessEvent extends SuccPhenixEvent {
    /**
     * The wrapped event that receives every forwarded call; it is null when the ticket-only
     * constructor is used.
     */
    private SuccPhenixEvent mEvent;

    public ImgSuccessEvent(PhenixTicket ticket) {
        super(ticket);
    }

    public ImgSuccessEvent(SuccPhenixEvent event) {
        // Passes the wrapped event's ticket to the base class, then keeps the event itself for
        // forwarding.
        super(event.getTicket());
        mEvent = event;
    }

    public BitmapDrawable getDrawable() {
        if(mEvent != null) {
            return mEvent.getDrawable();
        }else {
            return null;
        }
    }

    public void setDrawable(BitmapDrawable drawable) {
        if(mEvent != null) {
            mEvent.setDrawable(drawable);
        }
    }

    public boolean isFromMCache() {
        if(mEvent != null) {
            return mEvent.isFromMCache();
        }

        return false;
    }

    public void setFromMCache(boolean fromMCache) {
        if(mEvent != null) {
            mEvent.setFromMCache(fromMCache);
        }
    }

    public void setImmediate(boolean immediate) {
        if(mEvent != null) {
            mEvent.setImmediate(immediate);
        }
    }

    public void setIntermediate(boolean intermediate) {
        if(mEvent != null) {
            mEvent.setIntermediate(intermediate);
        }
    }

    /**
     * Sets the disk-source flag on the wrapped event, which isFromDisk later reads back from that
     * same event.
     */
    public void fromDisk(boolean fromDisk) {
        if(mEvent != null) {
            mEvent.fromDisk(fromDisk);
        }
    }

    public void fromSecondary(boolean fromSecondary) {
        if(mEvent != null) {
            mEvent.fromSecondary(fromSecondary);
        }
    }

    public boolean isImmediate() {
        if(mEvent != null) {
            return mEvent.isImmediate();
        }else {
            return false;
        }
    }

    public boolean isFromDisk() {
        if(mEvent != null) {
            return mEvent.isFromDisk();
        }else {
            return false;
        }
    }

    public boolean isFromSecondary() {
        if(mEvent != null) {
            return mEvent.isFromSecondary();
        }else {
            return false;
        }
    }

    public boolean isIntermediate() {
        if(mEvent != null) {
            return mEvent.isIntermediate();
        }else {
            return false;
        }
    }

    /**
     * Reads the ticket from the wrapped event rather than the base class, so a ticket-only
     * instance returns null here.
     */
    public PhenixTicket getTicket() {
        if(mEvent != null) {
            return mEvent.getTicket();
        }

        return null;
    }

    public void setTicket(PhenixTicket ticket) {
        if(mEvent != null) {
            mEvent.setTicket(ticket);
        }
    }


    public String getUrl() {
        if(mEvent != null) {
            return mEvent.getUrl();
        }else {
            return null;
        }
    }

    public void setUrl(String url) {
        if(mEvent != null) {
            mEvent.setUrl(url);
        }
    }

    /**
     * The load time is stored on this object and not forwarded, so it works with both
     * constructors. It stays 0 until it is set.
     */
    private long loadTime = 0;

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }
}
