/*
 * Robolectric tests that drive the sponsorship screens against a local BackendStandIn server, with
 * Koin supplying the app's own use cases and stores. Before each test, setUp starts the server and
 * points the stored API base URLs at it. It then edits and reloads the remote country
 * configuration, saves the single listed country and its first brand, and seeds a signed-in client
 * who has an animal under contract. Each test then clicks real views and polls with until, because
 * network answers come back on other threads while the main looper only advances when turned.
 * tearDown shuts the server after every test.
 */
package com.garrobex.sponsorship

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCaseImpl
import com.garrobex.common.domain.usecase.login.SaveLoginUseCase
import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCase
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import com.garrobex.data.db.cache.Cache
import com.garrobex.sponsorship.onboarding.SponsorshipOnboardingActivity
import com.garrobex.sponsorship.presentation.home.SponsorshipHeadbandFragment
import java.time.Duration
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The sponsorship screens, signed in as a client of the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class SponsorshipTest : KoinComponent {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own server,
     * started in setUp and shut down in tearDown.
     */
    private val backend = BackendStandIn()

    /**
     * runBlocking lets setUp call the suspending use cases one after another, and the opt-in is
     * required for the GlobalScope launch further down.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @Before
    fun setUp() = runBlocking {
        backend.start()
        // commit writes synchronously, so all three base URLs already point at the server when the
        // configuration refresh and the login read them.
        get<SharedPreferences>().edit().putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/")).putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/")).commit()
        // A country of a variant the sponsorship branding knows.
        val remoteConfig = get<FirebaseRemoteConfig>()
        // Republishes the country config with only its variant text changed from "fr" to "france",
        // keeping every other field as it was.
        remoteConfig.publish("config_sv_countries", remoteConfig.getString("config_sv_countries").replace("\"variant\": \"fr\"", "\"variant\": \"france\""))
        // This must run after the publish, or the repository would list the unedited country.
        get<RefreshConfigurationUseCase>().execute("garrobex")
        // single() throws unless exactly one country is listed, so setup fails at once if the
        // config holds none or several.
        val france = get<ConfigurationRepository>().listCountries("garrobex").single()
        get<ConfigurationRepository>().saveCurrentCountryConfig(france)
        // The same first brand is cached here as the current brand and reused below for the
        // contract.
        get<Cache>().save("CURRENT_BRAND_MEMORY", france.brands.first().toString())
        // The login "1234AB" becomes the referral code once it is saved, and the sent mail is
        // later checked for it.
        val clientId = backend.addClient("1234AB", "secret", "Ana", "Diaz", email = "ana@example.org")
        backend.addSalesforceContact(clientId)
        val dog = backend.addSpecies("Dog", mapOf("en" to "Dog"))
        // Builds the chain inside out: a species, a breed of that species, an animal of the
        // client, then a contract on that animal under the first brand.
        backend.addContract(backend.addAnimal(clientId, "Rex", dog, backend.addBreed("Beagle", dog, mapOf("en" to "Beagle"))), "P-1", france.brands.first(), "Premium")
        // As the sign-in screen does: log in, then keep the login, which is the referral code.
        val login = GlobalScope.async(Dispatchers.IO) { get<LoginUseCase>().execute(LoginUseCaseImpl.Param("1234AB", "secret", false, false)) }
        // The login runs on an IO thread, and until turns the main looper between polls so the
        // test does not block while the login waits on the server.
        until { login.isCompleted }
        // await returns at once because the login has completed, and getOrThrow rethrows a failed
        // login so setup fails.
        login.await().loginResult.getOrThrow()
        get<SaveLoginUseCase>().execute("1234AB")
    }

    @After
    fun tearDown() = backend.shutdown()

    /** Turns the main looper until [done] holds (network answers arrive on other threads). */
    private fun until(done: () -> Boolean) {
        // Up to 1000 rounds, each advancing the looper 10 ms and sleeping 10 ms of real time,
        // which allows about 10 seconds before giving up.
        repeat(1000) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        // The last check makes a timeout fail with "timed out" instead of letting the test go on.
        assertTrue("timed out", done())
    }

    /** The account tab's graph, opened at the sponsorship home as the account menu's entry does. */
    private lateinit var screen: ActivityController<AppCompatActivity>

    /**
     * The controller is kept in screen so the send test can recreate the same activity later.
     */
    private fun sponsorshipHome(): Pair<AppCompatActivity, NavController> {
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = screen.get()
        val host = NavHostFragment()
        // commitNow attaches the host before its navController is read on the next line, and
        // marking it primary lets the recreated activity find it again.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setAccountGraph()
        until { activity.findViewById<View>(R.id.startSponsorshipButton) != null }
        return activity to host.navController
    }

    private fun NavController.setAccountGraph() {
        // Opens the account graph at the sponsorship home instead of at the graph's own start
        // destination.
        graph = navInflater.inflate(R.navigation.nav_graph_account).apply { setStartDestination(R.id.sponsorshipHomeFragment) }
    }

    /**
     * Gives one "email status" string per row currently laid out. A missing recycler yields an
     * empty list, which until reads as not ready yet.
     */
    private fun AppCompatActivity.texts(recycler: Int) = findViewById<RecyclerView?>(recycler).let { list ->
        (0 until (list?.childCount ?: 0)).map { i -> list!!.getChildAt(i).let { "${it.findViewById<TextView>(R.id.referral_email).text} ${it.findViewById<TextView>(R.id.referral_status).text}" } }
    }

    @Test
    fun homeShowsItsTabsAndTheHeadbandLeadsToTheOnboarding() {
        val (activity, _) = sponsorshipHome()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Sponsor a friend", "My guests"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // The headband is added to the same container on its own. Its click must start the
        // onboarding activity, which Robolectric records instead of launching it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SponsorshipHeadbandFragment()).commitNow()
        activity.findViewById<View>(R.id.sponsorship_headband_layout).performClick()
        assertEquals(SponsorshipOnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun onboardingSlidesLeadToTheFormAndTheSkipIsRemembered() {
        // The skip flag is false after a fresh setup, so the true read at the end shows the
        // onboarding stored it.
        assertFalse(runBlocking { get<GetSkipSponsorshipGuideUseCase>().execute() })
        val activity = Robolectric.buildActivity(SponsorshipOnboardingActivity::class.java).setup().get()
        val next = activity.findViewById<TextView>(R.id.sponsorship_guide_tabLayout_text)
        // Two clicks on the next text advance through the slides until the final button shows.
        next.performClick()
        next.performClick()
        until { activity.findViewById<View>(R.id.sponsorship_guide_tabLayout_button).isShown }
        activity.findViewById<View>(R.id.sponsorship_guide_tabLayout_button).performClick()
        until { activity.findViewById<View>(R.id.sponsorship_form_email_field) != null }
        assertTrue(runBlocking { get<GetSkipSponsorshipGuideUseCase>().execute() })
    }

    @Test
    fun sendsAReferralAndSeesItInTheListAndTheTabs() {
        var (activity, navController) = sponsorshipHome()
        activity.findViewById<View>(R.id.startSponsorshipButton).performClick()
        until { activity.findViewById<View>(R.id.sponsorship_form_email_field) != null }
        activity.findViewById<TextView>(R.id.sponsorship_form_lastname_field).text = "Roux"
        activity.findViewById<TextView>(R.id.sponsorship_form_firstname_field).text = "Leo"
        val email = activity.findViewById<TextView>(R.id.sponsorship_form_email_field)
        val send = activity.findViewById<View>(R.id.sponsorship_send_request)
        // An address without "@" must leave the send button disabled.
        email.text = "leo.example.org"
        assertFalse(send.isEnabled)
        email.text = "leo@example.org"
        send.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Each mail the server received is checked for its recipient and the sender's saved login.
        assertEquals(listOf("leo@example.org" to "1234AB"), backend.mails().map { it.to to it.login })
        // Turned while the popup shows: the restored form shows it anew.
        val popup = ShadowDialog.getLatestDialog()
        // Recreating the activity mimics a configuration change, so activity and navController are
        // reassigned from the new instance.
        activity = screen.recreate().get()
        navController = (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        navController.setAccountGraph()
        // This waits for a dialog other than the old popup, showing that the restored form
        // displays the popup again.
        until { ShadowDialog.getLatestDialog().let { it !== popup && it?.isShowing == true } }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the popup must bring navigation back to the sponsorship home.
        until { navController.currentDestination?.id == R.id.sponsorshipHomeFragment }

        // Opens the invitations list. Its rows come from the server, hence the wait.
        activity.findViewById<View>(R.id.invitationMenuContainer).performClick()
        until { activity.texts(R.id.referral_recycler_view).isNotEmpty() }
        assertEquals(listOf("leo@example.org Invitation sent"), activity.texts(R.id.referral_recycler_view))

        // Once the friend is a client, the sponsorship shows under "My guests".
        backend.addClient("5678CD", "secret", "Leo", "Roux", email = "leo@example.org")
        // Going back to the home reloads the lists, and the friend, now a client with the invited
        // email, must appear as subscribed.
        navController.popBackStack()
        until { activity.findViewById<RecyclerView?>(R.id.sponsored_recycler_view)?.childCount == 1 }
        assertEquals(listOf("leo@example.org Subscribed"), activity.texts(R.id.sponsored_recycler_view))
    }
}
