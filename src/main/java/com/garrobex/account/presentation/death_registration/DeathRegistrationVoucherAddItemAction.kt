/*
 * Starts picture capture via MediaUtils and stores the returned file in the fragment's
 * voucherFile.
 */
package com.garrobex.account.presentation.death_registration

import com.garrobex.commonui.utils.MediaUtils

internal class DeathRegistrationVoucherAddItemAction(
    private val fragment: DeathRegistrationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.voucherFile = MediaUtils.takePicture(fragment, 40)
    }
}
