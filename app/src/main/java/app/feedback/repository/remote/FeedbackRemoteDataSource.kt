/*
 * Fetches a feedback result for a FeedbackRequest from the remote API. feedback wraps
 * requestFeedback in executeCall, and requestFeedback builds a new API client on each call and
 * turns the response into a FeedbackResult.
 */
package app.feedback.repository.remote

import app.core.coroutine.executeCall
import app.network.client.ApiClientBuilder
import com.data.model.FeedbackRequest
import com.data.model.result.FeedbackResult
import java.io.IOException

class FeedbackRemoteDataSource {

    suspend fun feedback(
        request: FeedbackRequest,
    ): FeedbackResult<String> = executeCall {
        requestFeedback(request)
    }

    private suspend fun requestFeedback(request: FeedbackRequest): FeedbackResult<String> {
        val feedbackApi = ApiClientBuilder(1).build()
        val response = feedbackApi.feedback(request)
        // Only code 200 is a success; any other code becomes an Error carrying the response
        // message.
        return if (response.code == 200) {
            FeedbackResult.Success(response.data)
        } else {
            FeedbackResult.Error(IOException("Failed to get feedback${response.message}"))
        }
    }
}
