/*
 * Gson model of one animal record and its contracts. Each SerializedName annotation gives the JSON
 * key that fills the property.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * fatherBreed, motherBreed and client are typed Any?, so Gson fills them with whatever JSON value
 * arrives. For example, a string stays a String, a number becomes a Double, and an object becomes
 * a map.
 */
data class AnimalResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("father_breed") val fatherBreed: Any? = null,
    @SerializedName("birth_date") val birthDate: String? = null,
    @SerializedName("contracts") val contracts: List<ContractResponse> = emptyList(),
    @SerializedName("mother_breed") val motherBreed: Any? = null,
    @SerializedName("breed") val breed: String? = null,
    @SerializedName("death_date") val deathDate: String? = null,
    @SerializedName("identification") val identification: String? = null,
    @SerializedName("species") val species: String? = null,
    @SerializedName("medal") val medal: String? = null,
    @SerializedName("castrated") val castrated: Boolean? = null,
    @SerializedName("client") val client: Any? = null,
)
