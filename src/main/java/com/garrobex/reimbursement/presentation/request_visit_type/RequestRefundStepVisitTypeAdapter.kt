/*
 * Shows visit type cells as checkboxes with optional descriptions in a RecyclerView. update
 * replaces the whole list and redraws it. Tapping a row flips isChecked on the cell at that
 * position in the current list, redraws every row, then passes the bound cell to the listener.
 * Cells are mutable, so the checked state lives in the list objects that data returns.
 */
package com.garrobex.reimbursement.presentation.request_visit_type

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.garrobex.common.utils.getStringResourceByName
import com.garrobex.reimbursement.R

class RequestRefundStepVisitTypeAdapter(private val listener: (VisitTypeCell) -> Unit) :
    RecyclerView.Adapter<RequestRefundStepVisitTypeAdapter.GenericViewHolder>() {

    data class VisitTypeCell(
        val id: String?,
        val label: String?,
        val description: String?,
        var isChecked: Boolean,
        val eventType: EventType?
    )

    enum class EventType {
        ACCIDENT, ILLNESS, PREVENTION
    }

    private var items: List<VisitTypeCell> = ArrayList()


    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun <T> bind(item: T)
    }

    inner class VisitTypeCellViewHolder(itemView: View) : GenericViewHolder(itemView) {

        override fun <T> bind(item: T) {
            val cell = item as VisitTypeCell
            val switch = itemView.findViewById<MaterialCheckBox>(R.id.refund_step2_switch)
            val description = itemView.findViewById<TextView>(R.id.refund_step2_description)
            switch.text = cell.label

            cell.description?.let {
                // The description is treated as a string resource name and looked up through the
                // item's context; a null description leaves whatever text the recycled view
                // already shows.
                description.text = itemView.context.getStringResourceByName(it)
            }
            switch.isChecked = cell.isChecked
            itemView.setOnClickListener {
                items.forEachIndexed { index, visitTypeCell ->
                    if (index == adapterPosition) {
                        visitTypeCell.isChecked = !visitTypeCell.isChecked
                    }
                }
                notifyDataSetChanged()
                listener(cell)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_visit_type_switch, parent, false)
        return VisitTypeCellViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    fun update(list: List<VisitTypeCell>) {
        this.items = list
        notifyDataSetChanged()
    }

    val data: List<VisitTypeCell>
        get() = this.items
}
