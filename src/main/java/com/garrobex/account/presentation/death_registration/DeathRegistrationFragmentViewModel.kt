/*
 * Holds the death-registration form inputs; every setter recomputes validity and publishes the
 * result in allGoodLiveData.
 */
package com.garrobex.account.presentation.death_registration

import androidx.lifecycle.MutableLiveData
import com.garrobex.commonui.presentation.BaseViewModel
import java.io.File

class DeathRegistrationFragmentViewModel : BaseViewModel() {

    var other: List<File> = ArrayList()
        set(value) {
            field = value
            checkValidity()
        }

    var comment: String? = null
        set(value) {
            field = value
            checkValidity()
        }

    var check: Boolean? = null
        set(value) {
            field = value
            checkValidity()
        }

    val allGoodLiveData = MutableLiveData<Boolean>()

    /**
     * True only with at least one file, a non-empty comment and check exactly true; a null check
     * counts as false.
     */
    fun checkValidity() {
        allGoodLiveData.value = (other.isNotEmpty() && !comment.isNullOrEmpty() && check == true)
    }
}
