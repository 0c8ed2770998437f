/*
 * Turns a Phenix image fetch into a suspend call whose result is Succeed with the bitmap, Failed
 * with the result code, or Timeout.INSTANCE.
 */
package com.zalnotra.msg.middleware.coroutine

import com.taobao.phenix.intf.PhenixCreator
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * After 14_000 ms without a result, withTimeoutOrNull yields null, which maps to Timeout.INSTANCE.
 */
suspend fun PhenixCreator.getBitmap(): BitmapResult = withTimeoutOrNull(14_000) {
    suspendCancellableCoroutine<BitmapResult> { cont ->
        succListener {
            // Only a final, non-intermediate image completes the request
            if (it.drawable != null && !it.isIntermediate) {
                cont.resume(Succeed(it.drawable.bitmap))
            }
            true
        }.failListener {
            cont.resume(Failed(it.resultCode))
            true
        }.fetch()
    }
} ?: Timeout.INSTANCE
