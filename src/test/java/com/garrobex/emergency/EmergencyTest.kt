/*
 * Rewrites the menus in the remote-config country JSON, refreshes the configuration and saves the
 * single country as current, all before any screen exists. It then hosts the emergency navigation
 * graph in a plain activity and checks three things: the phone number, the rows for the activated
 * links, and the link a tap opens. The configuration is saved first so the screen reads the edited
 * menus when it starts.
 */
package com.garrobex.emergency

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.usecase.refresh.RefreshConfigurationUseCase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The emergency tab over the current country's configuration. */
@RunWith(RobolectricTestRunner::class)
class EmergencyTest : KoinComponent {

    @Test
    fun listsTheActivatedLinksAndOpensOne() {
        runBlocking {
            val remoteConfig = get<FirebaseRemoteConfig>()
            // The menus hold one activated chat link, one deactivated privacy entry and one
            // activated entry with the same label, so only two rows are expected.
            val menus = """"menus": [{"label": "open_chat", "is_activated": true, "url": "https://chat.example.org/vet"},
                {"label": "privacy_policy", "is_activated": false, "url": "https://example.org/privacy"},
                {"label": "privacy_policy", "is_activated": true, "url": "https://example.org/privacy-policy"}]"""
            // [^\]]* stops at the first closing bracket, so the array being replaced must not
            // contain nested brackets. If the pattern does not match, the JSON is published
            // unchanged.
            remoteConfig.publish("config_sv_countries", remoteConfig.getString("config_sv_countries").replace(Regex("\"menus\": \\[[^\\]]*\\]"), menus))
            get<RefreshConfigurationUseCase>().execute("garrobex")
            // single() fails unless exactly one country is listed for this brand.
            get<ConfigurationRepository>().saveCurrentCountryConfig(get<ConfigurationRepository>().listCountries("garrobex").single())
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, NavHostFragment.create(R.navigation.nav_graph_emergency)).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // This makes up to 500 rounds of 10 ms looper time plus 10 ms of real sleep, until two
        // rows are laid out. It never fails by itself; the asserts below catch a list that never
        // fills.
        repeat(500) { if (list.childCount < 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }

        assertEquals("3115", activity.findViewById<TextView>(R.id.emergency_disease_garrobex_phone).text.toString())
        assertEquals(listOf("Chat with a vet", "Privacy policy"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.txt_line).text.toString() })
        // The second row is the activated privacy entry, so the started intent carries its URL
        // rather than the deactivated one.
        list.getChildAt(1).performClick()
        assertEquals(Uri.parse("https://example.org/privacy-policy"), shadowOf(activity).nextStartedActivity.data)
    }
}
