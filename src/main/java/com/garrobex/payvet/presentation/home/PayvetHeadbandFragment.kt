/*
 * Shows a tappable banner that opens the activity given by the Koin-injected PayvetSlidesScreen.
 * The layout is inflated in onCreateView; onViewCreated then finds the banner and attaches the
 * click listener before the base class callback runs.
 */
package com.garrobex.payvet.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R
import com.garrobex.payvet.routing.PayvetSlidesScreen
import org.koin.android.ext.android.inject

class PayvetHeadbandFragment: BaseFragment() {

    private val payvetSlidesScreen: PayvetSlidesScreen by inject()
    /**
     * Nullable because findViews assigns it only after inflation; if the layout lacks that id,
     * findViewById returns null and the safe call below attaches no listener.
     */
    private var headbandPayvetLayout: ConstraintLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payvet_headband, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews(view)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initViews(view: View) {
        findViews(view)
        headbandPayvetLayout?.setOnClickListener() {
            startActivity(payvetSlidesScreen.intent)
        }
    }

    private fun findViews(view: View) {
        headbandPayvetLayout = view.findViewById<ConstraintLayout>(
            R.id.payvet_headband_layout)
    }
}
