/*
 * Sends analytics hits for one push notification as it moves through receipt, validation, resource
 * preparation, image loading and display. Each public method builds a custom hit with its own
 * event name, stamps it with shared properties through commonParam, and sends it with the default
 * UTAnalytics tracker. dataReceived also reads the app-level notification permission and, on API
 * 26 and up, the channel importance, and stores the combined result in notificationEnabled. Every
 * later hit reports that result as noti_enabled, and hits sent before dataReceived report "1", the
 * field's starting value.
 */
package com.zalnotra.msg.notification.tracking

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.zalnotra.msg.notification.model.AgooPushMessageBody
import com.ut.mini.UTAnalytics
import com.ut.mini.UTHitBuilders

/**
 * One instance tracks one message; channelId is read only by dataReceived, and only on API 26 and
 * up.
 */
class Tracker(private val messageId: String,
              private val type: String,
              private val extTag: String?,
              private val context: Context,
              private val channelId: String) {

    /**
     * Starts true and is changed only at the end of dataReceived; commonParam reads it for every
     * hit.
     */
    private var notificationEnabled = true

    companion object {
        /**
         * Reason strings of the same form as the defaults "data" and "dl" taken by checkFailed and
         * prepareResourcesFailed.
         */
        const val CHECK_FAILED_REASON_API = "api"
        const val PREPARE_FAILED_REASON_DIR = "dir"
        const val ERROR_CODE_STRANGE = 8888888

        private const val EVENT_PAGE = "noti_track"

        private const val KEY_REASON = "reason"
        private const val KEY_IMAGE_URL = "img_url"

        /**
         * Yields null when body, its exts or the tag is null, and a null tag makes commonParam
         * leave out ext_tag.
         */
        fun getExtTag(body: AgooPushMessageBody?): String? {
            return body?.exts?.tag
        }
    }

    fun dataReceived() {
        val event = "data_received"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        // The three hits sent here carry the notificationEnabled value from before this call,
        // because the field is updated only after all of them are sent.
        commonParam(trackBuilder)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())

        // Check notification settings
        val notificationManager = NotificationManagerCompat.from(context)
        val notiEnabled = notificationManager.areNotificationsEnabled()
        // This event name is compared again on the last line to derive notificationEnabled, so the
        // two string literals must match.
        val trackEventName: String = if (notiEnabled) {
            "perm_yes"
        } else {
            "perm_no"
        }

        val trackBuilder1 = UTHitBuilders.UTCustomHitBuilder(trackEventName)
        commonParam(trackBuilder1)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder1.build())

        // Stays true when the channel check is skipped on older SDKs
        var channelEnabled = true
        // Check notification channel settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = notificationManager.getNotificationChannel(channelId)
            // A channel that does not exist counts as enabled; only an existing channel with
            // IMPORTANCE_NONE counts as disabled, e.g. IMPORTANCE_DEFAULT gives channel_yes.
            channelEnabled = !(channel != null &&
                    channel.importance == NotificationManager.IMPORTANCE_NONE)

            val trackChNotiEnabled = if (channelEnabled) {
                "channel_yes"
            } else {
                "channel_no"
            }
            val trackBuilder2 = UTHitBuilders.UTCustomHitBuilder(trackChNotiEnabled)
            commonParam(trackBuilder2)
            UTAnalytics.getInstance().defaultTracker.send(trackBuilder2.build())
        } else {
            // Devices below API 26 have no channels, so the check is reported as skipped.
            val trackChNotiEnabled = "channel_skip"
            val trackBuilder2 = UTHitBuilders.UTCustomHitBuilder(trackChNotiEnabled)
            commonParam(trackBuilder2)
            UTAnalytics.getInstance().defaultTracker.send(trackBuilder2.build())
        }

        // On SDK levels below 26 channelEnabled stays true, so notificationEnabled follows the
        // permission result alone.
        notificationEnabled = (trackEventName == "perm_yes" && channelEnabled)
    }

    fun checkSucceeded() {
        val event = "check_suc"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    /**
     * JvmOverloads gives Java callers a no-argument checkFailed() that sends reason "data".
     */
    @JvmOverloads
    fun checkFailed(reason: String = "data") {
        val event = "check_fail"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        trackBuilder.setProperty(KEY_REASON, reason)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun prepareResourcesSucceeded() {
        val event = "res_suc"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    @Suppress("unused")
    fun prepareResourcesSkipped() {
        val event = "res_skip"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    /**
     * As with checkFailed, Java callers get a no-argument form that sends reason "dl".
     */
    @JvmOverloads
    fun prepareResourcesFailed(reason: String = "dl") {
        val event = "res_fail"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        trackBuilder.setProperty(KEY_REASON, reason)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun regularNotificationDisplayed(startTime: Long) {
        val event = "display"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        // Elapsed milliseconds, so startTime must come from System.currentTimeMillis; a start 1500
        // ms earlier sends "1500".
        trackBuilder.setProperty("duration", (System.currentTimeMillis() - startTime).toString())
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun fallbackNotificationDisplayed() {
        val event = "display_fallback"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun reportImageTimeout(imageUrl: String) {
        val event = "img_timeout"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        trackBuilder.setProperty(KEY_IMAGE_URL, imageUrl)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun reportImageFailed(imageUrl: String, errorCode: Int) {
        val event = "img_fail"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        trackBuilder.setProperty(KEY_IMAGE_URL, imageUrl)
        // The error code is sent as a decimal string, e.g. -1 becomes "-1".
        trackBuilder.setProperty("code", errorCode.toString())
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun reportImageSucceeded(imageUrl: String) {
        val event = "img_suc"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        trackBuilder.setProperty(KEY_IMAGE_URL, imageUrl)
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    fun reportUnexpectedError(reason: String?) {
        val event = "unexpected"
        val trackBuilder = UTHitBuilders.UTCustomHitBuilder(event)
        commonParam(trackBuilder)
        // A null or empty reason sends the hit without a reason property rather than an empty one.
        if (!reason.isNullOrEmpty()) {
            trackBuilder.setProperty(KEY_REASON, reason)
        }
        UTAnalytics.getInstance().defaultTracker.send(trackBuilder.build())
    }

    /**
     * Every hit gets page noti_track plus msg_id, type and noti_enabled as "1" or "0"; ext_tag is
     * added only when it is non-null.
     */
    private fun commonParam(builder: UTHitBuilders.UTCustomHitBuilder)  {
        builder.setEventPage(EVENT_PAGE)

        builder.setProperty("msg_id", messageId)
        builder.setProperty("type", type)
        builder.setProperty("noti_enabled", if (notificationEnabled) "1" else "0")
        if (extTag != null) {
            builder.setProperty("ext_tag", extTag)
        }
    }
}
