/*
 * Gson maps the upper-case keys CLOSE_APP and CLOSE_DIALOG onto two boolean flags.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

data class ButtonAction(

    @SerializedName("CLOSE_APP")
    val closeApp: Boolean,

    @SerializedName("CLOSE_DIALOG")
    val closeDialog: Boolean
)
