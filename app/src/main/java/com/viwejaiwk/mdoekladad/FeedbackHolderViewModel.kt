package com.viwejaiwk.mdoekladad

import androidx.lifecycle.ViewModel
import app.feedback.repository.MainDataSourceHolder

/** View model built with the shared data-source holder. */
class FeedbackHolderViewModel(holder: MainDataSourceHolder) : ViewModel()
