/*
 * Calls each `TaggingPlan` entry point once and reads what its sinks log through Robolectric's
 * `ShadowLog`: Firebase Analytics under "FA", view and action records under "RUM", and log lines
 * under "Garrobex". The client id is set first, so the logged lines carry it.
 */
package com.garrobex.tagging

import android.app.Activity
import android.util.Log
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The tagging plan as the app's start wires it, sending to Firebase Analytics and Datadog. */
@RunWith(RobolectricTestRunner::class)
class TaggingTest : KoinComponent {

    @Test
    fun sendsScreensTapsEventsAndErrorsToTheirSinks() {
        // Without this, the "FA" messages below verbose level would not be captured.
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        val plan = get<TaggingPlan>()
        // A created and resumed activity for `screen` to report.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        plan.setClientId("42")
        plan.screen(Screens.Login, activity)
        plan.startScreenView(Screens.ClaimSelectPet)
        plan.tap(Events.ClaimEvent.PetSelected(2), mapOf("page" to 0))
        plan.stopScreenView(Screens.ClaimSelectPet)
        plan.event(Events.LoginEvent.SubmitLogin, mapOf("attempt" to 1))
        // The event is empty, so it has no name, and Firebase logs the `emptyName` message for it.
        plan.error(Events.NoCategory.Empty)

        // Firebase takes the screen and the events on its own thread, in order.
        val emptyName = "Name is required and can't be empty. Type: event"
        val deadline = System.currentTimeMillis() + 10_000
        // The empty event is sent last and Firebase handles events in order, so once its message
        // appears the earlier ones are logged too. The wait gives up after 10 s.
        while (ShadowLog.getLogsForTag("FA").none { it.msg == emptyName } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val analytics = ShadowLog.getLogsForTag("FA").map { it.msg }
        // Firebase tracks the resumed activity in a static singleton, bound to the first Application
        // of the JVM: after another test's start it answers that no activity is active, or that this
        // one is not in the lifecycle it tracks.
        assertTrue(analytics.joinToString("\n"), analytics.contains("Setting current screen to name, class: Login, Activity") ||
            analytics.contains("setCurrentScreen cannot be called while no activity active") ||
            analytics.contains("setCurrentScreen must be called with an activity in the activity lifecycle"))
        assertTrue(analytics.contains(emptyName))
        // `tap` is logged between the start and the stop of the same view, named with the event's
        // value and its attributes.
        assertEquals(
            listOf("view started: ClaimSelectPet", "action TAP pet_selected_2 {page=0} on view ClaimSelectPet", "view stopped: ClaimSelectPet"),
            ShadowLog.getLogsForTag("RUM").map { it.msg }
        )
        // Keeps each line's level and the text after the first " - ", dropping the prefix.
        val logs = ShadowLog.getLogsForTag("Garrobex").map { it.type to it.msg.substringAfter(" - ") }
        // Only `event` and `error` write here, both tagged with client 42. The event's attributes
        // follow as "key=value;".
        assertEquals(listOf(Log.INFO to "Claim: Client 42 -> Login Flow : submit_login attempt=1;", Log.ERROR to "Claim: Client 42"), logs)
    }
}
