/*
 * Launches SplashActivity under a ConnectionRun that is started and stopped around each test, and
 * checks where the launch ends up. A first launch waits for the consent broadcast before going to
 * country selection. A signed-in user with a contract reaches MainActivity. Remote-config entries
 * published before launch decide whether the forced-update screen or an announcement dialog shows
 * first. Every value the splash reads on start is published or seeded before run.launch, and each
 * wait goes through run.waitFor or run.waitForStart, which take a label or a class name.
 */
package com.garrobex.presentation

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.amplifyframework.core.Amplify
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garrobex.R
import com.garrobex.connection.ConnectionRun
import com.garrobex.presentation.dynamic_dialog.force_update.ForceUpdateActivity
import com.garrobex.presentation.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher: where it routes a first launch and a signed-in user, and what the configuration makes it show first. */
@RunWith(RobolectricTestRunner::class)
class SplashTest : KoinComponent {

    private val run = ConnectionRun()

    @Before
    fun setUp() = run.start()

    @After
    fun tearDown() = run.stop()

    /**
     * Publishes the JSON for a remote-config key on the Koin instance. The splash only sees it if
     * this is called before run.launch.
     */
    private fun publish(key: String, json: String) = get<FirebaseRemoteConfig>().publish(key, json)

    @Test
    fun firstLaunchGoesToCountrySelectionOnceConsentIsGiven() {
        val app = RuntimeEnvironment.getApplication()
        run.launch(SplashActivity::class.java)
        // The broadcast is sent only after a receiver for OTConsentUpdated is registered; an
        // earlier broadcast would reach no receiver.
        run.waitFor("the consent banner") { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction("OTConsentUpdated") } }
        // What OneTrust's SDK broadcasts when the customer answers its banner.
        app.sendBroadcast(Intent("OTConsentUpdated"))
        // The target is named by its class-name string.
        run.waitForStart("com.garrobex.presentation.select_country.SelectCountryActivity")
    }

    @Test
    fun signedInUserGoesToTheMainScreen() {
        // The same login is used in the backend and in the user pool, and the pool user's
        // custom:customer_id carries the backend client's id.
        val clientId = run.backend.addClient("1234AB", "legacy", "Ana", "Diaz")
        run.backend.addContract(run.backend.addAnimal(clientId, "Rex"), "P-1", 0, "Premium")
        run.connect()
        run.pool.addUser("1234AB", "Abcdefgh1!", mapOf("custom:customer_id" to clientId))
        // The callbacks are empty, so the only sign of the outcome is the screen the splash routes
        // to.
        Amplify.Auth.signIn("1234AB", "Abcdefgh1!", {}, {})
        // Consent is recorded before launch, so the launch does not wait on the consent broadcast.
        run.consentGiven()
        run.launch(SplashActivity::class.java)
        run.waitForStart("com.garrobex.commonui.presentation.main.MainActivity")
    }

    @Test
    fun mandatoryVersionForcesTheUpdate() {
        val countries = get<FirebaseRemoteConfig>().getString("config_sv_countries")
        // This is an exact-text replacement that sets mandatory to true and versionCode to 600000.
        // If the text does not match, the JSON stays the same and the wait for ForceUpdateActivity
        // times out.
        publish("config_sv_countries", countries.replace("\"mandatory\": false, \"versionCode\": 1", "\"mandatory\": true, \"versionCode\": 600000"))
        publish("android_force_update_dialog", """[{"active": true, "button": "Update now", "description": "Version 6 is required", "variant": "france", "locale": "en"}]""")
        // An announcement as well: the forced update still comes first.
        publish("android_anouncement_app_dialog", """[{"prod": true, "staging": false, "button": "Got it", "description": "Maintenance tonight",
            "locale": "en", "signature": "", "subtitle": "", "title": "News", "variant": "france", "warning_message": "",
            "blocking": false, "buttonAction": {"CLOSE_APP": false, "CLOSE_DIALOG": true}}]""")
        run.launch(SplashActivity::class.java)
        run.waitForStart(ForceUpdateActivity::class.java.name)
        // Robolectric records but does not run the started intent, so the forced-update screen is
        // launched separately to read its texts.
        val screen = run.launch(ForceUpdateActivity::class.java)
        run.waitFor("the status") { screen.findViewById<TextView>(R.id.tv_status).text == "Version 6 is required" }
        assertEquals("Update now", screen.findViewById<TextView>(R.id.bt_go_to_store).text)
    }

    @Test
    fun announcementShowsTheConfiguredText() {
        publish("android_anouncement_app_dialog", """[{"prod": true, "staging": false, "button": "Got it", "description": "Maintenance tonight",
            "locale": "en", "signature": "The team", "subtitle": "", "title": "News", "variant": "france", "warning_message": "",
            "blocking": false, "buttonAction": {"CLOSE_APP": false, "CLOSE_DIALOG": true}}]""")
        val splash = run.launch(SplashActivity::class.java)
        var dialog: DialogFragment? = null
        // dialog is reassigned on every round, so it still refers to the found dialog after the
        // wait. The check passes only once its view shows the description.
        run.waitFor("the announcement") {
            dialog = splash.supportFragmentManager.findFragmentByTag("AnouncementDialog") as DialogFragment?
            dialog?.view?.let { "Maintenance tonight" in run.texts(it) } == true
        }
        // Title, description, signature and button text must all be in the dialog's view.
        assertTrue(listOf("News", "Maintenance tonight", "The team", "Got it").all { it in run.texts(dialog!!.requireView()) })
    }
}
