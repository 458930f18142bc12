package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Modèle de données métier UpperLimit
 * Cette entité contient les informations sur les plafonds de remboursement
 */
data class UpperLimit(
    /** Montant pour plafond de base (si présent) */
    @SerializedName("basic_ceiling")
    val basicCeiling: Double?,
    
    /** Montant numérique des plafonds restants (si présent) */
    @SerializedName("remaining_ceiling")
    val remainingCeiling: Double?
)
