/*
 * Exposes a fixed drawable id as LiveData; the value is set once at construction and nothing
 * changes it, so observers always get connection_background.
 */
package com.garrobex.commonui.presentation.updateimage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrobex.commonui.R

/**
 * The background image of the login and country screens, as a drawable resource id.
 */
class UpdateImageViewModel : ViewModel() {

    val currentImage: LiveData<Int> = MutableLiveData(R.drawable.connection_background)

    /**
     * Called by the country screen when it is destroyed; the image is a fixed resource, so there is
     * nothing to stop or release.
     */
    fun onDestroy() = Unit
}
