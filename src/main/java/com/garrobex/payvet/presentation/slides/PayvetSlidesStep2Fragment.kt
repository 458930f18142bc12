/*
 * Shows the second guide slide: it inflates its own layout, binds the logo, and animates that logo
 * every time the fragment resumes.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R

class PayvetSlidesStep2Fragment : BaseFragment() {

    //region Variables
    private lateinit var payvetSecondSlideLogo: ImageView
    //endregion

    //region Init fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_payvet_slides_step2, container, false)
        payvetSecondSlideLogo = view.findViewById(R.id.payvet_second_slide_logo)
        return view
    }

    override fun onResume() {
        super.onResume()

        // Uses the same fade and lift as the first slide, towards alpha 1 and translationY -100
        // pixels, but the lift is set to 200 ms instead of 400 ms. The absolute targets keep
        // repeated resumes from pushing the logo further.
        payvetSecondSlideLogo.animate().alpha(1f).setDuration(800).start()
        payvetSecondSlideLogo.animate().translationY(-100f).setDuration(200).start()
    }
    //endregion
}
