/*
 * Holds reimbursement status codes as compile-time Int constants in a companion object, so callers
 * compare raw integer statuses against ReimbursementStatus.NAME without creating an instance.
 */
package com.garrobex.common.domain.model

class ReimbursementStatus {
    companion object {
        const val ERROR = 0
        const val PENDING_ANALYSIS = 1
        const val PROCESSING_ANALYSIS = 2

        const val PENDING_PAYMENT = 3
        const val PROCESSED_PAYMENT = 4
        const val REIMBURSEMENT_REFUSED = 5
        const val TO_BE_COMPLETED = 6
        const val DUPLICATED = 7

        /**
         * Codes 9 to 18 cover third-party payment states and share one Int range with the earlier
         * codes, so each value must stay distinct.
         */
        const val THIRD_PARTY_PAYMENT_PENDING_VETERINARY_VALIDATION = 9
        const val THIRD_PARTY_PAYMENT_CANCELED_BY_VETERINARY = 10
        const val EXPIRED_THIRD_PARTY_PAYMENT = 11
        const val ACCEPTED_THIRD_PARTY_PAYMENT = 12
        const val REFUSED_THIRD_PARTY_PAYMENT = 13
        const val PROCESSING_THIRD_PARTY_PAYMENT = 14
        const val PROCESSED_THIRD_PARTY_PAYMENT = 15

        const val THIRD_PARTY_PAYMENT_VETERINARY_PROCESSING_PAYMENT = 16
        const val THIRD_PARTY_PAYMENT_VETERINARY_PAYMENT_TERMINATED = 17
        const val THIRD_PARTY_PAYMENT_VETERINARY_PAYMENT_REGULARIZED = 18
    }
}
