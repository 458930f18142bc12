package com.garrobex.app

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.firebase.FirebaseApp
import com.garrobex.account.di.accountModules
import com.garrobex.common.di.commonModules
import com.garrobex.commonui.di.commonUiModules
import com.garrobex.connection.di.connexionModules
import com.garrobex.configuration.di.getConfigurationModules
import com.garrobex.core.di.coreModule
import com.garrobex.data.di.dataModules
import com.garrobex.di.ChangePasswordScreenDefinition
import com.garrobex.di.DeathWizardScreenDefinition
import com.garrobex.di.DeathWizardSingleAnimalScreenDefinition
import com.garrobex.di.LoginScreenDefinition
import com.garrobex.di.MainScreenDefinition
import com.garrobex.di.PayvetHomeScreenDefinition
import com.garrobex.di.PayvetSlidesScreenDefinition
import com.garrobex.di.RefundGuideScreenDefinition
import com.garrobex.di.RequestRefundWizard4StepsScreenDefinition
import com.garrobex.di.SponsorshipOnboardingScreenDefinition
import com.garrobex.di.viewModelModules as appViewModelModules
import com.garrobex.domain.di.domainModules
import com.garrobex.emergency.di.emergencyModule
import com.garrobex.payvet.di.payvetModules
import com.garrobex.payvet.routing.PayvetHomeScreen
import com.garrobex.payvet.routing.PayvetSlidesScreen
import com.garrobex.reimbursement.di.refundModules
import com.garrobex.sponsorship.di.sponsorshipModules
import com.garrobex.sponsorship.rooting.SponsorshipOnboardingScreen
import com.garrobex.commonui.routing.ChangePasswordScreen
import com.garrobex.commonui.routing.DeathWizardScreen
import com.garrobex.commonui.routing.DeathWizardSingleAnimalScreen
import com.garrobex.commonui.routing.LoginScreen
import com.garrobex.commonui.routing.MainScreen
import com.garrobex.commonui.routing.RefundGuideScreen
import com.garrobex.commonui.routing.RequestRefundWizard4StepsScreen
import com.garrobex.commonui.routing.RequestRefundWizard5StepsScreen
import com.garrobex.wizard.presentation.WizardActivity
import com.garrobex.tagging.di.taggingModule
import com.garrobex.wizard.di.wizardModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import timber.log.Timber

/**
 * The routes to the screens in the build, as the app's DI package declares them (its
 * activityModules, which joins with the rest of that package).
 */
private val screenModules = module {
    factory<MainScreen> { MainScreenDefinition(this, it) }
    factory<ChangePasswordScreen> { ChangePasswordScreenDefinition(this, it) }
    factory<SponsorshipOnboardingScreen> { SponsorshipOnboardingScreenDefinition(this, it) }
    factory<DeathWizardScreen> { DeathWizardScreenDefinition(this, it) }
    factory<DeathWizardSingleAnimalScreen> { DeathWizardSingleAnimalScreenDefinition(this, it) }
    factory<LoginScreen> { LoginScreenDefinition(this, it) }
    factory<PayvetHomeScreen> { PayvetHomeScreenDefinition(this, it) }
    factory<PayvetSlidesScreen> { PayvetSlidesScreenDefinition(this, it) }
    factory<RefundGuideScreen> { RefundGuideScreenDefinition(this, it) }
    factory<RequestRefundWizard4StepsScreen> { RequestRefundWizard4StepsScreenDefinition(this, it) }
    // As activityModules builds it inline: the 5-step refund wizard, for clients with several animals.
    factory<RequestRefundWizard5StepsScreen> {
        object : RequestRefundWizard5StepsScreen {
            override val intent: Intent
                get() = WizardActivity.createIntent(
                    get<Context>(),
                    get<Context>().getString(com.garrobex.common.R.string.refund_wizard_title),
                    com.garrobex.reimbursement.R.navigation.nav_graph_request_refund_5_steps,
                    5
                )
        }
    }
}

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
            modules(getConfigurationModules(), coreModule, dataModules, domainModules, taggingModule, commonModules, commonUiModules, screenModules,
                sponsorshipModules, emergencyModule, wizardModules, payvetModules, connexionModules, appViewModelModules, refundModules, accountModules)
        }
    }

    override fun onTerminate() {
        stopKoin()
        FirebaseApp.getInstance().delete()
        super.onTerminate()
    }
}
