/*
 * Passes the fragment and 41 to MediaUtils.takePicture and stores the result in otherFile,
 * replacing any earlier value.
 */
package com.garrobex.payvet.presentation.form

import com.garrobex.commonui.utils.MediaUtils

internal class TakeOtherFilePictureAction(private val fragment: PayvetFormFragment) : () -> Unit {

    override fun invoke() {

        fragment.otherFile =
            MediaUtils.takePicture(fragment, 41)
    }
}
