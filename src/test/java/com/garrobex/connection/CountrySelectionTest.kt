/*
 * Sets up two countries in the remote configuration by copying the published one under another
 * variant and brand, then saves the first as the current country. The list screen then offers only
 * the other country. One test taps that country and checks, when the list closes, that the data
 * requests had been made and that the new country was saved and returned. The other test stops the
 * back end before the connect button is pressed and checks that the loader stops and the screen
 * stays.
 */
package com.garrobex.connection

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import com.garrobex.connection.presentation.login.SelectCountryListActivity
import com.garrobex.connection.presentation.login.SelectCountryListViewModel
import com.garrobex.presentation.select_country.SelectCountryActivity
import com.garrobex.presentation.select_country.SelectCountryViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The country screens: the one tapped in the list becomes the saved country; the connect button loads the toolkit. */
@RunWith(RobolectricTestRunner::class)
class CountrySelectionTest : KoinComponent {

    /**
     * A new run for each test instance; tearDown stops it.
     */
    private val run = ConnectionRun()

    @Before
    fun setUp(): Unit = runBlocking {
        run.start()
        val remoteConfig = get<FirebaseRemoteConfig>()
        // Removes the surrounding brackets, which presumes the published list holds a single
        // country object.
        val france = remoteConfig.getString("config_sv_countries").trim().removeSurrounding("[", "]")
        // Both replacements need the exact text, spacing included; otherwise the copy keeps the
        // first country's variant or brand.
        val belgium = france.replace("\"variant\": \"france\"", "\"variant\": \"belgique\"").replace("\"brands\": [0]", "\"brands\": [16]")
        remoteConfig.publish("config_sv_countries", "[$france, $belgium]")
        get<RefreshConfigurationUseCase>().execute("garrobex")
        // The first listed country becomes the current one, so the list screen shows only the
        // copy.
        get<ConfigurationRepository>().saveCurrentCountryConfig(get<ConfigurationRepository>().listCountries("garrobex").first())
    }

    @After
    fun tearDown() = run.stop()

    @Test
    fun tappedCountryIsSaved() {
        val screen = run.launch(SelectCountryListActivity::class.java)
        // The list closes, ending its view model, when it hears of the saved country.
        var askedAtClose = emptyList<String>()
        // The list closes when this fires, ending its view model, so the back end's requests are
        // captured at that moment.
        screen.getViewModel<SelectCountryListViewModel>().newConfigSavedLiveData.observeForever {
            // Keeps the part of each path between "/api/" and the query, so
            // "/api/claims/types?x=1" becomes "claims/types".
            askedAtClose = run.backend.received().map { r -> r.path!!.substringAfter("/api/").substringBefore('?') }
        }
        val list = screen.findViewById<RecyclerView>(R.id.rv_countries)
        run.waitFor("the other country") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        run.waitFor("the list to close") { screen.isFinishing }
        // By then the new country's toolkit is loaded.
        assertTrue(askedAtClose.containsAll(listOf("breeds", "civilities", "countries", "languages", "species", "claims/types")))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("belgique", shadowOf(screen).resultIntent.getStringExtra("VARIANT"))
        // The saved configuration, read from the use case, is the tapped country.
        assertEquals("belgique", runBlocking { get<GetCurrentConfigUseCase>().execute() }!!.variant)
    }

    @Test
    fun failedToolkitLoadKeepsTheConnectButton() {
        val screen = run.launch(SelectCountryActivity::class.java)
        val viewModel = screen.getViewModel<SelectCountryViewModel>()
        val loader = mutableListOf<Boolean>()
        viewModel.showLoaderAuthentication.observeForever { loader += it }
        run.waitFor("the country") { viewModel.currentConfig.value != null }
        // Stopping the run puts the back end out of reach before the connect button is pressed.
        run.stop() // the back end out of reach
        screen.findViewById<View>(R.id.bt_connect).performClick()
        // The last two loader values, true then false, show that the load started and then ended
        // without success.
        run.waitFor("the failed load") { loader.takeLast(2) == listOf(true, false) }
        assertTrue(screen.findViewById<View>(R.id.bt_connect).isShown)
        // No activity was started, and the connect button is still shown.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
