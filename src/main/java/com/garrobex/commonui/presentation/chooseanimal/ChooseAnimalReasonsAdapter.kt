/*
 * Shows a read-only list of reasons whose entries are string resource names, resolved to localized
 * text when the adapter is built. Each row is a card styled to look disabled. A helper sets a
 * ListView's height to the total height of its rows, so all rows fit inside it.
 */
package com.garrobex.commonui.presentation.chooseanimal

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.garrobex.common.utils.getStringResourceByName
import com.garrobex.commonui.R

/**
 * The reasons are mapped through getStringResourceByName before reaching ArrayAdapter, so getItem
 * returns resolved text rather than the resource name.
 */
class ChooseAnimalReasonsAdapter(
    context: Context,
    reasons: List<String>
) :
    ArrayAdapter<String>(
        context, R.layout.item_choose_animal_reasons,
        reasons.map { context.getStringResourceByName(it) }
    ) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given; otherwise it inflates a new one.
        val rowView = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_choose_animal_reasons, parent, false)

        val reason = rowView.findViewById<TextView>(R.id.reason_list_value)
        val cardView = rowView.findViewById<MaterialCardView>(R.id.choose_animal_cardView_reasons)
        reason.text = getItem(position)
        // Every bind resets the card's state, so it never reacts to touch, shows no ripple and
        // stays dimmed at 70% opacity.
        cardView.isClickable = false
        cardView.isFocusable = false
        cardView.cardElevation = 0f
        cardView.alpha = 0.7f
        cardView.setOnClickListener {}
        cardView.rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)

        return rowView
    }

    fun setListViewHeightBasedOnChildren(listView: ListView) {
        // Does nothing when the list has no adapter. It sizes rows from listView.adapter, which
        // need not be this instance.
        val listAdapter = listView.adapter ?: return
        // Each row is measured at most as wide as the list and with unbounded height, so it
        // reports its natural height.
        val desiredWidth = MeasureSpec.makeMeasureSpec(listView.width, MeasureSpec.AT_MOST)
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val view = listAdapter.getView(i, null, listView)
            view.measure(desiredWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            totalHeight += view.measuredHeight
        }
        val params = listView.layoutParams
        // Dividers sit only between rows: 3 rows of 48 px with a 2 px divider give 144 + 2 × 2 =
        // 148 px.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
        listView.requestLayout()
    }

}
