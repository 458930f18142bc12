/*
 * When invoked as a no-argument function, asks MediaUtils to take a picture for the fragment and
 * stores the returned value in its vetBillFile, replacing any earlier one.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import com.garrobex.commonui.utils.MediaUtils

internal class BillPictureAction(
    private val fragment: RequestRefundStepFilesFragment,
) : () -> Unit {

    override fun invoke() {
        takePicture()
    }

    private fun takePicture() {
        // 31: request code for the vet bill picture
        fragment.vetBillFile = MediaUtils.takePicture(fragment, 31)
    }
}
