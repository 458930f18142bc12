/*
 * A card-shaped account menu row that inflates its own layout when created and is filled in by
 * bind from one AccountMenuEntry. bind picks the icon from the entry id and resolves the title and
 * information text by looking up string resources whose names come from the entry. It also hides
 * both separators. The entry id is stored as the view tag, so one shared click listener can tell
 * the rows apart.
 */
package com.garrobex.account.presentation.account_menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.garrobex.account.R
import com.garrobex.commonui.utils.gone
import com.garrobex.configuration.data.model.AccountMenuEntry

class AccountMenuEntryCustomView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : CardView(context, attrs, defStyleAttr) {
    /**
     * The secondary constructors let the view be built from code or inflated from XML, with the
     * style attribute defaulting to 0.
     */
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    init {
        // Inflating into this card makes the layout's children its own, so the findViewById calls
        // in bind search only this row.
        inflate(context, R.layout.account_menu_entry, this)
    }

    fun bind(menuEntry: AccountMenuEntry, onClickListener: OnClickListener) {
        tag = menuEntry.id
        setOnClickListener(onClickListener)
        // Ids not listed here leave the icon that the layout already shows.
        when(menuEntry.id) {
            "informations" -> findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_my_informations)
            "account_iban_change" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_bank)
            "contract" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_my_contracts)
            "sponsorship" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_my_sponsorships)
            "password" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_my_password)
            "send_document" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_send_document)
            "deathRegistration" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_death_registration)
            "help" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_need_help)
            "legal" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_legal_mentions)
            "services" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_my_services)
            "privacy" ->  findViewById<ImageView>(R.id.menu_entry_icon).setImageResource(R.drawable.ic_confidentiality)
            else -> {}
        }

        // The title holds a resource name, not display text, and getStringId turns that name into
        // an id at run time.
        findViewById<TextView>(R.id.menu_entry_title).text = context.getString(getStringId(menuEntry.title))
        // An empty string hides the information line; any other value, including null, goes on to
        // the resource lookup.
        if (menuEntry.information == "") {
            findViewById<TextView>(R.id.menu_entry_information).gone()
        } else {
            findViewById<TextView>(R.id.menu_entry_information).text = context.getString(getStringId(menuEntry.information))
        }
        // This runs after the branch above and overwrites its text for contract, passing
        // informationCount as the format argument. For example, a resource "%1$d contracts" with a
        // count of 3 shows "3 contracts".
        if(menuEntry.id == "contract") {
            findViewById<TextView>(R.id.menu_entry_information).text = context.getString(getStringId(menuEntry.information),
                menuEntry.informationCount)
        }

        findViewById<View>(R.id.topSeparator).gone()
        findViewById<View>(R.id.bottomSeparator).gone()
    }

    /**
     * Searches only this app package's string resources; getIdentifier returns 0 when no resource
     * has that name.
     */
    private fun getStringId(name: String?): Int {
        return context.resources.getIdentifier(name, "string", context.packageName)
    }

}
