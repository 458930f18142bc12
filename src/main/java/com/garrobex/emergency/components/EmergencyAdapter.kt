/*
 * Shows emergency entries, each a type paired with a Uri, as icon-and-label rows in a
 * RecyclerView. Each holder maps the type to string and drawable resources and passes the pair's
 * Uri to the click callback. updateData swaps the backing list's contents and redraws every row.
 */
package com.garrobex.emergency.components

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.emergency.R
import com.garrobex.emergency.domain.EmergencyData

internal class EmergencyAdapter(
    emergencies: MutableList<Pair<EmergencyData.EmergencyType, Uri>>,
    val onItemClicked: (Uri) -> Unit
) : RecyclerView.Adapter<EmergencyAdapter.ViewHolder>() {

    /**
     * Holds the caller's list object itself, so updateData also changes the list that was passed
     * in.
     */
    var data: MutableList<Pair<EmergencyData.EmergencyType, Uri>> = emergencies

    internal inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.img_icon)
        private val text: TextView = itemView.findViewById(R.id.txt_line)
        private val textDescription: TextView = itemView.findViewById(R.id.txt_description_line)
        private val item: ConstraintLayout = itemView.findViewById(R.id.item)

        fun bind(
            emergency: Pair<EmergencyData.EmergencyType, Uri>,
            onItemClicked: (Uri) -> Unit
        ) {
            // This is a when expression over the enum with no else branch, so it must cover every
            // type, and a new type needs its own Content here.
            val content = when (emergency.first) {
                EmergencyData.EmergencyType.OPEN_CHAT ->
                    Content(
                        com.garrobex.common.R.string.open_chat,
                        R.drawable.ic_chat,
                        com.garrobex.common.R.string.open_chat_description
                    )

                EmergencyData.EmergencyType.PRIVACY_POLICY ->
                    Content(com.garrobex.common.R.string.privacy_policy, R.drawable.ic_document, null)
            }
            image.setImageResource(content.icon)
            text.text = itemView.context.getString(content.label)
            // Only OPEN_CHAT supplies a description, so only its rows enter this block and fill
            // the second text line.
            content.description?.let {
                textDescription.isVisible = true
                textDescription.text = itemView.context.getString(content.description)
            }
            // The lambda captures this row's pair, so a click reports the Uri of the entry bound
            // most recently.
            item.setOnClickListener {
                onItemClicked(emergency.second)
            }
        }
    }

    /**
     * Resource ids for one row; description is null when the row has no second line.
     */
    internal data class Content(
        val label: Int,
        val icon: Int,
        val description: Int?
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the view itself.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_icon_text_navigation, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], onItemClicked)
    }

    /**
     * Copies newData into the existing list, then notifyDataSetChanged makes every visible row
     * rebind.
     */
    internal fun updateData(newData: List<Pair<EmergencyData.EmergencyType, Uri>>) {
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }
}
