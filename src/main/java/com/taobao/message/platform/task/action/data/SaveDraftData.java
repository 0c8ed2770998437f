package com.taobao.message.platform.task.action.data;

/**
 * Data of a save-draft task: the draft text of a conversation.
 */
public class SaveDraftData {
    private final String draft;

    public SaveDraftData(String draft) {
        this.draft = draft;
    }

    public String getDraft() {
        return draft;
    }
}
