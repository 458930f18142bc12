package com.garrobex.app

import android.app.Application
import com.google.firebase.FirebaseApp
import com.garrobex.common.di.commonModules
import com.garrobex.configuration.di.getConfigurationModules
import com.garrobex.core.di.coreModule
import com.garrobex.data.di.dataModules
import com.garrobex.domain.di.domainModules
import com.garrobex.tagging.di.taggingModule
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
            modules(getConfigurationModules(), coreModule, dataModules, domainModules, taggingModule, commonModules)
        }
    }

    override fun onTerminate() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        super.onTerminate()
    }
}
