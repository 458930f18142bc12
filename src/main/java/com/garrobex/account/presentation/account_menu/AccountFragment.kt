/*
 * Builds the account screen: it inflates a layout, shows the app version, and fills a vertical
 * container with one custom row per active menu entry published by the view model. Each entry's id
 * decides what a tap does: navigate to a destination, send a tagging event and then navigate, or
 * ask the view model for an FAQ URL, which comes back through faqUrl and opens in a Custom Tab. An
 * options-menu item asks for confirmation before calling disconnect, and the view model's Finish
 * action closes the host activity. Views are looked up in onCreateView and used from onViewCreated
 * onward.
 */
package com.garrobex.account.presentation.account_menu

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.navigation.fragment.NavHostFragment

import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.routing.LoginScreen
import com.garrobex.tagging.models.Events

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class AccountFragment : BaseFragment() {

    /**
     * Koin's viewModel delegate ties this view model to the fragment's ViewModelStore, so the
     * instance is kept across configuration changes.
     */
    private val accountFragmentViewModel: AccountFragmentViewModel by viewModel()
    /**
     * Lazy because findNavController needs the fragment to be attached under a NavHostFragment,
     * which is not yet true when the fragment is constructed.
     */
    private val navController by lazy {
        NavHostFragment.findNavController(this)
    }

    private val loginScreen by inject<LoginScreen>()

    /**
     * Both are nullable because they are assigned only in onCreateView, and the safe calls below
     * skip work when they are not set.
     */
    private var llContainer: LinearLayout? = null
    private var versionValue: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        view.showAppBar()

        llContainer = view.findViewById(R.id.accountMenuContainer)
        versionValue = view.findViewById(R.id.version_value)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.account, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the animalGroup item group, which comes from the common UI module's resources, and
        // shows this screen's disconnect group.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        menu.setGroupVisible(R.id.disconnectGroup, true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the disconnect click; returning false for any other item leaves
        // it to other handlers. The negative button only dismisses the dialog.
        return if (item.itemId == R.id.disconnect) {
            AlertDialog.Builder(requireContext())
                .setMessage(com.garrobex.common.R.string.account_disconnect_message)
                .setPositiveButton(com.garrobex.common.R.string.generic_ok) { _, _ ->
                    accountFragmentViewModel.disconnect()
                }
                .setNegativeButton(com.garrobex.common.R.string.generic_no) { _, _ ->
                }
                .show()

            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The help row's getFaq call leads here, and each published URL is opened in a Custom Tab.
        nonNullObserveConsume(accountFragmentViewModel.faqUrl) { url ->
            val intent: CustomTabsIntent = CustomTabsIntent.Builder().build()
            intent.launchUrl(requireContext(), Uri.parse(url))
        }

        nonNullObserveConsume(accountFragmentViewModel.oneShotLiveData) {
            when (it) {
                is AccountFragmentViewModel.Action.Finish -> {
                    requireActivity().finish()
                }
            }
        }

        try {
            // Flags of 0 fetch only basic info for the app's own package; on NameNotFoundException
            // the version text is left unchanged and an error is logged.
            val appPackageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)

            val versionName = appPackageInfo.versionName
            // getLongVersionCode packs the major code into the high 32 bits, so toInt keeps the
            // low part; for example name 2.3.1 and code 154 display as "2.3.1 (154)".
            val versionCode = PackageInfoCompat.getLongVersionCode(appPackageInfo).toInt()

            versionValue?.let {
                it.text = "$versionName ($versionCode)"
            }
        } catch (nnfe: PackageManager.NameNotFoundException) {
            Timber.e("Could not get app version")
        }

        // Only entries whose active is exactly true are shown, because null and false are both
        // filtered out; a null entry list adds no rows. Each emission appends rows to the
        // container without removing earlier ones.
        nonNullObserve(accountFragmentViewModel.accountMenuLiveData) {
            it.entry
                ?.filter { menuEntry -> menuEntry.active == true }
                ?.forEach { menuEntry ->
                    Timber.d("menuEntry => $menuEntry")
                    val menuEntryView = AccountMenuEntryCustomView(requireActivity())
                    if (menuEntry.id == "contract") {
                        // The nested observer writes the count into the same menuEntry object that
                        // is passed to bind below.
                        nonNullObserve(accountFragmentViewModel.contractsCount) { contractsCount ->
                            menuEntry.informationCount = contractsCount
                        }
                    }
                    // Declared as var because the blocked IBAN case below swaps it for a listener
                    // that does nothing.
                    var onClickListener = View.OnClickListener {
                        // Any id not listed here builds a row whose tap does nothing.
                        when (menuEntry.id) {
                            "contract" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToContractFragment())
                            }
                            "account_iban_change" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToIbanChangeFragment())
                            }
                            "sponsorship" -> {
                                // The sponsorship tap is tagged before navigating, so the event is
                                // recorded even if navigation fails.
                                taggingPlan.tap(Events.SponsorshipEvent.MyReferrals)
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToSponsorshipHomeFragment())
                            }
                            "informations" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToCoordinatesFragment())
                            }
                            "privacy" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToPrivacyListFragment())
                            }
                            "legal" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToLegalMentionsChoicesFragment())
                            }
                            "password" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToCognitoChangePasswordFragment())
                            }
                            "send_document" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToSendDocumentFragment())
                            }
                            "services" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToServicesListFragment())
                            }
                            "deathRegistration" -> {
                                navController.navigate(AccountFragmentDirections.actionAccountFragmentToDeathRegistrationGuideFragment())
                            }
                            "help" -> {
                                // Help does not navigate; it triggers the faqUrl observer set up
                                // at the start of onViewCreated.
                                accountFragmentViewModel.getFaq()
                            }
                        }
                    }

                    // A blocked IBAN change shows a notice and the entry is disabled
                    if (menuEntry.id == "account_iban_change" && accountFragmentViewModel.blockIbanChange.value == true) {
                        menuEntry.information = "account_change_iban_subtitle_blocked"
                        onClickListener = View.OnClickListener {}
                        menuEntryView.isEnabled = false
                    }
                    menuEntryView.bind(
                        menuEntry,
                        onClickListener
                    )

                    // Rows are appended in list order, after the filtered entries.
                    llContainer?.addView(menuEntryView)
                }
            llContainer?.invalidate()
        }
    }
}
