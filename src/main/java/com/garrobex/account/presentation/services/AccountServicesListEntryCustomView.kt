/*
 * Card that shows one configured account service: an icon, a title and an optional description,
 * all taken from an AccountServiceListEntry, with the caller's click listener attached.
 */
package com.garrobex.account.presentation.services

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.garrobex.account.R
import com.garrobex.commonui.utils.gone
import com.garrobex.configuration.data.model.AccountServiceListEntry

class AccountServicesListEntryCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    init {
        // Inflating with this card as root attaches the layout's children to the card, so bind can
        // find them by id.
        inflate(context, R.layout.services_list_entry, this)
    }

    /**
     * bind only hides views and never shows them again, so calling it again on the same view keeps
     * views hidden by an earlier call.
     */
    fun bind(serviceEntry: AccountServiceListEntry, onClickListener: OnClickListener) {
        this.setOnClickListener(onClickListener)
        // Only an explicit false hides the layout; null counts as active.
        if (serviceEntry.active == false) {
            findViewById<View>(R.id.services_entry_layout).gone()
        }
        // Only the payvet id maps to an icon; for any other id the icon view is left as it is.
        val image = when (serviceEntry.id) {
            PAYVET_ID -> com.garrobex.design.system.legacy.R.drawable.ic_headband_payvet_logo
            else -> null
        }
        image?.let {
            findViewById<ImageView>(R.id.service_list_entry_icon).setImageResource(it)
        }
        // Title and description hold string resource names, not display text, and are resolved
        // when bind runs.
        findViewById<TextView>(R.id.service_list_entry_title).text =
            context.getString(getStringId(serviceEntry.title))
        if (serviceEntry.description != "") {
            findViewById<TextView>(R.id.service_list_entry_description).text =
                context.getString(getStringId(serviceEntry.description))
        } else {
            findViewById<View>(R.id.service_list_entry_description).gone()
        }
        findViewById<View>(R.id.topSeparator).gone()
        findViewById<View>(R.id.bottomSeparator).gone()
    }

    /**
     * Finds a string resource by name in the app's package; getIdentifier returns 0 when no
     * resource matches.
     */
    @SuppressLint("DiscouragedApi")
    private fun getStringId(name: String) = context.resources.getIdentifier(
        name, "string", context.packageName
    )

    companion object {
        const val PAYVET_ID = "payvet"
    }
}
