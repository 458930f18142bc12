/*
 * Shows the third slide and, whenever the fragment resumes, fades its logo to full opacity while
 * sliding it 100 pixels up.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R

class PayvetSlidesStep3Fragment : BaseFragment() {

    private lateinit var payvetThirdSlideLogo: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_payvet_slides_step3, container, false)
        payvetThirdSlideLogo = view.findViewById(R.id.payvet_third_slide_logo)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Targets are absolute, so a later resume moves nothing unless the values were reset; the
        // fade runs 800 ms and the lift 400 ms, in parallel.
        payvetThirdSlideLogo.animate().alpha(1f).setDuration(800).start()
        payvetThirdSlideLogo.animate().translationY(-100f).setDuration(400).start()
    }
}
