/*
 * Shows the first guide slide. onCreateView inflates its layout and binds the logo and a
 * container, and onResume animates the logo into place each time the fragment resumes.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R

class PayvetSlidesStep1Fragment : BaseFragment() {

    //region Variables
    private lateinit var payvetFirstSlideLogo: ImageView
    private lateinit var payvetFirstSlideConstraint: ConstraintLayout


    //endregion

    //region Init fragment
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_payvet_slides_step1, container, false)
        payvetFirstSlideLogo = view.findViewById(R.id.payvet_first_slide_logo)
        payvetFirstSlideConstraint = view.findViewById(R.id.payvet_first_slide_contstraint)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Both targets are absolute, alpha 1 and a translationY of -100 pixels, so running again
        // on a later resume ends in the same place. The fade is set to 800 ms and the lift to 400
        // ms.
        payvetFirstSlideLogo.animate().alpha(1f).setDuration(800).start()
        payvetFirstSlideLogo.animate().translationY(-100f).setDuration(400).start()


    }
    //endregion
}
