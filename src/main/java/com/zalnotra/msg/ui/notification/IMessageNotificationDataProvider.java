/*
 * Contract a host supplies so notification builders can get small and large icons and a sound.
 */
package com.zalnotra.msg.ui.notification;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

public interface IMessageNotificationDataProvider {

    void assembleSmallAndLargeIcon(NotificationCompat.Builder mBuilder);

    void assembleSound(Notification notification);
}
