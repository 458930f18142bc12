/*
 * Inflates its own layout into this vertical LinearLayout and keeps the four child views found in
 * init. update fills them from the caller's data, and showLoader swaps the button for the progress
 * bar. Besides what is shown, the view keeps only its tag and the listener on the button.
 */
package com.garrobex.commonui.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.visible

/**
 * The country the app is set to, with its website and a button to pick another one. A loader takes
 * the button's place while a country change is being saved.
 */
class CurrentCountryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val countryName: TextView
    private val website: TextView
    private val changeButton: Button
    private val loader: ProgressBar

    init {
        orientation = VERTICAL
        // attachToRoot true puts the layout's views under this view, which must be done before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.commonui_current_country_view, this, true)
        countryName = findViewById(R.id.current_country_name)
        website = findViewById(R.id.current_country_website)
        changeButton = findViewById(R.id.current_country_change)
        loader = findViewById(R.id.current_country_loader)
    }

    /**
     * Shows [country] of config [variant] and its [website]; the change button calls
     * [onChangeCountryClicked].
     */
    fun update(variant: String, country: String, website: String?, onChangeCountryClicked: View.OnClickListener) {
        // The config variant is kept only as this view's tag.
        tag = variant
        countryName.text = country
        this.website.text = website
        // Both null and empty websites hide the line.
        this.website.visible(!website.isNullOrEmpty())
        changeButton.setOnClickListener(onChangeCountryClicked)
    }

    fun showLoader(show: Boolean) {
        // The two are never shown together: showLoader(true) hides the button so it cannot be
        // tapped while the change is saved.
        loader.visible(show)
        changeButton.visible(!show)
    }
}
