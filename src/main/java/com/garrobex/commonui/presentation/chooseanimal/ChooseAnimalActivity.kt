/*
 * Sets up the toolbar and the choose-animal title, then puts the animal list fragment into the
 * container on first creation only.
 */
package com.garrobex.commonui.presentation.chooseanimal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garrobex.commonui.BaseActivity
import com.garrobex.commonui.R

/**
 * Hosts ChooseAnimalFragment, where a client with several animals picks the one the app shows; the
 * fragment then opens the main screen and finishes this one.
 */
class ChooseAnimalActivity : BaseActivity(R.layout.commonui_activity_fragment) {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ChooseAnimalActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        setTitle(com.garrobex.common.R.string.chooseAnimal_title)
        // The fragment is added only when there is no saved state; after recreation the
        // FragmentManager restores the existing one, so adding it again would make a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ChooseAnimalFragment.createInstance())
                .commit()
        }
    }
}
