/*
 * Turns a list of Cells into inflated step items. update swaps in the whole list and rebinds every
 * item, and bind derives each item's look only from its Cell.
 */
package com.garrobex.commonui.presentation.wizard

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.commonui.R
import com.garrobex.design.system.legacy.R as LegacyR

/**
 * The wizard's steps side by side: each shows its number on a bar, in the primary colour once
 * reached, in bold for the current one.
 */
class WizardTopAdapter : RecyclerView.Adapter<WizardTopAdapter.StepViewHolder>() {

    /**
     * DONE and CURRENT both count as reached and share the primary colour; only CURRENT differs,
     * by its bold text.
     */
    enum class State { DONE, CURRENT, TO_COME }

    data class Cell(val number: Int, val state: State)

    /**
     * Replaced only by update, and empty at first, so nothing shows until the first list arrives.
     */
    private var items: List<Cell> = emptyList()

    class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val number: TextView = itemView.findViewById(R.id.wizard_step_number)
        private val bar: View = itemView.findViewById(R.id.wizard_step_bar)

        fun bind(cell: Cell) {
            val context = itemView.context
            // Example: at step 2 of 3, cells 1 (DONE) and 2 (CURRENT) get the primary colour and
            // cell 3 (TO_COME) gets the light base colour.
            val reached = cell.state != State.TO_COME
            val color = ContextCompat.getColor(context, if (reached) LegacyR.color.colorPrimary else LegacyR.color.lightBaseColor)
            number.text = cell.number.toString()
            number.setTextColor(color)
            // A null typeface keeps the current family. The NORMAL branch is needed because a
            // recycled holder may still be bold from an earlier CURRENT cell.
            number.setTypeface(null, if (cell.state == State.CURRENT) Typeface.BOLD else Typeface.NORMAL)
            bar.setBackgroundColor(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder =
        StepViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.commonui_item_wizard_step, parent, false))

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    fun update(cells: List<Cell>) {
        items = cells
        // The list is not diffed, so every item rebinds and no change animations run.
        notifyDataSetChanged()
    }
}
