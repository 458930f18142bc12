/*
 * Shows the first guide page, with a title and subtitle from string resources whose markdown bold
 * markers get formatted, and animates its content on each resume. The views are bound in
 * onCreateView, which must run before onResume uses them.
 */
package com.garrobex.sponsorship.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.sponsorship.R
import com.garrobex.tagging.models.Screens

internal class SponsorshipSlidesStep1Fragment : BaseFragment() {
    /**
     * This replaces the screen declared by BaseFragment with the referral share onboarding screen.
     */
    override val screen: Screens = Screens.ReferralOnBoardingShare

    private lateinit var sponsorshipFirstSlideImage: ImageView
    private lateinit var sponsorshipFirstSlideConstraint: LinearLayout
    private lateinit var sponsorshipFirstSlideGreenText: TextView
    private lateinit var sponsorshipFirstSlideDarkText: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the caller adds the returned view to the container.
        val view = inflater.inflate(R.layout.fragment_sponsorship_slides_step1, container, false)
        sponsorshipFirstSlideImage = view.findViewById(R.id.first_slide_image)
        sponsorshipFirstSlideConstraint = view.findViewById(R.id.sponsorship_first_slide_container)
        sponsorshipFirstSlideGreenText = view.findViewById(R.id.greenText)
        sponsorshipFirstSlideDarkText = view.findViewById(R.id.darkText)
        sponsorshipFirstSlideGreenText.text =
            getString(com.garrobex.common.R.string.sponsorships_ob_shared_title).formatMarkdownBoldText()
        sponsorshipFirstSlideDarkText.text =
            getString(com.garrobex.common.R.string.sponsorships_ob_shared_subtitle).formatMarkdownBoldText()

        return view
    }

    override fun onResume() {
        super.onResume()
        // The alpha and translationY values are absolute targets, so each resume animates to the
        // same end state: the container to full opacity over 800 ms, and the image to 120 px below
        // its layout position over 500 ms, with no offset that grows.
        sponsorshipFirstSlideConstraint.animate().alpha(1f).setDuration(800).start()
        sponsorshipFirstSlideImage.animate().translationY(120f).setDuration(500).start()
    }
}
