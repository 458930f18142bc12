/*
 * Shows a menu screen with two entries: one moves within the navigation graph to the legal
 * mentions screen, the other opens the open-source licenses list from Google Play Services. Both
 * views are looked up in onCreateView and get their click listeners in onViewCreated, so the
 * lateinit fields are always set before any listener uses them.
 */
package com.garrobex.account.presentation.legals_mentions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.garrobex.account.R
import com.garrobex.common.R as CommonR
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.navigateSafe

class LegalMentionsChoicesFragment : BaseFragment() {

    /**
     * Lazy, so the controller is looked up on the first click instead of when the fragment is
     * built, before it belongs to a host.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }

    private lateinit var legal_mention_menu: View

    private lateinit var librariesButton: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_legal_mentions_choices, container, false)

        legal_mention_menu = view.findViewById(R.id.legal_mention_menu)
        librariesButton = view.findViewById(R.id.librariesButton)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(legal_mention_menu) {
            setOnClickListener {
                navController.navigateSafe(
                    LegalMentionsChoicesFragmentDirections
                        .actionLegalMentionsChoicesFragmentToLegalMentionsFragment()
                )
            }
        }

        librariesButton.setOnClickListener {
            startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java));
            // The title goes through a static setter on the licenses activity class, not through
            // the intent.
            OssLicensesMenuActivity.setActivityTitle(getString(CommonR.string.account_libraries))
        }
    }
}
