package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

/**
 * @param outstandingAmount Montant restant à payer
 * @param takenAmount Montant déjà payé
 */
data class ScheduleEntity(
    @SerializedName("remainingAmount") val outstandingAmount: Float, // Restant du
    @SerializedName("amountAlreadyPaid") val takenAmount: Float,
    @SerializedName("dueDates") val dueDates: List<DueDates>
)
