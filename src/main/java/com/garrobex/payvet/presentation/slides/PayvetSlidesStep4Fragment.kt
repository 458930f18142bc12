/*
 * Shows the fourth slide and, on every resume, animates its logo to full opacity and 100 pixels
 * above its layout position.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R

class PayvetSlidesStep4Fragment : BaseFragment() {

    private lateinit var payvetFourthSlideLogo: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_payvet_slides_step4, container, false)
        payvetFourthSlideLogo = view.findViewById(R.id.payvet_fourth_slide_logo)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Both properties run at once on the view's one animator, with their own durations, and
        // absolute targets mean repeated resumes don't stack.
        payvetFourthSlideLogo.animate().alpha(1f).setDuration(800).start()
        payvetFourthSlideLogo.animate().translationY(-100f).setDuration(400).start()

    }

}
