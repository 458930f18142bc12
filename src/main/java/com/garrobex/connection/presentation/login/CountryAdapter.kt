/*
 * Shows a scrollable list of country configurations, each row with a website, a country name and a
 * flag, and reports which one the user taps. The caller passes a listener at construction and
 * feeds data through update. RecyclerView then asks for the item count, inflates a row layout per
 * holder and binds each visible position. Binding takes the displayed name from a locale entry
 * that matches the device locale, falling back to a fixed name chosen by the variant string, which
 * also picks the flag.
 */
package com.garrobex.connection.presentation.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.garrobex.configuration.data.model.CountryConfig
import com.garrobex.connection.R

class CountryAdapter(val itemClicked: OnItemClicked) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private val items: MutableList<CountryConfig> = mutableListOf()

    /**
     * Appends to the current items instead of replacing them, then redraws every row, since no
     * finer-grained change is reported.
     */
    fun update(items: List<CountryConfig>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    interface OnItemClicked {
        fun onContrySelected(countryConfig: CountryConfig)
    }

    inner class CountryViewHolder(itemView: View): ViewHolder(itemView) {

        fun bind(countryConfig: CountryConfig) {
            val tvWebsite = itemView.findViewById<TextView>(R.id.tv_country_website)
            val tvCountry = itemView.findViewById<TextView>(R.id.tv_country)
            val ivCountry = itemView.findViewById<ImageView>(R.id.iv_country)



            tvWebsite.text = countryConfig.website.toString()

            // Localized country name matching the device locale, if any
            val locale = countryConfig.locales.firstOrNull {
                // Compares the whole default locale string, lowercased, to each id, so a device in
                // fr_FR yields "fr_fr" and matches only an id of exactly "fr_fr", not "fr".
                java.util.Locale.getDefault().toString().lowercase(java.util.Locale.getDefault()) == it.id
            }?.country


            countryConfig.variant.let {
                // A variant outside these five sets neither the name nor the flag, so the row
                // keeps whatever a previous binding of the recycled view showed.
                when (it) {
                    "france" -> {
                        tvCountry.text = locale ?: "France"
                        ivCountry.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_france)
                    }
                    "espagne" -> {
                        tvCountry.text = locale ?: "España"
                        ivCountry.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_spain)
                    }
                    "italie" -> {
                        tvCountry.text = locale ?: "Italia"
                        ivCountry.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_italy)
                    }
                    "allemagne" -> {
                        tvCountry.text = locale ?: "Deutschland"
                        ivCountry.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_germany)
                    }
                    "belgique" -> {
                        tvCountry.text = locale ?: "Belgique"
                        ivCountry.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_belgium)
                    }
                }
            }

            // Set on every bind so a recycled row reports the item it now shows.
            itemView.setOnClickListener {
                itemClicked.onContrySelected(countryConfig)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.country_item, parent, false)
        return CountryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
