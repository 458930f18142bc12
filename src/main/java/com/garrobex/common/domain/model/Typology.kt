package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Modèle de données métier Typologie
 */
data class Typology(
    /** Actes médicaux associés à la typologie */
    @SerializedName("acts")
    val acts: List<Act>?,
    
    /** Couleur associée à la typologie (format hexadécimal) */
    @SerializedName("color_hexadecimal")
    val colorHexadecimal: String,
    
    /** Franchise appliquée */
    @SerializedName("deductible_applied")
    val deductibleApplied: Int,
    
    /** Informations sur les réductions appliquées */
    @SerializedName("discount")
    val discount: Discount?,
    
    /** Identifiant unique de la typologie */
    @SerializedName("id")
    val id: Int,
    
    /** Nom de la typologie */
    @SerializedName("name")
    val name: String,
    
    /** Non-conformités liées à la typologie */
    @SerializedName("non_conformities")
    val nonConformities: NonConformities?,
    
    /** Montant total remboursé */
    @SerializedName("total_refund")
    val totalRefund: Double,
    
    /** Plafonds et montants restants */
    @SerializedName("upper_limit")
    val upperLimit: UpperLimit
)
