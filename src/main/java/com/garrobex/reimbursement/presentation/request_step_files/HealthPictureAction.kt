/*
 * When invoked as a no-argument function, asks MediaUtils to take a picture for the fragment and
 * stores the returned value in its healthFile, replacing any earlier one.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import com.garrobex.commonui.utils.MediaUtils

internal class HealthPictureAction(
    private val fragment: RequestRefundStepFilesFragment,
) : () -> Unit {

    override fun invoke() {
        takePicture()
    }

    private fun takePicture() {
        // 21: request code for the health document picture
        fragment.healthFile = MediaUtils.takePicture(fragment, 21)
    }
}
