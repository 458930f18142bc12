/*
 * Shows refusal reasons, given as string resource names, as their resolved text in item_reason
 * rows, in the order given.
 */
package com.garrobex.reimbursement.presentation.refusal_dialog

import android.content.Context
import android.widget.ArrayAdapter

import com.garrobex.common.utils.getStringResourceByName
import com.garrobex.reimbursement.R

class ReasonsAdapter(context: Context, reasons: List<String>) :
    ArrayAdapter<String>(context, R.layout.item_reason, reasons.map { context.getStringResourceByName(it) })
