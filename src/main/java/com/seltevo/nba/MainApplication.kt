/*
 * Keeps one ApplicationComponent for the process and publishes the running application in a static
 * field set in onCreate, where fragments reach the shared component; that field is null before
 * onCreate.
 */
package com.seltevo.nba

import android.app.Application

import com.seltevo.nba.injector.component.DaggerApplicationComponent

class MainApplication : Application() {
    private val applicationComponent = DaggerApplicationComponent.create()

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    fun getApplicationComponent() = applicationComponent

    companion object {
        private var application: MainApplication? = null

        fun getApplication() = application
    }
}
