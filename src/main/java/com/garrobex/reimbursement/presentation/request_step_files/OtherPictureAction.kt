/*
 * When invoked as a no-argument function, asks MediaUtils to take a picture for the fragment and
 * stores the returned value in its otherFile, replacing any earlier one.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import com.garrobex.commonui.utils.MediaUtils

internal class OtherPictureAction(
    private val fragment: RequestRefundStepFilesFragment,
) : () -> Unit {

    override fun invoke() {
        takePicture()
    }

    private fun takePicture() {
        // 41: request code for other document pictures
        fragment.otherFile = MediaUtils.takePicture(fragment, 41)
    }
}
