/*
 * Builds a slide in the same way as the second one, but with the offer texts and a button whose
 * background is set to the legacy design system's primary color. Views are looked up once in
 * onCreateView. onResume then runs the fade and slide animations on the container and the image,
 * so it depends on those fields having been set.
 */
package com.garrobex.sponsorship.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.sponsorship.R

class SponsorshipSlidesStep3Fragment: Fragment(){

    private lateinit var sponsorshipThirdSlideImage: ImageView
    private lateinit var sponsorshipThirdSlideConstraint: LinearLayout
    private lateinit var sponsorshipThirdSlideGreenText: TextView
    private lateinit var sponsorshipThirdSlideDarkText: TextView
    /**
     * Unlike the other views, this one is nullable. A layout without this id leaves it null, and
     * the background color call below is then skipped.
     */
    private var sponsorshipThirdSlideButton: Button? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sponsorship_slides_step3, container, false)

        sponsorshipThirdSlideConstraint = view.findViewById(R.id.sponsorship_third_slide_container)
        sponsorshipThirdSlideImage = view.findViewById(R.id.third_slide_image)
        sponsorshipThirdSlideGreenText = view.findViewById(R.id.greenText)
        sponsorshipThirdSlideDarkText = view.findViewById(R.id.darkText)
        sponsorshipThirdSlideButton = view.findViewById(R.id.sponsorship_guide_tabLayout_button)

        sponsorshipThirdSlideGreenText.text = getString(com.garrobex.common.R.string.sponsorships_ob_offer_title).formatMarkdownBoldText()
        sponsorshipThirdSlideDarkText.text = getString(com.garrobex.common.R.string.sponsorships_ob_offer_subtitle).formatMarkdownBoldText()

        sponsorshipThirdSlideButton?.setBackgroundColor(ContextCompat.getColor(requireContext(), com.garrobex.design.system.legacy.R.color.colorPrimary))

        return view
    }

    override fun onResume() {
        super.onResume()
        sponsorshipThirdSlideConstraint.animate().alpha(1f).setDuration(800).start()
        // The targets are absolute, so each resume animates alpha to 1 and the image to 120 px.
        // Once they are there, a later resume leaves them unchanged.
        sponsorshipThirdSlideImage.animate().translationY(120f).setDuration(500).start()
    }
}
