/*
 * Shows a static rounded bottom sheet inflated from a fixed layout, with no view model or
 * listeners.
 */
package com.garrobex.connection.presentation.cognito

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garrobex.commonui.bottomsheet.RoundedBottomSheetDialogFragment
import com.garrobex.connection.R

class CognitoSigninNoPhoneBottomSheet : RoundedBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View {
        val view = inflater.inflate(R.layout.no_phone_bottonsheet, container, false)
        return view
    }

 
    companion object {
        /**
         * The empty bundle gives the fragment non-null arguments without passing any values.
         */
        fun newInstance() = CognitoSigninNoPhoneBottomSheet().apply {
            arguments = Bundle()
        }
    }

}
