package com.garrobex.di

import android.content.Context
import android.content.Intent
import com.garrobex.account.di.accountModules
import com.garrobex.common.R
import com.garrobex.common.di.commonModules
import com.garrobex.common.utils.CrashlyticsLog
import com.garrobex.commonui.di.commonUiModules
import com.garrobex.commonui.routing.ChangePasswordScreen
import com.garrobex.commonui.routing.DeathWizardScreen
import com.garrobex.commonui.routing.DeathWizardSingleAnimalScreen
import com.garrobex.commonui.routing.LoginScreen
import com.garrobex.commonui.routing.MainScreen
import com.garrobex.commonui.routing.RefundGuideScreen
import com.garrobex.commonui.routing.RequestRefundWizard4StepsScreen
import com.garrobex.commonui.routing.RequestRefundWizard5StepsScreen
import com.garrobex.configuration.di.getConfigurationModules
import com.garrobex.connection.di.connexionModules
import com.garrobex.core.di.coreModule
import com.garrobex.data.di.dataModules
import com.garrobex.domain.di.domainModules
import com.garrobex.emergency.di.emergencyModule
import com.garrobex.payvet.di.payvetModules
import com.garrobex.payvet.routing.PayvetHomeScreen
import com.garrobex.payvet.routing.PayvetSlidesScreen
import com.garrobex.reimbursement.di.refundModules
import com.garrobex.sponsorship.di.sponsorshipModules
import com.garrobex.sponsorship.rooting.SponsorshipOnboardingScreen
import com.garrobex.tagging.di.taggingModule
import com.garrobex.wizard.di.wizardModules
import com.garrobex.wizard.presentation.WizardActivity
import org.koin.core.module.Module
import org.koin.core.scope.Scope

/**
 * Returns a new FirebaseCrashlyticsLog on every call, so the only caching comes from the single
 * registration below that calls it.
 */
fun Scope.crashlyticsLogDefinition(): CrashlyticsLog =
    FirebaseCrashlyticsLog()

/**
 * Adds no definitions of its own and only merges the listed modules into the receiving Module, so
 * each binding comes from whichever included module declares it. getConfigurationModules() is the
 * only entry built by a function call, so it runs again each time this declaration runs.
 */
fun Module.appModulesDeclaration() {
    includes(
        commonModules,
        commonUiModules,
        coreModule,
        dataModules,
        domainModules,
        connexionModules,
        activityModules,
        wizardModules,
        refundModules,
        accountModules,
        taggingModule,
        viewModelModules,
        payvetModules,
        getConfigurationModules(),
        sponsorshipModules,
        emergencyModule
    )
}

fun Module.activityModulesDeclaration() {
    // A single binding gives one CrashlyticsLog per Koin container, shared by every consumer,
    // whereas the screen bindings below are factories.
    single<CrashlyticsLog> { crashlyticsLogDefinition() }
    // A factory builds a new screen object on each request. Each helper gets the resolving Scope
    // (this) and the ParametersHolder (it), so any parameters the caller passes to get reach the
    // screen.
    factory<LoginScreen> { LoginScreenDefinition(this, it) }
    factory<MainScreen> { MainScreenDefinition(this, it) }
    factory<RefundGuideScreen> { RefundGuideScreenDefinition(this, it) }
    factory<PayvetSlidesScreen> { PayvetSlidesScreenDefinition(this, it) }
    factory<PayvetHomeScreen> { PayvetHomeScreenDefinition(this, it) }
    factory<SponsorshipOnboardingScreen> { SponsorshipOnboardingScreenDefinition(this, it) }
    factory<RequestRefundWizard4StepsScreen> { RequestRefundWizard4StepsScreenDefinition(this, it) }
    // Built inline instead of through a helper. Its Context and title are resolved each time
    // the intent is read, not when the factory creates the object. The 5 passed last matches the
    // five-step navigation graph this screen type is named for.
    factory<RequestRefundWizard5StepsScreen> {
        // This anonymous object captures the factory's Scope, which is why the get<Context>()
        // calls inside the getter can still resolve later.
        object :
            RequestRefundWizard5StepsScreen {
            /**
             * Each read of intent builds a new Intent and looks up Context twice, once as the
             * launch context and once to load the title string.
             */
            override val intent: Intent
                get() = WizardActivity.createIntent(
                    get<Context>(),
                    get<Context>().getString(R.string.refund_wizard_title),
                    com.garrobex.reimbursement.R.navigation.nav_graph_request_refund_5_steps,
                    5
                )
        }
    }
    // This follows the same helper pattern as the factories above, giving a new
    // ChangePasswordScreen per request with the caller's parameters passed through.
    factory<ChangePasswordScreen> { ChangePasswordScreenDefinition(this, it) }
    factory<DeathWizardScreen> { DeathWizardScreenDefinition(this, it) }
    factory<DeathWizardSingleAnimalScreen> { DeathWizardSingleAnimalScreenDefinition(this, it) }
}
