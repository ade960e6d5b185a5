/*
 * viewModel is lateinit, so reading it before createViewModel has run in onCreate throws.
 */
package com.app.main.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Screen base with a view model: layout, then the view model, then views and observers. */
abstract class BaseActivity<VM : Any> : FragmentActivity() {
    lateinit var viewModel: VM

    abstract fun getLayoutResId(): Int
    abstract fun createViewModel(): VM
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun onAfterViewBound()
    abstract fun observeViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // Runs after setContentView and before initView, so views exist here and initView and the
        // later hooks can read viewModel.
        viewModel = createViewModel()
        initView(savedInstanceState)
        onAfterViewBound()
        observeViewModel()
    }
}
