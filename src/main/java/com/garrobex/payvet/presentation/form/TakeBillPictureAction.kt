/*
 * Passes the fragment and 31 to MediaUtils.takePicture and stores the result in vetBillFile,
 * replacing any earlier value.
 */
package com.garrobex.payvet.presentation.form

import com.garrobex.commonui.utils.MediaUtils

internal class TakeBillPictureAction(private val fragment: PayvetFormFragment) : () -> Unit {

    override fun invoke() {

        fragment.vetBillFile =
            MediaUtils.takePicture(fragment, 31)
    }
}
