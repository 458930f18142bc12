/*
 * Shows one step of a refund request as a RecyclerView list of header, clinic and vet rows, each a
 * Cell subtype. getItemViewType maps each cell class to view type 0, 1 or 2, and
 * onCreateViewHolder inflates the matching holder, so the two when blocks must stay in step.
 * update replaces the whole list and redraws it. Clicks on clinic and vet rows go to the listener,
 * but only vet rows change the selection themselves.
 */
package com.garrobex.reimbursement.presentation.request_refund_clinic_step

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrobex.common.R as SharedR
import com.garrobex.common.di.OTHER_STRUCTURE_ID
import com.garrobex.reimbursement.R

class RequestRefundClinicStepAdapter(private val listener: (Cell) -> Unit) : RecyclerView.Adapter<RequestRefundClinicStepAdapter.GenericViewHolder>() {

    /**
     * Replaced as a whole by update and empty until then, so getItemCount is 0 before the first
     * update.
     */
    private var items: List<Cell> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GenericViewHolder {
        return when (viewType) {
            0 -> {
                RadioHeaderCellViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_request_reimbursement_header, parent, false))
            }
            1 -> {
                RadioClinicCellViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_radio_list, parent, false))
            }
            2 -> {
                RadioVetCellViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_radio_list, parent, false))
            }
            else -> {
                throw IllegalArgumentException("type not handled: $viewType")
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is HeaderCell -> 0
            is RadioClinicCell -> 1
            is RadioVetCell -> 2
            else -> throw IllegalArgumentException("type not handled: $item")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val item = items[position]
        // getItemViewType already paired this holder type with the item's class, so each bind cast
        // matches.
        when (holder) {
            is RadioClinicCellViewHolder -> holder.bind(item)
            is RadioHeaderCellViewHolder -> holder.bind(item)
            is RadioVetCellViewHolder -> holder.bind(item)
        }
    }

    fun update(list: List<Cell>) {
        this.items = list
        notifyDataSetChanged()
    }

    data class HeaderCell(val label: Int) : Cell
    data class RadioVetCell(val id: String?, val label: Any, var isSelected: Boolean, var tag: String?, val index: Int) : Cell
    data class RadioClinicCell(val id: String?, val label: String?, var isSelected: Boolean, var weight: Int, var tag: String?, val index: Int) : Cell

    inner class RadioHeaderCellViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun <T> bind(t: T) {
            val cell = t as HeaderCell
            val header = itemView.findViewById<TextView>(R.id.refund_step1_header)
            header.text = itemView.context.getString(cell.label)
        }
    }

    inner class RadioVetCellViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun <T> bind(t: T) {
            val cell = t as RadioVetCell
            // A null tag clears any tag left on a recycled row.
            itemView.tag = cell.tag
            val label = itemView.findViewById<TextView>(R.id.refund_step1_list_label)
            val radio = itemView.findViewById<RadioButton>(R.id.refund_step1_list_radio)
            // A String label is shown as is and an Int is read as a string resource. Any other
            // type leaves the previous text in place.
            when (cell.label) {
                is String -> label.text = cell.label
                is Int -> label.text = itemView.context.getString(cell.label)
            }
            radio.isChecked = cell.isSelected
            itemView.setOnClickListener {
                // The listener runs before the flags below change, so it still sees the old
                // isSelected values.
                listener(cell)
                // Marks only the vet row at the clicked position as selected and leaves clinic
                // rows alone. For example, a click at position 3 sets that RadioVetCell true and
                // every other RadioVetCell false, then a full redraw updates the radios.
                items.forEachIndexed { index, it ->
                    (it as? RadioVetCell)?.let {
                        it.isSelected = adapterPosition == index
                    }
                }
                notifyDataSetChanged()
            }
        }
    }

    inner class RadioClinicCellViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun <T> bind(t: T) {
            val cell = t as RadioClinicCell
            itemView.tag = cell.tag
            val label = itemView.findViewById<TextView>(R.id.refund_step1_list_label)
            val radio = itemView.findViewById<RadioButton>(R.id.refund_step1_list_radio)
            // The row with OTHER_STRUCTURE_ID shows the shared "other structure" text instead of
            // its own label.
            label.text = if (cell.id == OTHER_STRUCTURE_ID) {
                itemView.context.getString(SharedR.string.clinic_other_structure)
            } else cell.label
            radio.isChecked = cell.isSelected
            // No isSelected flag changes here, so the radio only moves after update supplies cells
            // with new flags.
            itemView.setOnClickListener {
                listener(cell)
            }
        }
    }

    /**
     * The generic bind lets onBindViewHolder pass any Cell. Each subclass casts it to its own cell
     * type and throws ClassCastException on a mismatch.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun <T> bind(t: T)
    }
    interface Cell
}
