/*
 * Drives the first-launch country screen: it shows the configured country, lets the user switch it
 * through SelectCountryListActivity and starts login on the connect button. SelectCountryViewModel
 * holds the current CountryConfig, and the observers set up in onCreate redraw the country view,
 * loader and background whenever it or the other view models emit. On connect, the config's first
 * brand picks an Amplify JSON asset that configures Cognito auth, while the brand is saved and
 * onConnectClicked runs on an IO coroutine. An authenticationLiveData value of true then opens
 * DoubleLoginActivity. Consent popup clicks go out through OneTrustBroadcast and come back through
 * doAfterOneTrustAcceptation.
 */
package com.garrobex.presentation.select_country

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.nonNullObserve
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garrobex.R
import com.garrobex.common.utils.OneTrustBroadcast
import com.garrobex.common.utils.capitalizeNotDeprecated
import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel
import com.garrobex.commonui.presentation.view.CurrentCountryView
import com.garrobex.commonui.utils.visible
import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.configuration.utils.isDevEnv
import com.garrobex.connection.presentation.login.DoubleLoginActivity
import com.garrobex.connection.presentation.login.SelectCountryListActivity
import com.garrobex.data.db.cache.Cache
import com.garrobex.data.db.persistence.LocalDb
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events.LoginEvent
import com.garrobex.tagging.models.Screens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale
import com.garrobex.design.system.legacy.R as DesignR

class SelectCountryActivity : AppCompatActivity(R.layout.select_country),
    OneTrustBroadcast.OTCall {

    private val viewModel: UpdateImageViewModel by viewModel()
    private val selectCountryViewModel: SelectCountryViewModel by viewModel()

    private val taggingPlan: TaggingPlan by inject()
    internal val localDb: LocalDb by inject()
    internal val cache: Cache by inject()

    /**
     * Holds each variant the screen has shown, in order, so the connect tag can compare the first
     * entry with the last; for example [A, B] reports did_country_change as "true" and [A] or [A,
     * A] as "false".
     */
    private val selectedCountries: MutableList<String> = mutableListOf()
    /**
     * Handed to CurrentCountryView, so the change-country action comes from that view; its result
     * comes back in onActivityResult.
     */
    private val onChangeCountryClicked = View.OnClickListener {
        taggingPlan.tap(LoginEvent.CountryChange)
        val intent = Intent(this, SelectCountryListActivity::class.java)
        startActivityForResult(
            intent,
            23
        )
        overridePendingTransition(
            DesignR.anim.slide_in_up,
            DesignR.anim.slide_out_up
        )
    }

    private lateinit var ivBackground: ImageView
    private lateinit var consentPopupClick: TextView
    private lateinit var selectCountryTitle: TextView
    private lateinit var selectCountryDivider: View
    private lateinit var currentCountryView: CurrentCountryView

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBackground = findViewById(R.id.iv_background)
        consentPopupClick = findViewById(R.id.consentPopupClick)
        selectCountryTitle = findViewById(R.id.select_country_title)
        selectCountryDivider = findViewById(R.id.select_country_divider)
        currentCountryView = findViewById(R.id.current_country_view)

        // The country header, title and divider show only when there are two or more countries;
        // with zero or one there is nothing to switch to, so they stay hidden.
        if (selectCountryViewModel.countries.size > 1) {
            currentCountryView.visible(true)
            selectCountryTitle.visible(true)
            selectCountryDivider.visible(true)
        } else {
            currentCountryView.visible(false)
            selectCountryTitle.visible(false)
            selectCountryDivider.visible(false)
        }

        findViewById<Button>(R.id.bt_connect).setOnClickListener {
            try {

                // With no current config nothing is saved or configured, but the connection tag
                // below still fires.
                selectCountryViewModel.currentConfig.value?.let {

                    // first() throws on an empty brands list and toInt() throws on a non-numeric
                    // brand; neither is an AmplifyException, so the catch below does not handle
                    // them.
                    val stringAmplifyConfiguration = getConfigurationForEnvironment(it.brands.first().toInt())
                    // This coroutine runs on the IO dispatcher, so the brand save and
                    // onConnectClicked are not ordered against the Amplify configuration that
                    // follows on the main thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        saveSelectedBrand(this@SelectCountryActivity, it)
                        // The toolkit loads once the brand its calls carry is cached.
                        selectCountryViewModel.onConnectClicked()
                    }

                    val amplifyConfiguration = AmplifyConfiguration.fromJson(JSONObject(stringAmplifyConfiguration))
                    Amplify.addPlugin(AWSCognitoAuthPlugin())
                    Amplify.configure(amplifyConfiguration, applicationContext)
                    Timber.i("""Amplify configured with custom config successfully""")
                }
            } catch (e: AmplifyException) {
                Timber.e("Could not initialize Amplify: ${e.message}")
            }

            taggingPlan.tap(
                LoginEvent.Connection,
                mapOf(
                    "country_code" to (selectCountryViewModel.currentConfig.value?.locales?.firstOrNull()?.id?.substringAfter("_")?.uppercase()).orEmpty(),
                    "did_country_change" to (selectedCountries.first() != selectedCountries.last()).toString()
                )
            )
        }

        // A false value is ignored; only true moves on to the double login screen.
        selectCountryViewModel.authenticationLiveData.nonNullObserve(this) {
            if (it) startActivity(DoubleLoginActivity.createIntent(this)).also {
                overridePendingTransition(DesignR.anim.slide_in_up, DesignR.anim.slide_out_up)
            }
        }

        selectCountryViewModel.currentConfig.nonNullObserve(this) {
            // The default locale is lowercased to match locale ids, so "en_GB" is looked up as
            // "en_gb"; with no match the capitalized variant is shown instead.
            val currentLocale = Locale.getDefault().toString().lowercase(Locale.getDefault())
            val currentCountry = it.locales.firstOrNull { locale -> locale.id == currentLocale }?.country?.capitalizeNotDeprecated()
                ?: it.variant.capitalizeNotDeprecated()

            currentCountryView.update(it.variant, currentCountry,
                it.website,
                onChangeCountryClicked,
            )
            // Each emitted config is recorded, including the first one, which gives
            // selectedCountries its first entry.
            selectedCountries.add(it.variant)
        }

        viewModel.currentImage.nonNullObserve(this) {
            // Cross-fades each new background image in over 700 ms.
            Glide.with(ivBackground)
                .load(it)
                .transition(DrawableTransitionOptions.withCrossFade(700))
                .into(ivBackground)
        }


        // The connect button and the auth progress bar are swapped, so while loading the button
        // cannot be tapped again.
        selectCountryViewModel.showLoaderAuthentication.nonNullObserve(this) { showLoader ->
            findViewById<View>(R.id.bt_connect).visible(!showLoader)
            findViewById<View>(R.id.pg_loading_auth).visible(showLoader)
        }


        activateConsentPopupListener()
    }

    // Picks the Amplify configuration asset matching the brand
    private fun getConfigurationForEnvironment(brand: Int): String {
        // isDevEnv chooses between two asset sets, the second with a _prod suffix; in each set any
        // brand number not listed falls back to the else asset.
        return when {
            isDevEnv("production") -> when (brand) {
                0 -> loadJsonFromAssets("amplifyconfiguration_sv_fr.json") // 'fr'
                16 -> loadJsonFromAssets("amplifyconfiguration_sv_be.json") // 'be'
                36 -> loadJsonFromAssets("amplifyconfiguration_sv_de.json") // 'de'
                37 -> loadJsonFromAssets("amplifyconfiguration_sv_it.json") // 'it'
                30 -> loadJsonFromAssets("amplifyconfiguration_sv_es.json") // 'es'
                13 -> loadJsonFromAssets("amplifyconfiguration_jj_fr.json") // 'jj' FR
                34 -> loadJsonFromAssets("amplifyconfiguration_bb_fr.json") // 'bb' FR
                else -> loadJsonFromAssets("amplifyconfiguration_sv_fr.json") // Default 'fr'
            }
            else -> when (brand) {
                0 -> loadJsonFromAssets("amplifyconfiguration_sv_fr_prod.json") // 'fr'
                16 -> loadJsonFromAssets("amplifyconfiguration_sv_be_prod.json") // 'be'
                36 -> loadJsonFromAssets("amplifyconfiguration_sv_de_prod.json") // 'de'
                37 -> loadJsonFromAssets("amplifyconfiguration_sv_it_prod.json") // 'it'
                30 -> loadJsonFromAssets("amplifyconfiguration_sv_es_prod.json") // 'es'
                13 -> loadJsonFromAssets("amplifyconfiguration_jj_fr_prod.json") // 'jj'
                34 -> loadJsonFromAssets("amplifyconfiguration_bb_fr_prod.json") // 'bb'
                else -> loadJsonFromAssets("amplifyconfiguration_sv_fr_prod.json") // Default 'fr'
            }
        }
    }

    private fun loadJsonFromAssets(fileName: String): String {
        // Reads the whole asset as text, and use closes the reader; a missing asset throws an
        // IOException.
        return applicationContext.assets.open(fileName).bufferedReader().use { it.readText() }
    }

    private fun activateConsentPopupListener() {
        consentPopupClick.setOnClickListener {
            // The listener removes itself, so repeated taps cannot send several broadcasts;
            // doAfterOneTrustAcceptation sets it up again when CONSENT_WITH_POPUP comes back.
            it.setOnClickListener(null)
            OneTrustBroadcast(this@SelectCountryActivity,
                "CONSENT_WITH_POPUP")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so any OK result carrying data is handled here.
        if (resultCode == RESULT_OK
            && data != null
        ) {
            data.getStringExtra("VARIANT")?.let { variant ->
                if (variant != selectCountryViewModel.currentConfig.value?.variant) selectedCountries.add(variant)
                selectCountryViewModel.updateConfig(variant)
            }
        }
    }

    override fun onDestroy() {
        // The image view model is released before the activity's own teardown runs.
        viewModel.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopScreenView in onPause, so each visible stretch of this screen is timed
        // as one view.
        taggingPlan.startScreenView(Screens.InitialCountrySelection)
    }

    override fun onPause() {
        super.onPause()
        taggingPlan.stopScreenView(Screens.InitialCountrySelection)
    }

    override fun doAfterOneTrustAcceptation(stateConsent: String, bannerDismissed: Boolean) {
        // Consent states other than these two are ignored.
        when (stateConsent) {
            "CONSENT_WITH_POPUP" -> activateConsentPopupListener()
            "CONSENT_AFTER_LOGIN" -> {
                Timber.tag("BroadcastService").i("banner accept criteria ${!bannerDismissed}")
                // The dismissed flag is passed on as is; the log line records its inverse as the
                // accept criteria.
                selectCountryViewModel.getCheckOneTrustState(bannerDismissed = bannerDismissed)
            }
        }
    }

}
