/*
 * Declares two checks that decide, from review settings, a launch count and a list of refunds or
 * reimbursements, whether to show a review dialog.
 */
package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.model.RefundEntity
import com.garrobex.configuration.data.model.InAppReview

interface ShowReviewDialogUseCase {
    fun execute(inAppReview: InAppReview, list: List<RefundEntity>, launchCounter: Int): Boolean
    fun execute2(
        inAppReview: InAppReview,
        list: List<AppReimbursementEntity>,
        launchCounter: Int
    ): Boolean
}
