package com.viwejaiwk.mdoekladad

import androidx.lifecycle.ViewModel
import app.feedback.repository.MainDataSourceHolder

/** Holds the shared data-source holder for screens that need it. */
class FeedbackHolderViewModel(val holder: MainDataSourceHolder) : ViewModel()
