/*
 * Runs the repository call in the view model's coroutine scope and posts one message per call to
 * errorLiveData. Success gives a fixed thanks; an error gives the exception's message, or a fixed
 * failure text when the message is null.
 */
package com.viwejaiwk.mdoekladad

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feedback.repository.FeedbackRepository
import com.data.model.FeedbackRequest
import com.data.model.result.FeedbackResult
import kotlinx.coroutines.launch

/** Sends feedback; the outcome (error message or thanks) goes to [errorLiveData] for the screen to show. */
class FeedbackViewModel(private val repository: FeedbackRepository) : ViewModel() {
    val errorLiveData = MutableLiveData<String>()

    fun submitFeedback(request: FeedbackRequest) {
        viewModelScope.launch {
            // A Success with null data still counts as success.
            when (val result = repository.feedback(request)) {
                is FeedbackResult.Success -> errorLiveData.postValue("提交成功，感谢您的反馈")
                is FeedbackResult.Error -> errorLiveData.postValue(result.exception.message ?: "提交失败")
            }
        }
    }
}
