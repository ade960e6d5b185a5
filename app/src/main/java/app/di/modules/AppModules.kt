/*
 * Declares Koin dependency modules for the feedback view models and their remote data layer, and
 * gathers both into one list for startup.
 */
package app.di.modules

import app.feedback.repository.FeedbackRepository
import app.feedback.repository.MainDataSourceHolder
import app.feedback.repository.remote.FeedbackRemoteDataSource
import com.viwejaiwk.mdoekladad.FeedbackHolderViewModel
import com.viwejaiwk.mdoekladad.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val feedbackModule = module {
    viewModel { FeedbackViewModel(get()) }
    viewModel { FeedbackHolderViewModel(get()) }
}

val remoteModule = module {
    // Each single is created once per Koin container and shared, and each get() resolves a
    // constructor argument by type.
    single { FeedbackRemoteDataSource() }
    single { FeedbackRepository(get()) }
    single { MainDataSourceHolder(get()) }
}

val modules = listOf(feedbackModule, remoteModule)
