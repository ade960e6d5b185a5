/*
 * Wraps a suspending call so that callers receive a result instead of a thrown exception.
 */
package app.core.coroutine

import com.data.model.result.FeedbackResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs [call] on the IO dispatcher; a thrown exception becomes [FeedbackResult.Error]. */
suspend fun <T> executeCall(call: suspend () -> FeedbackResult<T>): FeedbackResult<T> =
    withContext(Dispatchers.IO) {
        // Only Exception is caught, so an Error still propagates; CancellationException is an
        // Exception too and also becomes FeedbackResult.Error.
        try {
            call()
        } catch (e: Exception) {
            FeedbackResult.Error(e)
        }
    }
