/*
 * Shows the available country configurations next to the current one and returns the chosen
 * country to the caller. The view model drives the screen through live data: the list fills the
 * adapter, the loader flag toggles the current-country view, the current config fills that view,
 * and a saved config ends the activity with a result. Adapter taps are tagged and then passed to
 * the view model. Screen-view tagging starts in onResume and stops in onPause.
 */
package com.garrobex.connection.presentation.login

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.common.utils.capitalizeNotDeprecated
import com.garrobex.commonui.presentation.view.CurrentCountryView
import com.garrobex.commonui.utils.getTintedCloseDrawable
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.connection.R
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class SelectCountryListActivity : AppCompatActivity(R.layout.select_country_list) {

    private lateinit var rvCountries: RecyclerView
    private lateinit var currentCountryView: CurrentCountryView
    private val viewMode: SelectCountryListViewModel by viewModel()
    private val taggingPlan: TaggingPlan by inject()

    private val countryAdapter = CountryAdapter(object : CountryAdapter.OnItemClicked {
        override fun onContrySelected(countryConfig: CountryConfig) {
            // Tags the text after the first underscore of the first locale id, so "fr_be" gives
            // "be"; first() throws if the config has no locales.
            taggingPlan.tap(Events.LoginEvent.CountrySelection(countryConfig.locales.first().id.substringAfter("_")))
            viewMode.onCountrySelected(countryConfig)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rvCountries = findViewById(R.id.rv_countries)
        currentCountryView = findViewById(R.id.current_country_view)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(getTintedCloseDrawable())

        // Each list delivery sets the adapter and divider on the RecyclerView, then replaces the
        // adapter's contents.
        nonNullObserveConsume(viewMode.countriesLiveData) {
            rvCountries.adapter = countryAdapter
            rvCountries.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
            countryAdapter.update(it)
        }

        nonNullObserve(viewMode.showLoaderLiveData) {
            currentCountryView.showLoader(it)
        }

        nonNullObserveConsume(viewMode.currentConfigLiveData) {
            // Matches a locale whose id equals the lowercased default locale string, so a default
            // of en_GB looks for "en_gb"; with no match, the capitalized variant is shown instead.
            val locale = it.locales.firstOrNull { it.id == Locale.getDefault().toString().lowercase(Locale.getDefault()) }
            val displayCountry = locale?.country?.capitalizeNotDeprecated() ?: it.variant.capitalizeNotDeprecated()
            currentCountryView.update(it.variant, displayCountry, it.website, onChangeCountryClicked)
        }

        nonNullObserveConsume(viewMode.newConfigSavedLiveData) {
            val locale = it.locales.firstOrNull { it.id == Locale.getDefault().toString().lowercase(Locale.getDefault()) }
            val displayCountry = locale?.country?.capitalizeNotDeprecated() ?: it.variant.capitalizeNotDeprecated()
            // The extra keys "VARIANT", "COUNTRY" and "COUNTRY_WS" must match the keys the calling
            // screen reads.
            setResult(RESULT_OK, Intent().putExtra("VARIANT", it.variant).putExtra("COUNTRY", displayCountry).putExtra("COUNTRY_WS", it.website))
            finish()
        }
    }

    override fun onDestroy() {
        // Detaches the adapter, which is held by this activity, before the activity is torn down.
        rvCountries.adapter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button shows a close icon, so tapping it is tagged as closing the selection and
        // acts as back.
        if(item.itemId == android.R.id.home){
            taggingPlan.tap(Events.LoginEvent.CloseCountrySelection)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        taggingPlan.startScreenView(Screens.CountrySelection)
    }

    override fun onPause() {
        super.onPause()
        taggingPlan.stopScreenView(Screens.CountrySelection)
    }

    private val onChangeCountryClicked = View.OnClickListener {
        // Opens another instance of this screen for a result with request code 23, sliding it in
        // from the top.
        startActivityForResult(Intent(this, SelectCountryListActivity::class.java), 23)
        overridePendingTransition(com.garrobex.design.system.legacy.R.anim.slide_in_top, com.garrobex.design.system.legacy.R.anim.slide_out_up)
    }
}
