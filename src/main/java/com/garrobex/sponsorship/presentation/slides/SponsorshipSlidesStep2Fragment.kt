/*
 * Shows one sponsorship slide. onCreateView inflates the layout, keeps four views in lateinit
 * fields and fills the two texts from shared string resources passed through
 * formatMarkdownBoldText. onResume then animates the container and the image. Because onResume
 * reads fields that only onCreateView assigns, it relies on the view having been created first.
 */
package com.garrobex.sponsorship.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.sponsorship.R

class SponsorshipSlidesStep2Fragment : Fragment() {

    private lateinit var sponsorshipSecondSlideImage: ImageView
    private lateinit var sponsorshipSecondSlideConstraint: LinearLayout
    private lateinit var sponsorshipSecondSlideGreenText: TextView
    private lateinit var sponsorshipSecondSlideDarkText: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sponsorship_slides_step2, container, false)

        sponsorshipSecondSlideImage = view.findViewById(R.id.second_slide_image)
        sponsorshipSecondSlideConstraint = view.findViewById(R.id.sponsorship_second_slide_container)
        sponsorshipSecondSlideGreenText = view.findViewById(R.id.greenText)
        sponsorshipSecondSlideDarkText = view.findViewById(R.id.darkText)

        sponsorshipSecondSlideGreenText.text = getString(com.garrobex.common.R.string.sponsorships_ob_sponsored_title).formatMarkdownBoldText()
        sponsorshipSecondSlideDarkText.text = getString(com.garrobex.common.R.string.sponsorships_ob_sponsored_subtitle).formatMarkdownBoldText()

        return view
    }

    override fun onResume() {
        super.onResume()
        // Both targets are absolute: alpha moves toward 1 over 800 ms and the image toward a 120
        // px offset over 500 ms. A later resume therefore finds the image already at 120, and it
        // does not move any further.
        sponsorshipSecondSlideConstraint.animate().alpha(1f).setDuration(800).start()
        sponsorshipSecondSlideImage.animate().translationY(120f).setDuration(500).start()
    }
}
