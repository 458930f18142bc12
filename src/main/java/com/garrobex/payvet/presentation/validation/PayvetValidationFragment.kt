/*
 * Inflates the confirmation layout and wires its single button to finish the hosting activity.
 * Finishing the activity closes all of its fragments at once rather than popping back through the
 * earlier Payvet screens.
 */
package com.garrobex.payvet.presentation.validation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R

/**
 * Shown once the Payvet request is sent (PayvetFormFragmentDirections' validation action); its
 * button closes the Payvet activity.
 */
class PayvetValidationFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_payvet_validation, container, false).apply {
        findViewById<Button>(R.id.payvet_confirmation_button).setOnClickListener {
            requireActivity().finish()
        }
    }
}
