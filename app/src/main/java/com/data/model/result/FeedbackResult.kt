/*
 * Models a feedback call's outcome as either a success carrying possibly-null data or an error
 * wrapping the exception.
 */
package com.data.model.result

/** Outcome of a feedback call: the server's data, or what went wrong. */
sealed class FeedbackResult<out T> {
    data class Success<out T>(val data: T?) : FeedbackResult<T>()
    data class Error(val exception: Exception) : FeedbackResult<Nothing>()
}
