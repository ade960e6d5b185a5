/*
 * Stores the Application in a static field at creation, before Koin starts, so helpers that read
 * App.context work from then on. Reading it before onCreate throws, since the field is lateinit.
 * Koin gets the same context and the app's module list.
 */
package com.mh.wifi.zxwfjl

import android.app.Application
import android.content.Context
import app.di.modules.modules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Keeps the application context for the prefs and toast helpers and starts Koin with the app's
 * modules.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        startKoin {
            androidContext(this@App)
            modules(modules)
        }
    }

    companion object {
        lateinit var context: Context
    }
}
