/*
 * Shows a guide screen before the payvet form. Tapping the info image opens a clinic info dialog.
 * The ask button first hands the "do not ask" checkbox value to the view model, then navigates to
 * the form. The animal id and name this screen receives as navigation arguments are passed
 * unchanged to the form. Views are bound in onCreateView and listeners are attached in
 * onViewCreated, so every lateinit field is assigned before any click can reach it.
 */
package com.garrobex.payvet.presentation.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.payvet.R
import com.garrobex.payvet.presentation.clinic_dialog.PayvetClinicInfoDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PayvetGuideFragment : BaseFragment() {

    private val viewModel: PayvetGuideViewModel by viewModel()

    /**
     * These lateinit view references are set only in onCreateView, and reading one before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var payvetGuideInfo: ImageView
    private lateinit var askPayvetButton: Button
    private lateinit var doNotAskCheckBox: CheckBox
    private lateinit var conclusionSlideDescription: TextView

    /**
     * Lazy, so findNavController is first called on the first click, when the fragment is already
     * attached to its navigation host.
     */
    private val navController: NavController by lazy { findNavController() }

    /**
     * Read from the fragment's arguments on first access, and built through
     * PayvetGuideFragmentArgs.fromBundle, which throws if either value is missing or null.
     */
    private val args: PayvetGuideFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payvet_guide, container, false).apply {
            payvetGuideInfo = findViewById(R.id.payvet_guide_info)
            askPayvetButton = findViewById(R.id.ask_payvet_button)
            doNotAskCheckBox = findViewById(R.id.do_not_ask_checkBox)
            conclusionSlideDescription = findViewById(R.id.payvet_conclusion_slide_description)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handle payvet info
        payvetGuideInfo.setOnClickListener{
            // The dialog is shown through childFragmentManager, so it is tied to this fragment,
            // and "dialog" is its fragment tag.
            PayvetClinicInfoDialogFragment.createInstance().show(childFragmentManager, "dialog")
        }

        askPayvetButton.setOnClickListener{
            saveSkipAndGotoNextScreen()
        }

        setBBConfig()
    }

    private fun saveSkipAndGotoNextScreen() {
        // The checkbox state is read and handed over at the moment of the tap, before navigation
        // starts.
        viewModel.saveSkipState(doNotAskCheckBox.isChecked)
        // Forwards the same animalId and animalName this screen received, so the form gets the
        // animal chosen upstream.
        navController.navigateSafe(
            PayvetGuideFragmentDirections.actionPayvetGuideFragmentToPayvetFormFragment(
                args.animalId, args.animalName
            )
        )
    }

    private fun setBBConfig() {
    }

}
