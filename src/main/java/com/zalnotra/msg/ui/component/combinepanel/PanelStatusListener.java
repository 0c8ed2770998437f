package com.zalnotra.msg.ui.component.combinepanel;

/**
 * Notified when the input panel opens or closes. isOpen is boxed and may be null.
 */
public interface PanelStatusListener {
    /**
     * input panel status change
     * isOpen true is open ,false is close;
     */
    void onStatusChanged(Boolean isOpen);
}
