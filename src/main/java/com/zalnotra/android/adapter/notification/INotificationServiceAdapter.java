/*
 * Declares callback-based message operations: fetch a list of message strings, mark one read by
 * integer ID, and remove one by ID.
 */
package com.zalnotra.android.adapter.notification;

import java.util.List;

public interface INotificationServiceAdapter {
    void getMessageFromAccengage(ResultListener<List<String>, Object> listener);
    void markMessageAsRead(int messageID);
    void removeMessageFromAccengage(ResultListener<String, Object> listener, int messageID);
}
