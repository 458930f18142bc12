/*
 * Sets up app-wide services once per process: Timber's debug tree, Firebase, and Koin loaded with
 * appModules and this Application as its Android context. onTerminate undoes them in reverse
 * order, stopping Koin, then deleting the default Firebase app.
 */
package com.garrobex.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.garrobex.di.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

/**
 * The start of the app: plants Timber, initialises Firebase from the google-services values and
 * starts Koin with the modules of every part in the build.
 */
class GarrobexApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@GarrobexApplication)
            modules(appModules)
        }
    }

    override fun onTerminate() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        super.onTerminate()
    }
}
