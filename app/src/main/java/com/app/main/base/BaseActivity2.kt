/*
 * Lets each screen override only the setup hooks it uses; all of them are empty by default and run
 * once, in the fixed order below.
 */
package com.app.main.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Screen base: the layout comes from whichever of getLayoutId, layoutResId or bindLayout a screen
 * gives; each hook runs once in onCreate, after setContentView (onPreCreate before it).
 */
open class BaseActivity2 : FragmentActivity() {
    open fun getLayoutId(): Int = 0
    open val layoutResId: Int get() = 0
    open fun bindLayout(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreCreate(savedInstanceState)
        // The getters are checked as getLayoutId, layoutResId, bindLayout. If all three give 0,
        // first throws NoSuchElementException before any view is set. For example, with only
        // layoutResId nonzero, that layout is used.
        setContentView(listOf(getLayoutId(), layoutResId, bindLayout()).first { it != 0 })
        setupContent(savedInstanceState)
        setupViews()
        onInit(savedInstanceState)
        initViews()
        initData(savedInstanceState)
        // Both initData overloads run, the Bundle one first, so a screen that overrides both gets
        // both calls.
        initData()
        initLogic(savedInstanceState)
        initBanner()
        initView(savedInstanceState)
        initListener()
        loadBanner()
        initContent()
        onRefresh()
    }

    open fun onPreCreate(savedInstanceState: Bundle?) {}
    open fun setupContent(savedInstanceState: Bundle?) {}
    open fun setupViews() {}
    open fun onInit(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun initData(savedInstanceState: Bundle?) {}
    open fun initData() {}
    open fun initLogic(savedInstanceState: Bundle?) {}
    open fun initBanner() {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initListener() {}
    open fun loadBanner() {}
    open fun initContent() {}
    open fun onRefresh() {}
}
