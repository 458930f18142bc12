/*
 * Shows the closing slide: the layout is inflated and its info image and description text are
 * looked up, then once the view exists a tap on the info image opens the clinic information
 * dialog.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R
import com.garrobex.payvet.presentation.clinic_dialog.PayvetClinicInfoDialogFragment

class PayvetSlidesStep5Fragment : BaseFragment() {

    private lateinit var payvetSlide5Info: ImageView
    private lateinit var conclusionSlideDescription: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payvet_slides_step5, container, false)
        payvetSlide5Info = view.findViewById(R.id.payvet_slide_5_info)
        conclusionSlideDescription = view.findViewById(R.id.payvet_conclusion_slide_description)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payvetSlide5Info.setOnClickListener {
            // Showing through the child fragment manager under the tag "dialog" makes the dialog a
            // child of this fragment rather than of the activity.
            PayvetClinicInfoDialogFragment.createInstance().show(childFragmentManager, "dialog")
        }
        setBBConfig()
    }

    private fun setBBConfig() {
    }
}
