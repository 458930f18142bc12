/*
 * Gson-mapped version code, plus a flag marking that version as mandatory.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class AppVersion(

    @SerializedName("mandatory")
    val mandatory: Boolean,

    @SerializedName("versionCode")
    val versionCode: Int
)
