/*
 * Checks the configuration use cases and ConfigurationRepository against the FirebaseRemoteConfig
 * that Koin provides, under Robolectric. Each test first reads the defaults already held in the
 * remote config. Some tests then call published, which stores new JSON under a key and runs
 * RefreshConfigurationUseCase for the app name so that later reads see it. Country lists are built
 * by taking the default countries array, stripping its brackets and rewriting copies of its single
 * entry with string replacements. Those replacements match only when the default JSON has exactly
 * the spacing they expect, such as "variant": "france".
 */
package com.garrobex.configuration

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonSyntaxException
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.usecase.anouncement.GetAnouncementUseCase
import com.garrobex.configuration.usecase.changelog.GetChangelogUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.ListCountryConfigsUseCase
import com.garrobex.configuration.usecase.countryconfig.SaveCurrentCountryConfigUseCase
import com.garrobex.configuration.usecase.countryconfig.SelectCountryConfigUseCase
import com.garrobex.configuration.usecase.forceupdate.ForceUpdateStatusUseCase
import com.garrobex.configuration.usecase.homeinformationconfig.HomeInformationConfigsUseCase
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner

/** The remote configuration as the app's start wires it, over the in-app defaults and published values. */
@RunWith(RobolectricTestRunner::class)
class ConfigurationTest : KoinComponent {

    /**
     * A getter, not a stored value: every access asks Koin again, so it always returns whatever
     * instance the current Koin context binds.
     */
    private val remoteConfig get() = get<FirebaseRemoteConfig>()

    /**
     * Both steps run inside one runBlocking, so the refresh has finished before the caller's next
     * read. Every test here that changes a remote value goes through this helper.
     */
    private fun published(key: String, json: String) = runBlocking {
        remoteConfig.publish(key, json)
        get<RefreshConfigurationUseCase>().execute("garrobex")
    }

    @Test
    fun listsOnlyTheActivatedCountriesOfTheApp() = runBlocking {
        // Only the single default country, france, is listed for this app name. An unknown app
        // name gives an empty list, not an error.
        assertEquals(listOf("france"), get<ListCountryConfigsUseCase>().execute("garrobex").map { it.variant })
        assertTrue(get<ListCountryConfigsUseCase>().execute("bullebleue").isEmpty())

        // Takes the default countries array and drops its outer brackets, which leaves the text of
        // the france object for copying.
        val fr = remoteConfig.getString("config_sv_countries").trim().removeSurrounding("[", "]")
        // Publishes two entries: the original, and a copy renamed be with its activated flag
        // turned off.
        published("config_sv_countries", "[$fr, ${fr.replace("\"variant\": \"france\"", "\"variant\": \"be\"").replace("\"activated\": true", "\"activated\": false")}]")
        // The repository returns both entries whether or not they are activated.
        assertEquals(2, get<ConfigurationRepository>().listCountries("garrobex").size)
        // The use case keeps only activated entries, so the list is still just france.
        assertEquals(listOf("france"), get<ListCountryConfigsUseCase>().execute("garrobex").map { it.variant })
    }

    @Test
    fun savesAndReadsTheCurrentCountryConfig() = runBlocking {
        // Nothing has been saved yet in this run, so there is no current country.
        assertNull(get<GetCurrentConfigUseCase>().execute())
        // With nothing saved, the selection use case pairs a null current country with the full
        // list of the app's countries.
        assertEquals(null to listOf("france"), get<SelectCountryConfigUseCase>().execute("garrobex").let { it.first to it.second.map { c -> c.variant } })

        // single() also fails the test unless exactly one country is listed.
        val france = get<ListCountryConfigsUseCase>().execute("garrobex").single()
        get<SaveCurrentCountryConfigUseCase>().execute(france)

        // The saved config comes back with its variant, and its envConfig equals the prod side of
        // the listed country. So the current config is built from the country's prod environment.
        val current = get<GetCurrentConfigUseCase>().execute()!!
        assertEquals("france", current.variant)
        assertEquals(france.prod, current.envConfig)
        assertEquals("phone", current.envConfig.policyContact.type)
        // Once a country is saved, the selection use case returns it as the first element of the
        // pair.
        assertEquals(france, get<SelectCountryConfigUseCase>().execute("garrobex").first)
    }

    @Test
    fun readsTheAccountMenuAndServicesOfTheVariant() = runBlocking {
        val repository = get<ConfigurationRepository>()
        val menu = repository.getAccountMenu("france")!!
        assertEquals("informations", menu.entry!!.first().id)
        // A variant with no menu entry gives null rather than an empty menu.
        assertNull(repository.getAccountMenu("de"))
        val services = repository.getAccountServicesList("france")!!
        // The services for france hold a single entry, payvet, and its description is compared
        // exactly as it stands in the defaults.
        assertEquals(listOf("payvet"), services.entry!!.map { it.id })
        assertEquals("payvet_subtitle_account", services.entry!!.single().description)
    }

    @Test
    fun dialogsFollowTheDeviceLanguageThenEnglish() = runBlocking {
        // Publishes two announcements: one flagged prod for france, and one flagged staging only
        // for be.
        published(
            "android_anouncement_app_dialog",
            """[{"prod":true,"staging":false,"button":"OK","description":"Maintenance tonight","locale":"en","signature":"",
               "subtitle":"","title":"News","variant":"france","warning_message":"","blocking":false,
               "buttonAction":{"CLOSE_APP":false,"CLOSE_DIALOG":true}},
              {"prod":false,"staging":true,"button":"OK","description":"Staging only","locale":"en","signature":"",
               "subtitle":"","title":"News","variant":"be","warning_message":"","blocking":false,
               "buttonAction":{"CLOSE_APP":false,"CLOSE_DIALOG":true}}]"""
        )
        // The prod entry is returned for france.
        assertEquals("Maintenance tonight", get<GetAnouncementUseCase>().execute("france")!!.description)
        // The staging-only entry is not returned for be, so the announcement lookup honours the
        // prod flag.
        assertNull(get<GetAnouncementUseCase>().execute("be"))

        // The defaults hold an inactive home information config for france. A variant with no
        // entry gives null.
        assertFalse(get<HomeInformationConfigsUseCase>().execute("france")!!.active)
        assertNull(get<HomeInformationConfigsUseCase>().execute("it"))

        // Two force-update entries share the variant and differ only in locale and active flag, so
        // the result shows which locale was chosen.
        published(
            "android_force_update_dialog",
            """[{"active":true,"button":"Mettre à jour","description":"fr","variant":"france","locale":"fr"},
              {"active":false,"button":"Update","description":"en","variant":"france","locale":"en"}]"""
        )
        // With French as the default locale the fr entry, which is active, is chosen. With US
        // English the en entry, which is inactive, is chosen. The default locale is changed for
        // the whole JVM and is not restored here.
        java.util.Locale.setDefault(java.util.Locale.FRANCE)
        assertTrue(get<ForceUpdateStatusUseCase>().execute("france")!!.active)
        java.util.Locale.setDefault(java.util.Locale.US)
        assertFalse(get<ForceUpdateStatusUseCase>().execute("france")!!.active)
    }

    @Test
    fun changelogShowsForThisVersionUntilTurnedOff() = runBlocking {
        val repository = get<ConfigurationRepository>()
        // With the show-changelog status on, the defaults give a changelog for france whose
        // versionCode is 501200.
        assertEquals(501200, get<GetChangelogUseCase>().execute("france")!!.versionCode)
        // Turning the status off hides the changelog.
        repository.setShowChangelogStatus(false)
        assertNull(get<GetChangelogUseCase>().execute("france"))
        // The status is turned back on before publishing, so the null that follows is caused by
        // the version code alone.
        repository.setShowChangelogStatus(true)
        // The only published entry now has versionCode 501100. The use case returns no changelog
        // for it, so only an entry with the matching version code is shown.
        published("android_changelog_dialog", """[{"active":true,"versionCode":501100,"variant":"france","locale":"en"}]""")
        assertNull(get<GetChangelogUseCase>().execute("france"))
    }

    @Test
    fun readsThePayvetCguAndRefreshesTheCurrentCountry() = runBlocking {
        val repository = get<ConfigurationRepository>()
        // The Payvet CGU is read from the defaults, and its lastUpdate is compared as a plain
        // string.
        assertEquals("2024-01-01", repository.getPayvetCGU()!!.lastUpdate)

        val france = repository.listCountries("garrobex").single()
        repository.saveCurrentCountryConfig(france)
        // Republishes the same country with the host at the end of its website value changed. The
        // trailing quote in the pattern makes only a value ending in that host match.
        published("config_sv_countries", "[" + remoteConfig.getString("config_sv_countries").trim()
            .removeSurrounding("[", "]").replace("www.garrobex.fr\"", "www.garrobex.com\"") + "]")
        // Both the repository and the use case now return the new website. So reading the current
        // country follows the published list instead of only returning the snapshot saved earlier.
        assertEquals("https://www.garrobex.com", repository.getCurrentCountryConfig()!!.website)
        assertEquals("https://www.garrobex.com", get<GetCurrentConfigUseCase>().execute()!!.website)
    }

    /**
     * Truncated JSON must surface as Gson's JsonSyntaxException rather than as a null list. The
     * expected exception covers the whole test body.
     */
    @Test(expected = JsonSyntaxException::class)
    fun malformedPublishedJsonReachesTheCaller() {
        published("android_account_services_list", "[{\"variant\": ")
        runBlocking { get<ConfigurationRepository>().getAccountServicesList("france") }
    }
}
