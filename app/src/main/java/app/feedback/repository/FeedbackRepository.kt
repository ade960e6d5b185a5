package app.feedback.repository

import app.feedback.repository.remote.FeedbackRemoteDataSource
import com.data.model.FeedbackRequest
import com.data.model.result.FeedbackResult

/**
 * Repository that requests feedback result from the backend.
 */
class FeedbackRepository(
    private val remoteDataSource: FeedbackRemoteDataSource,
) {
    /**
     * Returns the data source's result unchanged, so callers get both Success and Error outcomes.
     */
    suspend fun feedback(request: FeedbackRequest): FeedbackResult<String> {
        val result = remoteDataSource.feedback(request)
        if (result is FeedbackResult.Success) {
            // Successful results are passed on unchanged.
        }
        return result
    }
}
