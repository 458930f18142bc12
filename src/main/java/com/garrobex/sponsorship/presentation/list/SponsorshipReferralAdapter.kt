/*
 * Lists referral entries in a RecyclerView. update replaces the backing list and redraws every
 * row. onCreateViewHolder always inflates item_referral into a HomeViewHolder, whatever the view
 * type. onBindViewHolder hands the Cell at that position to bind, which sets name and email and
 * picks styling by whether a name exists. bind also resolves the status key to a label and chooses
 * the icon by comparing the key with the constants.
 */
package com.garrobex.sponsorship.presentation.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.common.utils.getStringResourceByName
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.sponsorship.R

class SponsorshipReferralAdapter : RecyclerView.Adapter<SponsorshipReferralAdapter.GenericViewHolder>() {

    companion object {
        /**
         * These values serve both as string resource names for the status label and as the keys
         * bind compares to choose the icon.
         */
        const val SUBSCRIBED = "sponsorship_status_subscribed"
        const val INVITED = "sponsorship_status_invited"
        const val PROSPECT = "sponsorship_status_prospect"
    }

    /**
     * A null fullName switches the row to email-only styling in bind.
     */
    data class Cell(val fullName : String?, val email : String?, val status: String)

    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Generic in signature only: HomeViewHolder casts its argument to Cell, so any other type
         * throws ClassCastException.
         */
        abstract fun <T> bind(item: T)
    }

    inner class HomeViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun <T> bind(item: T) {
            val cell = item as Cell
            val fullNameTextView = itemView.findViewById<TextView>(R.id.referral_name)
            val subscriptionTextView = itemView.findViewById<TextView>(R.id.referral_email)
            val statusTextView = itemView.findViewById<TextView>(R.id.referral_status)
            val referralLogo = itemView.findViewById<ImageView>(R.id.referral_icon)

            fullNameTextView.text = cell.fullName
            subscriptionTextView.text = cell.email

            // Both branches set visibility, size and color. For example, a row first bound with no
            // name has its name view hidden and 16sp email; if it is rebound with a name, it gets
            // the name back and 11sp grey email.
            if (cell.fullName == null) {
                fullNameTextView.gone()
                subscriptionTextView.textSize = 16.0f
                subscriptionTextView.setTextColor(ContextCompat.getColor(itemView.context, com.garrobex.design.system.legacy.R.color.baseColor))
            } else {
                fullNameTextView.visible()
                subscriptionTextView.textSize = 11.0f
                subscriptionTextView.setTextColor(ContextCompat.getColor(itemView.context, com.garrobex.design.system.legacy.R.color.payvetGrey))
            }
            // The status string is looked up as a resource name, so it must match a defined string
            // key.
            statusTextView.text = itemView.context.getStringResourceByName(cell.status)
            when (cell.status) {
                SUBSCRIBED -> {
                    referralLogo.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_check_filled)
                    statusTextView.setTextColor(ContextCompat.getColor(itemView.context, com.garrobex.design.system.legacy.R.color.colorPrimary))
                }
                INVITED -> referralLogo.setImageResource(R.drawable.ic_status_clock)
                PROSPECT ->referralLogo.setImageResource(R.drawable.ic_success_add)
            }
        }

    }

    /**
     * Filled only through update, which replaces the contents in full.
     */
    private val items = mutableListOf<Cell>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return HomeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_referral, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun update(list: List<Cell>) {
        items.clear()
        items.addAll(list)
        // Every row is redrawn, since no per-item change is computed.
        notifyDataSetChanged()
    }
}
