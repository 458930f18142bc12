/*
 * Feeds an adapter view with reasons, turning each given name into its string resource text once,
 * at construction.
 */
package com.garrobex.payvet.presentation.slides

import android.content.Context
import android.widget.ArrayAdapter

import com.garrobex.common.utils.getStringResourceByName
import com.garrobex.payvet.R

class ReasonsAdapter(context: Context, reasons: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_reason, reasons.map { context.getStringResourceByName(it) })
