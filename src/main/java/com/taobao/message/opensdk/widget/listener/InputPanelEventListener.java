package com.taobao.message.opensdk.widget.listener;

/** Define some functions to communicate */
public interface InputPanelEventListener {

    /**
     * On click Audio Button
     * @param visibility visibility
     */
    void onAudioButtonClick(int visibility);
}
