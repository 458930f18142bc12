/*
 * Walks one user through the whole app on a ConnectionRun: the splash launch, the country screen
 * and its connect step, the toolkit requests, the login form, then the main screen's four bottom
 * tabs in order. Every stage waits on a polled condition rather than a fixed delay, so each stage
 * assumes the one before it finished. Exceptions thrown on any thread between the splash launch
 * and the toolkit check are collected and must be none.
 */
package com.garrobex

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garrobex.common.domain.usecase.CivilitiesLiveDataUseCase
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.routing.LoginScreen
import com.garrobex.connection.ConnectionRun
import com.garrobex.connection.presentation.login.LoginActivity
import com.garrobex.presentation.select_country.SelectCountryActivity
import com.garrobex.presentation.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app as one whole: from a first launch to the main screen of the README's example user, and each tab. */
@RunWith(RobolectricTestRunner::class)
class AppTest : KoinComponent {

    /**
     * One ConnectionRun per test instance; it is started before and stopped after every test, and
     * its backend holds the seeded client.
     */
    private val run = ConnectionRun()

    @Before
    fun setUp() = run.start()

    @After
    fun tearDown() = run.stop()

    @Test
    fun firstLaunchToEveryTab() {
        val uncaught = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects uncaught exceptions instead of letting them end their thread; the previous
        // handler is put back before the list is asserted empty.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        val client = run.backend.addClient("1234AB", "secret", "Ana", "Diaz")
        run.backend.addContract(run.backend.addAnimal(client, "Rex"), "P-1", 0, "Premium")
        run.backend.addCivility("Dr", mapOf("en" to "Dr"))

        run.launch(SplashActivity::class.java)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("OTConsentUpdated"))
        // Blocks until the country screen is started, which is what lets connect() below act on
        // it.
        run.waitForStart(SelectCountryActivity::class.java.name)
        run.connect()
        // The toolkit loads with France's brand, so a clinic's vets get their civilities.
        run.waitFor("the civilities") { get<CivilitiesLiveDataUseCase>().execute(null).value?.map { it.name } == listOf("Dr") }
        // Keeps only GET requests whose path after "/api/" is one of the toolkit names, for
        // example ".../api/claims/types" becomes "claims/types".
        val toolkit = run.backend.received().filter { it.method == "GET" && it.path!!.substringAfter("/api/") in TOOLKIT }
        // As sets, repeated requests collapse, so this checks each toolkit resource was fetched at
        // least once and nothing else matched.
        assertEquals(TOOLKIT, toolkit.map { it.path!!.substringAfter("/api/") }.toSet())
        // The set being exactly {"0"} means every toolkit request carried that brand header; a
        // missing header would add null and fail.
        assertEquals(setOf("0"), toolkit.map { it.getHeader("svgroup-brand-id") }.toSet())
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), uncaught)

        val login = run.launch(LoginActivity::class.java, get<LoginScreen>().intent)
        login.findViewById<EditText>(R.id.codeProp).setText("1234AB")
        login.findViewById<EditText>(R.id.password).setText("secret")
        login.findViewById<Button>(R.id.bt_connect).performClick()
        // waitForStart hands back the intent the login started, so MainActivity is built from the
        // same extras the app sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, run.waitForStart(MainActivity::class.java.name)).setup().get()
        // Passes once some toolbar text equals exactly "R", the first letter of the animal Rex
        // added above.
        run.waitFor("the user's animal") { "R" in run.texts(main.findViewById(R.id.toolbar)) }

        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation)
        // The list ends on the refunds tab, which is what the final assertion expects to remain
        // selected.
        for (tab in listOf(R.id.nav_graph_animal, R.id.nav_graph_emergency, R.id.nav_graph_account, R.id.nav_graph_remboursement)) {
            tabs.selectedItemId = tab
            // A tab counts as shown when the primary nav host's graph id equals the menu item id;
            // the nullable cast covers the moment before any primary fragment exists.
            run.waitFor("tab $tab") { (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment?)?.navController?.graph?.id == tab }
        }
        assertEquals(R.id.nav_graph_remboursement, tabs.selectedItemId)
    }

    private companion object {
        /**
         * Paths relative to "/api/" that the toolkit load must request.
         */
        val TOOLKIT = setOf("languages", "species", "breeds", "countries", "civilities", "claims/types")
    }
}
