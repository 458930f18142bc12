/*
 * Shows one button that launches the activity described by the Koin-injected PayvetHomeScreen.
 * onCreateView captures the button reference, so onViewCreated can attach the click listener
 * without another lookup.
 */
package com.garrobex.payvet.presentation.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R
import com.garrobex.payvet.routing.PayvetHomeScreen
import org.koin.android.ext.android.inject

class PayvetHomeButtonFragment: BaseFragment() {

    private val pavetHomeScreen: PayvetHomeScreen by inject()
    /**
     * lateinit: reading it before onCreateView has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeButtonUsePayvet: Button
    var intent: Intent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         val view =  inflater.inflate(R.layout.fragment_payvet_home_button, container, false)
        homeButtonUsePayvet = view.findViewById(R.id.home_button_use_payvet)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeButtonUsePayvet.setOnClickListener {
            // The intent is read from the injected screen at tap time rather than being stored in
            // this fragment.
            startActivity(pavetHomeScreen.intent)
        }
    }
}
