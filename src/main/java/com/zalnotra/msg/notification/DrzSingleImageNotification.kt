/*
 * Posts a push notification that shows one banner image from the message content, with an optional
 * small icon, and falls back to a plain big-text notification when data is missing or any step
 * fails. performNotify checks the first image entry and then launches a coroutine. That coroutine
 * loads the banner and the small image in parallel and reports each outcome to the tracker. If the
 * banner loaded, it hands both bitmaps to showBannerNotification, which writes the banner to a
 * cache file, shows it in a RemoteViews layout through a file-provider URI, and posts it with the
 * shared builder. The tracker records each stage, and startTime marks the beginning of the display
 * timing.
 */
package com.zalnotra.msg.notification

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.oblaren.reseller.R
import com.zalnotra.android.utils.LLog
import com.zalnotra.android.utils.LazDeviceUtil
import com.zalnotra.msg.middleware.coroutine.Failed
import com.zalnotra.msg.middleware.coroutine.Succeed
import com.zalnotra.msg.middleware.coroutine.Timeout
import com.zalnotra.msg.middleware.coroutine.getBitmap
import com.zalnotra.msg.middleware.exported.ExportedConstant
import com.zalnotra.msg.middleware.exported.ExportedFileProvider
import com.zalnotra.msg.notification.model.AgooPushMessage
import com.zalnotra.msg.notification.monitor.AgooNotifyReporter
import com.zalnotra.msg.notification.receiver.PNDelegateActivity
import com.zalnotra.msg.notification.tracking.Tracker
import com.zalnotra.msg.notification.utils.NotificationUtil
import com.taobao.phenix.intf.Phenix

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DrzSingleImageNotification(
    context: Context,
    msgData: AgooPushMessage,
    originalParams: Intent
) : AgooNotification(context, msgData, originalParams) {

    /**
     * Set at the start of performNotify and passed to regularNotificationDisplayed; it stays 0 if
     * the banner path runs without performNotify.
     */
    private var startTime: Long = 0

    /**
     * Tagged with the message id, the TYPE constant, an ext tag taken from the body, and the
     * channel id.
     */
    private val tracker = Tracker(msgData.messageId, TYPE, Tracker.getExtTag(msgData.body), context, mChannelId)

    init {
        // Runs at construction, so data receipt is recorded even if performNotify is never called.
        tracker.dataReceived()
    }

    override fun performNotify() {

        startTime = System.currentTimeMillis()

        val images = mMsgData.body?.content?.images

        // A null or empty image list records a failed check and shows the fallback at once,
        // without starting a coroutine.
        if (images == null || images.size == 0) {

            tracker.checkFailed()
            showFallbackNotification()

            return
        }

        val iconUrlObj = images[0]

        // The first entry must be a non-empty String, so any other type fails the check; past this
        // test it is smart-cast to String.
        if (iconUrlObj !is String || iconUrlObj.isEmpty()) {

            tracker.checkFailed()
            showFallbackNotification()

            return
        }

        tracker.checkSucceeded()

        // The scope is created per call and is not stored, so nothing in this class cancels it;
        // Main.immediate starts the coroutine directly if the caller is already on the main
        // thread.
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
            downloadImage(iconUrlObj, this)
        }
    }

    private suspend fun downloadImage(bigImageUrl: String, scope: CoroutineScope) {
        try {
            val smallImageUrl = mMsgData.body.img

            // 80dp converted to pixels bounds both the width and the height of the small image.
            val sizeEdge = LazDeviceUtil.dp2px(mContext, 80f)
            // The small icon is loaded in parallel with the banner image
            val smallImageDeferred = scope.async(Dispatchers.IO) {
                val getSmallImage =
                    Phenix.instance().load(smallImageUrl).skipCache().limitSize(null, sizeEdge, sizeEdge);
                getSmallImage.getBitmap()
            }
            smallImageDeferred.start()

            val screenWidth = LazDeviceUtil.getScreenWidth()
            val getBigImage =
                Phenix.instance().load(bigImageUrl).skipCache()
                    .limitSize(null, screenWidth, screenWidth);

            // The banner loads in this coroutine, bounded by the screen width on both sides, while
            // the small image loads on IO; the small result is awaited only after the banner
            // finishes.
            val bigImageResult = getBigImage.getBitmap();
            val smallImageResult = smallImageDeferred.await()

            // The small image outcome is only reported, and its failure never blocks the banner
            // notification.
            when (smallImageResult) {
                is Succeed -> {
                    tracker.reportImageSucceeded(smallImageUrl);
                }
                is Timeout -> {
                    tracker.reportImageTimeout(smallImageUrl);
                }
                is Failed -> {
                    tracker.reportImageFailed(smallImageUrl, smallImageResult.code);
                }
            }

            // Only a successful banner leads to the rich notification; the small bitmap is passed
            // along only when it also succeeded, otherwise null.
            when (bigImageResult) {
                is Succeed -> {
                    tracker.reportImageSucceeded(bigImageUrl);
                    showBannerNotification(
                        bigImageResult.bitmap,
                        if (smallImageResult is Succeed) smallImageResult.bitmap else null
                    )
                    return
                }
                is Timeout -> {
                    tracker.reportImageTimeout(bigImageUrl);
                }
                is Failed -> {
                    tracker.reportImageFailed(bigImageUrl, bigImageResult.code);
                }
            }

            // Reached when the banner timed out or failed.
            tracker.prepareResourcesFailed()
            showFallbackNotification()

        } catch (e: Throwable) {
            // Any throwable from loading or reporting is recorded with its message and ends in the
            // fallback notification.
            tracker.reportUnexpectedError(e.message);
            showFallbackNotification()
            e.printStackTrace()
        }
    }

    private fun showBannerNotification(bigImage: Bitmap, smallImage: Bitmap?) {
        try {
            val authorities = mContext.packageName + ExportedConstant.AUTHORITY
            val parentFolder = File(mContext.cacheDir, ExportedConstant.PARENT_FOLDER)
            // Creates the folder when it is missing; if creation fails, the failure is tagged
            // "dir" and the fallback is shown.
            if (!parentFolder.isDirectory && !parentFolder.mkdirs()) {
                tracker.prepareResourcesFailed("dir");
                showFallbackNotification()
                return
            }
            // The file name joins the current millis with a random UUID, so successive banners do
            // not overwrite each other's files.
            val bigImageFile = File(
                parentFolder,
                System.currentTimeMillis().toString() + UUID.randomUUID()
            )

            FileOutputStream(bigImageFile).use {
                // On API 30 and above WEBP_LOSSY is used, and older versions use WEBP; both write
                // at quality 90.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bigImage.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, it)
                } else {
                    bigImage.compress(Bitmap.CompressFormat.WEBP, 90, it)
                }
            }

            // Recorded only after the file has been fully written and closed by use.
            tracker.prepareResourcesSucceeded();

            // The authority is the package name plus the exported suffix, giving a content URI
            // that the RemoteViews image can load.
            val bigImageUri = ExportedFileProvider.getUriForFile(
                mContext, authorities, bigImageFile
            )
            val remoteViews =
                RemoteViews(mContext.packageName,
                    R.layout.notification_remote_single_image
                )
            remoteViews.setImageViewUri(R.id.image_view, bigImageUri)


            val title: String? = mMsgData.body.content.title
            val textColor: Int = mMsgData.body.content.textColor
            // The title and description are each set only when non-empty, and both share the same
            // text color.
            if (!TextUtils.isEmpty(title)) {
                remoteViews.setTextViewText(R.id.title, title)
                remoteViews.setTextColor(R.id.title, textColor)
            }
            val desc: String? = mMsgData.body.content.body
            if (!TextUtils.isEmpty(desc)) {
                remoteViews.setTextViewText(R.id.desc, desc)
                remoteViews.setTextColor(R.id.desc, textColor)
            }

            val reqCode = getRequestCode()

            LLog.d(
                "AgooNotification",
                "onNotification clickIntent=message_readed"
            )
            // The click action targets the first URL; with no URLs, no user command is attached to
            // the builder.
            val images = mMsgData.body.content.urls
            if (images != null && images.size >= 1) {
                val url = images.getString(0)
                AgooNotifyReporter.assembleUserCommand(
                    mBuilder, mContext,
                    PNDelegateActivity.assembleBundleForAction(url, mOriginalParams), reqCode
                )
            }

            mBuilder!!.setAutoCancel(true)
            val notificationIcon: Int = NotificationUtil.getSmallIconId(mContext)
            mBuilder!!.setSmallIcon(notificationIcon)
                .setColor(mContext.resources.getColor(R.color.msg_daz_new_orange))
            mBuilder!!.setContentTitle(mMsgData.body.title)
            mBuilder!!.setContentText(mMsgData.body.text)

            // The small image is preferred as the large icon, with the banner bitmap used when it
            // is missing.
            mBuilder!!.setLargeIcon(smallImage ?: bigImage)
            // The same RemoteViews serve both the expanded view and the heads-up view.
            mBuilder!!.setCustomBigContentView(remoteViews)
            mBuilder!!.setCustomHeadsUpContentView(remoteViews)

            val n = mBuilder!!.build()

            // reqCode is both the notification id and the request code given to
            // assembleUserCommand.
            MsgNotificationManager.instance().notifyManager.notify(reqCode, n)
            tracker.regularNotificationDisplayed(startTime);
            reportNotify()
        } catch (throwable: Throwable) {
            LLog.e("AgooNotification", "showNotification error" + throwable.message)
            // The fallback is shown when building or posting the banner throws.
            showFallbackNotification()
        }
    }

    private fun showFallbackNotification() {
        try {
            val reqCode = getRequestCode()

            LLog.d("AgooNotification", "onNotification clickIntent=message_readed")
            // The action params are merged into mOriginalParams before its extras are handed to
            // assembleUserCommand.
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams)
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.extras, reqCode)

            mBuilder!!.setSmallIcon(NotificationUtil.getSmallIconId(mContext))
                .setColor(mContext.resources.getColor(R.color.msg_daz_new_orange))
                .setContentTitle(mMsgData.body.title).setContentText(mMsgData.body.text)
                .setTicker(mMsgData.body.title).setAutoCancel(true)

            // BigTextStyle lets the full body text show when the notification is expanded.
            val bigTextStyle: NotificationCompat.BigTextStyle =
                NotificationCompat.BigTextStyle(mBuilder).bigText(mMsgData.body.text)
            val notification = bigTextStyle.build()

            MsgNotificationManager.instance().notifyManager.notify(reqCode, notification)
            tracker.fallbackNotificationDisplayed();

            reportNotify()
        } catch (throwable: Throwable) {
            // Errors here are only logged, because no further notification path is left.
            LLog.e("AgooNotification", "showNotification error" + throwable.message)
        }
    }

    companion object {
        const val TYPE = "4"
    }
}
