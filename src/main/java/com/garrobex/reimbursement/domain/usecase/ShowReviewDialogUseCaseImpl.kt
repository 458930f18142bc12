package com.garrobex.reimbursement.domain.usecase

import com.garrobex.common.domain.model.AppReimbursementEntity
import com.garrobex.common.domain.model.RefundEntity
import com.garrobex.configuration.data.model.InAppReview

class ShowReviewDialogUseCaseImpl : ShowReviewDialogUseCase {
    /**
     * Shows the dialog when active at launch 2 and at every multiple of 5. A non-zero minPrice
     * also needs one refund at or above it. Example: minPrice 50, refunds 30 and 60 gives true at
     * launch 10 and false at launch 7.
     */
    override fun execute(
        inAppReview: InAppReview,
        list: List<RefundEntity>,
        launchCounter: Int
    ): Boolean {

        // Condition no.0 - Do not display dialog at app's first launches
        if (launchCounter == 0 || launchCounter == 1) return false

        // Condition no.1 - Do not display dialog if inApp review not activated
        if (!inAppReview.activated) return false

        // Condition no.2 - If a minPrice is set
        if (inAppReview.minPrice != 0) {

            // Display dialog only at launch n°2 or every 5 app's launch
            if (launchCounter == 2 || launchCounter % 5 == 0) {

                // Display the dialog only if a refund reaches minPrice
                if (list.firstOrNull { it.refundedAmount >= inAppReview.minPrice } != null) {
                    // With minPrice set, an empty list never shows the dialog.
                    return true
                }
            }
        } else {

            // Condition no.3 -  Display dialog only at launch n°2 or every 5 app's launch
            if (launchCounter == 2 || launchCounter % 5 == 0) return true
        }

        return false
    }

    /**
     * Keep these conditions in step with execute; only the amount field read differs.
     */
    override fun execute2(
        inAppReview: InAppReview,
        list: List<AppReimbursementEntity>,
        launchCounter: Int
    ): Boolean {

        // Condition no.0 - Do not display dialog at app's first launches
        if (launchCounter == 0 || launchCounter == 1) return false

        // Condition no.1 - Do not display dialog if inApp review not activated
        if (!inAppReview.activated) return false

        // Condition no.2 - If a minPrice is set
        if (inAppReview.minPrice != 0) {

            // Display dialog only at launch n°2 or every 5 app's launch
            if (launchCounter == 2 || launchCounter % 5 == 0) {

                // Display the dialog only if a reimbursement reaches minPrice
                if (list.firstOrNull { it.amountReimbursed >= inAppReview.minPrice } != null) {
                    return true
                }
            }
        } else {

            // Condition no.3 -  Display dialog only at launch n°2 or every 5 app's launch
            if (launchCounter == 2 || launchCounter % 5 == 0) return true
        }

        return false
    }
}
