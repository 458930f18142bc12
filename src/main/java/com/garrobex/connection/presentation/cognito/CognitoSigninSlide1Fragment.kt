/*
 * First signin slide, a single button that moves to the second slide through the generated
 * navigation action. The button is found in onCreateView and its listener is attached in
 * onViewCreated, so the view exists before the listener is set.
 */
package com.garrobex.connection.presentation.cognito

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.garrobex.commonui.BaseFragment
import com.garrobex.connection.R

class CognitoSigninSlide1Fragment : BaseFragment() {

    /**
     * Resolved lazily on the first click, when the fragment is already attached to its NavHost.
     */
    private val navController : NavController by lazy { NavHostFragment.findNavController(this) }
    private lateinit var continueSignin : Button

    override fun onCreateView(
        inflater : LayoutInflater, container : ViewGroup?,
        savedInstanceState : Bundle?
    ) : View {
        val view = inflater.inflate(R.layout.fragment_cognito_signin_slide_1, container, false)
        continueSignin = view.findViewById(R.id.continueSignin)
        return view
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        continueSignin.setOnClickListener {
            navController.navigate(
                CognitoSigninSlide1FragmentDirections.actionCognitoSigninSlide1ToCognitoSigninSlide2()
            )
        }
    }
}
