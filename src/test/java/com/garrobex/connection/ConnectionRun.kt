/*
 * A shared harness for the connection tests. It starts a BackendStandIn, lets it check tokens
 * through the UserPoolStandIn, and points every API base URL in SharedPreferences at it. Tests
 * call start first, optionally call connect to get past the country screen, and call stop in
 * teardown. waitFor is how the tests let time pass: it turns Robolectric's main looper in small
 * steps until a condition holds, or fails after twenty seconds of wall-clock time. waitForStart
 * collects the intents of activities the app started, so tests can check navigation without those
 * activities actually running.
 */
package com.garrobex.connection

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amplifyframework.auth.cognito.UserPoolStandIn
import com.amplifyframework.core.Amplify
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.di.DOCUMENTS_API_BASE_URL
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.di.XAPI_IBAN_BASE_URL
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb
import com.garrobex.presentation.select_country.SelectCountryActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A run of the connection screens: the back-end stand-in behind the base-URL settings, and the
 * Cognito user pool of the app's Amplify configuration, which accepts its tokens at the back end.
 */
class ConnectionRun : KoinComponent {

    val backend = BackendStandIn()
    val pool: UserPoolStandIn = UserPoolStandIn.of("local_sv_fr")
    /**
     * Intents already taken from the application's started-activity queue but not yet claimed. The
     * queue hands out each intent only once, so any that do not match the current wait are kept
     * here for later waitForStart calls.
     */
    private val started = mutableListOf<Intent>()

    fun start() {
        backend.start()
        // Whenever the backend receives a Cognito token, it resolves the customer through the
        // pool's customerIdOf.
        backend.cognitoTokens = pool::customerIdOf
        // commit writes synchronously and returns only once the URLs are stored.
        get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(XAPI_IBAN_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .putString(DOCUMENTS_API_BASE_URL, backend.url("/contracts/"))
            .commit()
        // A new install: no stored login or session. Paper and Amplify keep theirs across the
        // tests of one JVM.
        get<LocalDb>().destroyDb()
        // Any exception from the sign-out is swallowed, so start always reaches its end.
        runCatching { Amplify.Auth.signOut({}, {}) }
    }

    fun stop() = backend.shutdown()

    /** The consent banner answered on an earlier launch. */
    fun consentGiven() = get<SettingsRepository>().setOneTrustLoadingState(true)

    /** The country screen with France, its connect button tapped: the brand cached, Amplify configured. */
    fun connect() {
        // setup takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(SelectCountryActivity::class.java).setup().get()
        // The screen saves the current country by itself. The connect tap has to wait until that
        // has happened.
        waitFor("the country") { runBlocking { get<ConfigurationRepository>().getCurrentCountryConfig() } != null }
        screen.findViewById<View>(R.id.bt_connect).performClick()
        // The brand is cached once the connect tap has done its work. DoubleLoginActivity is then
        // the screen that gets started.
        waitFor("the brand") { get<Cache>().read<String?>("CURRENT_BRAND_MEMORY") != null }
        waitForStart("com.garrobex.connection.presentation.login.DoubleLoginActivity")
    }

    /** Turns the main looper (and the time it keeps) until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is measured in wall-clock time, not looper time, so a condition that never
        // holds fails the test instead of hanging it.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            // Each round advances the main looper's clock by 10 ms and runs whatever is due. The
            // short sleep gives background threads, such as calls to the backend, time to post
            // their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    /** Waits until an activity of this class has been started; returns its intent. */
    fun waitForStart(className: String): Intent {
        var intent: Intent? = null
        waitFor("$className to start") {
            // Moves every intent started since the last call into started before searching, so
            // intents for other classes are not lost.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { started += it }
            intent = started.firstOrNull { it.component?.className == className }
            intent != null
        }
        // The matched intent is removed, so waiting again for the same class needs a second start.
        started.remove(intent)
        // This cannot be null: waitFor only returns after the condition has found an intent.
        return intent!!
    }

    /**
     * With a null intent, Robolectric builds a default intent for the class.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Collects, depth first, the text of every visible TextView under the view, including Buttons
     * and EditTexts since both extend TextView. A view that is not visible hides its whole
     * subtree.
     */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /**
     * Texts of the most recently shown dialog, or an empty list when no dialog has been shown.
     */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.let { d: Dialog -> texts(d.window!!.decorView) }.orEmpty()

    fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)
}
