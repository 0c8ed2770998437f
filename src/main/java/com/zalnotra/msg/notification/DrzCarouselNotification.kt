/*
 * Posts a push notification that flips through several remote images, or a plain big-text
 * notification when the message data or any image cannot be prepared. performNotify checks the
 * image URL list, then launches a coroutine on the main dispatcher. That coroutine downloads every
 * image and the large icon in parallel on IO, writes each image to a cache file and turns it into
 * a content Uri. The carousel is built only when every image produced a Uri; every other path ends
 * in showFallbackNotification. Each stage is reported to the tracker, and imageCount and startTime
 * carry state from performNotify into the later steps.
 */
package com.zalnotra.msg.notification

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.alibaba.fastjson.JSONArray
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
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class DrzCarouselNotification: AgooNotification {

    /**
     * Created in the constructor and reused through every stage, so all reports for this message
     * go to one instance.
     */
    private val tracker: Tracker

    private var uriList: SparseArray<Uri>? = null

    /**
     * Number of entries in the images array, set in performNotify; the download loop and the final
     * success check both compare against it.
     */
    private var imageCount: Int = 0

    /**
     * Set when performNotify starts and handed to the tracker once the carousel is displayed.
     */
    private var startTime: Long = 0

    /**
     * Receipt is reported here, at construction, before performNotify runs.
     */
    constructor(context: Context, msgData: AgooPushMessage, originalParams: Intent) : super(context, msgData, originalParams) {
        tracker = Tracker(
            msgData.messageId, TYPE, Tracker.getExtTag(msgData.body), context, mChannelId
        )
        tracker.dataReceived()
    }

    override fun performNotify() {
        startTime = System.currentTimeMillis()
        // A missing body or content goes straight to the fallback, so later code can dereference
        // body.content without checks.
        if (mMsgData.body?.content == null) {
            tracker.checkFailed()
            showFallbackNotification()
            return
        }
        val images: JSONArray? = mMsgData.body.content.images
        val originImageUrls = mutableListOf<String>()

        if(images == null || images.isEmpty()) {
            tracker.checkFailed()
            showFallbackNotification()
            return
        }
        imageCount = images.size
        // Only non-empty strings are kept, so any other entry makes the list shorter than
        // imageCount.
        for (i in 0 until imageCount) {
            val url = images[i]
            if (url is String && url.isNotEmpty()) {
                originImageUrls.add(url)
            }
        }
        // For example, three entries where one is a number give two URLs, 2 ≠ 3, so the fallback
        // is shown instead of a partial carousel.
        if (originImageUrls.size != imageCount) {
            tracker.checkFailed()
            showFallbackNotification()
        } else {
            tracker.checkSucceeded()
            // A fresh scope is made for each call; the launched coroutine passes its own scope so
            // the async downloads become its children.
            CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
                downloadMultiImages(this, originImageUrls)
            }
        }
    }

    /**
     * Returns nothing; it ends by showing either the carousel or the fallback, and any throwable
     * is caught and also leads to the fallback.
     */
    private suspend fun downloadMultiImages(scope: CoroutineScope, originImageUrls: MutableList<String>) {
        try {
            uriList = SparseArray(imageCount)
            val displayWidth: Int = LazDeviceUtil.getScreenWidth()
            // Time plus a random UUID prefixes every file name, so files from different
            // notifications do not collide; each image is written as prefix_index.
            val timeStamp: String = System.currentTimeMillis().toString() + UUID.randomUUID()
            val authority: String = mContext.packageName + ExportedConstant.AUTHORITY
            val parentFile = File(mContext.cacheDir, ExportedConstant.PARENT_FOLDER)
            // mkdirs is only attempted when the folder does not already exist; if it cannot be
            // created, no image is fetched.
            if (!parentFile.isDirectory && !parentFile.mkdirs()) {
                tracker.prepareResourcesFailed("dir")
                showFallbackNotification()
                return
            }
            val uriDeferreds = mutableListOf<Deferred<Uri?>>()
            for (i in 0 until imageCount) {
                val originImageUrl = originImageUrls[i]
                // Index i fixes both the file name and the position in uriDeferreds, so the
                // awaited Uris keep the order of originImageUrls.
                val uriDeferred = scope.async(Dispatchers.IO) {
                    val creator = Phenix.instance().load(originImageUrl).skipCache()
                    // Decoding is bounded by the screen width in both dimensions.
                    val finalCreator = creator.limitSize(null, displayWidth, displayWidth)
                    when (val bitmapResult = finalCreator.getBitmap()) {
                        is Succeed -> {
                            tracker.reportImageSucceeded(originImageUrl)
                            val cacheFile = File(parentFile, "${timeStamp}_$i")
                            try {
                                // WEBP_LOSSY exists only from API 30, so older devices use WEBP;
                                // both use quality 90.
                                FileOutputStream(cacheFile).use { outputStream ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        bitmapResult.bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 90, outputStream)
                                    } else {
                                        bitmapResult.bitmap.compress(Bitmap.CompressFormat.WEBP, 90, outputStream)
                                    }
                                }
                                // The bitmap is recycled once written, because only the file and
                                // its Uri are used afterwards.
                                bitmapResult.bitmap.recycle()
                                // This content Uri is the async result that the notification
                                // layout loads.
                                ExportedFileProvider.getUriForFile(mContext, authority, cacheFile)
                            } catch (ignore: FileNotFoundException) {
                                null
                            }
                        }
                        is Timeout -> {
                            tracker.reportImageTimeout(originImageUrl)
                            null
                        }
                        is Failed -> {
                            tracker.reportImageFailed(originImageUrl, bitmapResult.code)
                            null
                        }
                        else -> null
                    }
                }
                uriDeferreds.add(uriDeferred)
                uriDeferred.start()
            }

            val largeIconUrl = mMsgData.body.img
            // The large icon is a square of 80dp, loaded in parallel with the carousel images.
            val largeIconSize = LazDeviceUtil.dp2px(mContext, 80f)
            val largeIconDeferred = scope.async(Dispatchers.IO) {
                val creator = Phenix.instance().load(largeIconUrl).skipCache()
                val finalCreator = creator.limitSize(null, largeIconSize, largeIconSize)
                finalCreator.getBitmap()
            }

            // The icon's outcome is only reported and passed on; a failed icon gives a null large
            // icon and does not block the carousel.
            val largeIconResult = largeIconDeferred.await()
            val imageUris = uriDeferreds.awaitAll()
            if (largeIconResult is Succeed) {
                tracker.reportImageSucceeded(largeIconUrl)
            } else if (largeIconResult is Timeout) {
                tracker.reportImageTimeout(largeIconUrl)
            } else if (largeIconResult is Failed) {
                tracker.reportImageFailed(largeIconUrl, largeIconResult.code)
            }

            // Every image must have a Uri; for example, four images with one timeout give three
            // non-null Uris, 3 ≠ 4, so the fallback is shown.
            if (imageUris.count { it != null } == imageCount) {
                tracker.prepareResourcesSucceeded()
                showCarouselNotification(imageUris, if (largeIconResult is Succeed) largeIconResult.bitmap else null)
            } else {
                tracker.prepareResourcesFailed()
                showFallbackNotification()
            }
        } catch (t: Throwable) {
            tracker.reportUnexpectedError(t.message)
            showFallbackNotification()
            t.printStackTrace()
        }
    }

    /**
     * Builds the expanded custom view from the Uris and posts it under NOTI_TAG; any error during
     * building falls back to the plain notification.
     */
    private fun showCarouselNotification(imageUris : List<Uri?>, iconBitmap : Bitmap?) {
        try {
            var notificationId = getRequestCode()
            LLog.d("AgooNotification", "onNotification clickIntent=message_readed")
            val actions: JSONArray? = mMsgData.body.content.urls
            val actionsLen = if (actions != null) actions.size else 0
            // The first URL becomes the click action of the whole notification.
            if(actionsLen >= 1) {
                AgooNotifyReporter.assembleUserCommand(
                    mBuilder, mContext,
                    PNDelegateActivity.assembleBundleForAction(actions!!.getString(0), mOriginalParams),
                    notificationId
                )
            }
            // A single image uses its own layout; otherwise the carousel layout is used.
            val remoteView = RemoteViews(
                mContext.packageName,
                if (imageUris.size == 1) R.layout.notification_remote_carousel_one_image else R.layout.notification_remote_carousel
            )
            // An empty title or body hides its view instead of leaving a blank line.
            if (TextUtils.isEmpty(mMsgData.body.content.title)) {
                remoteView.setViewVisibility(R.id.title, View.GONE)
            } else {
                remoteView.setTextViewText(R.id.title, mMsgData.body.content.title)
            }
            if (TextUtils.isEmpty(mMsgData.body.content.body)) {
                remoteView.setViewVisibility(R.id.desc, View.GONE)
            } else {
                remoteView.setTextViewText(R.id.desc, mMsgData.body.content.body)
            }

            // One item view is added to the flipper per Uri, in download order.
            for (i in imageUris.indices) {
                val itemViews = RemoteViews(mContext.packageName, R.layout.notification_remote_carousel_item)
                itemViews.setImageViewUri(R.id.image_view, imageUris[i])
                // Item i is clickable only when URL i exists and is non-empty; items without one
                // get no click intent.
                if(i < actionsLen) {
                    val action = actions!!.getString(i)
                    if(!TextUtils.isEmpty(action)){
                        val diffExtras: Bundle = PNDelegateActivity.assembleBundleForAction(action, mOriginalParams)
                        // The tag and id let the click target cancel exactly this notification,
                        // matching the tag and id passed to notify below.
                        diffExtras.putString("key_notification_tag_to_cancel", NOTI_TAG)
                        diffExtras.putInt("key_notification_id_to_cancel", notificationId)
                        // each item needs its own request code so the pending intents stay distinct
                        val carouselIntent =  AgooNotifyReporter.assembleClickPendingIntent(mContext, diffExtras, notificationId + i + 3)
                        itemViews.setOnClickPendingIntent(R.id.root, carouselIntent)
                    }
                }
                remoteView.addView(R.id.view_flipper, itemViews)
            }
            mBuilder.setAutoCancel(true)
            mBuilder.setContentTitle(mMsgData.body.title)
                .setContentText(mMsgData.body.text)
            mBuilder.setSmallIcon(NotificationUtil.getSmallIconId(mContext))
                .setColor(mContext.resources.getColor(R.color.msg_daz_new_orange))
            // May be null when the icon did not load.
            mBuilder.setLargeIcon(iconBitmap)
            mBuilder.setCustomBigContentView(remoteView)
            val notification: Notification = mBuilder.build()
            // Posted with tag and id, so it is identified by that pair rather than by the id
            // alone.
            MsgNotificationManager.instance().getNotifyManager().notify(NOTI_TAG, notificationId, notification)
            tracker.regularNotificationDisplayed(startTime)
            reportNotify()
        } catch (e: Throwable) {
            LLog.e("AgooNotification", "showNotification error " + e.message)
            showFallbackNotification()
        }
    }

    /**
     * Shows title and text as big-text style, posted by id without a tag.
     */
    private fun showFallbackNotification() {
        try {
            var notificationId = getRequestCode()
            LLog.d("AgooNotification", "onNotification clickIntent=message_readed")
            // Runs before the extras are read on the next line, which uses them as the click
            // command.
            PNDelegateActivity.assembleActionParams(mMsgData, mOriginalParams)
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.extras, notificationId)
            mBuilder.run {
                setSmallIcon(NotificationUtil.getSmallIconId(mContext))
                    .setColor(mContext.resources.getColor(R.color.msg_daz_new_orange))
                    .setContentTitle(mMsgData.body.title)
                    .setContentText(mMsgData.body.text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(mMsgData.body.text))
                    .setTicker(mMsgData.body.title)
                    .setAutoCancel(true)
            }
            MsgNotificationManager.instance().getNotifyManager()
                .notify(notificationId, mBuilder.build())
            tracker.fallbackNotificationDisplayed()
            reportNotify()
        } catch (e: Throwable) {
            LLog.e("AgooNotification", "showNotification error" + e.message)
        }
    }

    companion object {
        /**
         * Passed to the Tracker as this notification's type.
         */
        const val TYPE: String = "5"

        private const val NOTI_TAG = "carousel"
    }
}
