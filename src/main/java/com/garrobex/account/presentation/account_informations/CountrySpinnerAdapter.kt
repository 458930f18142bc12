/*
 * Shows CountryEntity items in a spinner, with one binding shared by the closed view and the
 * dropdown rows. Each row shows the translation keyed by the device locale's country code, or the
 * country's name when there is none.
 */
package com.garrobex.account.presentation.account_informations

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garrobex.common.domain.model.CountryEntity
import com.garrobex.commonui.R
import java.util.Locale

class CountrySpinnerAdapter(
    context: Context,
    private val resource: Int,
    list: List<CountryEntity>
) : ArrayAdapter<CountryEntity>(context, resource, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = initView(position, convertView, parent)
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = initView(position, convertView, parent)
    /**
     * Reuses convertView when given, and the layout must contain tv_country_spinner. With an fr_FR
     * locale the key is fr. A missing translations map or key falls back to name, and a null item
     * leaves the text unchanged.
     */
    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        val textView = view.findViewById<TextView>(R.id.tv_country_spinner)
        getItem(position)?.let { country ->
            when (val translation = country.translations?.get(Locale.getDefault().country.lowercase(Locale.ROOT))) {
                null -> textView.text = country.name
                else -> textView.text = translation
            }
        }
        return view
    }
}
