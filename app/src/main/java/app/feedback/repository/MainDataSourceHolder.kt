/*
 * Holds no members; its constructor takes one FeedbackRemoteDataSource argument.
 */
package app.feedback.repository

import app.feedback.repository.remote.FeedbackRemoteDataSource

class MainDataSourceHolder(mainDatasource: FeedbackRemoteDataSource)
