/*
 * Holds a client record decoded from JSON by Gson, with each property bound to the key named in
 * its SerializedName annotation. Besides contact and address fields, it nests the client's
 * contracts and animals as lists of ContractResponse and AnimalResponse.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only id, first_name, last_name and country are non-null. Every other property is nullable or a
 * list, and defaults to null, to emptyList() or, for payvet_subscribable, to false. language and
 * login are typed Any?, so Gson stores whatever JSON value arrives, such as a String, a Double or
 * a map.
 */
data class ClientResponse(
    @SerializedName("id") val id: String,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("country") val country: String,
    @SerializedName("civility") val civility: Int? = null,
    @SerializedName("address2") val address2: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("address1") val address1: String? = null,
    @SerializedName("telephone") val telephone: String? = null,
    @SerializedName("language") val language: Any? = null,
    @SerializedName("login") val login: Any? = null,
    @SerializedName("contracts") val contracts: List<ContractResponse> = emptyList(),
    @SerializedName("receiving_type") val receivingType: Int? = null,
    @SerializedName("street_number") val streetNumber: String? = null,
    @SerializedName("cellphone") val cellphone: String? = null,
    @SerializedName("debit_day") val debitDay: Int? = null,
    @SerializedName("animals") val animals: List<AnimalResponse> = emptyList(),
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("visible_terminated_contracts") val visibleTerminatedContracts: Boolean? = null,
    @SerializedName("payvet_subscribable") val payvetSubscribable: Boolean? = false,
    @SerializedName("payvet_subscription_date") val payvetSubscriptionDate: String? = null
)
