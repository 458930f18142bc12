/*
 * Shows a flat list of rows built from Cell subclasses: month separators, ordinary reimbursements
 * and Payvet reimbursements. All rows use the same inflated layout, and one view holder shows or
 * hides parts of it depending on the cell's subtype. update() replaces the whole list and redraws
 * it. Views are recycled, so each reimbursement branch first resets colors, icons, tint and
 * labels, then applies the look for its status code. A tap on a reimbursement row passes that
 * row's reimbursementEntity string to the constructor's listener; separator rows drop their click
 * listener.
 */
package com.garrobex.reimbursement.presentation.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.common.R as CommonR
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.design.system.legacy.R as LegacyR
import com.garrobex.reimbursement.R

/**
 * The listener receives the tapped row's reimbursementEntity string, unchanged from the cell.
 */
class ReimbursementAdapter(private val listener: (String) -> Unit) :
    RecyclerView.Adapter<ReimbursementAdapter.GenericViewHolder>() {

    // ---------------------------------------------------
    // region DATA
    // ---------------------------------------------------

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Callers pass a Cell here; HomeViewHolder casts the argument to Cell, so any other type
         * throws ClassCastException at bind time.
         */
        abstract fun <T> bind(t: T)
    }

    /**
     * Has no members of its own and is a plain marker type. Binding branches on the three
     * subclasses with is-checks. A Cell of any other kind matches no branch, so the recycled view
     * keeps whatever the previous binding left on it.
     */
    open class Cell

    /**
     * Its monthTitle is written into tv_month_separator, and the price block is hidden for this
     * row.
     */
    data class SeparatorMonthCell(val monthTitle: String): Cell()
    /**
     * Amounts are ready-made strings shown as they are. status selects the icon, the label and the
     * colors in bind. A dateDayValue holding the literal text "null" means there is no date.
     */
    data class ReimbursementCell(
        val id: Int,
        val type: Int,
        val dateMonthValue: String,
        val dateDayValue: String,
        val givenAmount: String,
        val refundedAmount: String,
        val outstandingAmount: String,
        val status: Int,
        val reimbursementEntity: String
    ): Cell()

    /**
     * Like ReimbursementCell, but it shows advancedAmount as the main price and has its own set of
     * status codes. zeroCondition is read only for status 12.
     */
    data class PayvetCell(
        val id: Int,
        val type: Int,
        val dateMonthValue: String,
        val dateDayValue: String,
        val advancedAmount: String,
        val refundedAmount: String,
        val outstandingAmount: String,
        val zeroCondition: Boolean,
        val status: Int,
        val reimbursementEntity: String
    ): Cell()

    /**
     * Belongs to the adapter and is changed only by update(). Positions given to onBindViewHolder
     * index straight into it.
     */
    private val items = mutableListOf<Cell>()

    // endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        /**
         * getItemViewType is not overridden, so viewType is always the default and every row
         * inflates item_reimbursement into a HomeViewHolder.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reimbursement, parent, false)
        return HomeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }
    /**
     * Clears items and then copies the given elements in, so later changes to the caller's list
     * don't reach the adapter until update is called again. An empty list leaves no rows.
     * notifyDataSetChanged rebinds every visible row without diffing or item animations.
     */
    fun update(list: List<Cell>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so that bind can reach the adapter's listener.
     */
    inner class HomeViewHolder(itemView: View) : GenericViewHolder(itemView) {
        override fun <T> bind(t: T) {
            val cell = t as Cell

           if (cell is SeparatorMonthCell) {

               // The divider color is set again because a recycled view may still carry
               // payvetDivider from an earlier Payvet row.
               itemView.findViewById<View>(R.id.item_divider).setBackgroundColor(
                   ContextCompat.getColor(
                       itemView.context,
                       LegacyR.color.listDivider
                   )
               )

               // 0) SEPARATOR:Affichage du mois.
               val month = itemView.findViewById<TextView>(R.id.tv_month_separator)

               // The safe call skips the text and visibility update when the layout has no such
               // view.
               month?.let {
                   it.text = cell.monthTitle
                   it.visible()
               }

               // Hiding the price block and clearing the listener keeps a recycled reimbursement
               // row from showing its amounts or staying clickable as a separator.
               itemView.findViewById<View>(R.id.cl_cell_price).gone()
               itemView.setOnClickListener(null)

           } else if (cell is ReimbursementCell) {

               // MASQUE MOIS
               itemView.findViewById<TextView>(R.id.tv_month_separator)?.let { it.gone() }

               // AFFICHE LIGNE : ITEM
               val layout = itemView.findViewById<View>(R.id.cl_cell_price)
               layout.visible()

               // INITIALISATION
               val tvDateDay = itemView.findViewById<TextView>(R.id.tv_date_day)
               val tvDateMonth = itemView.findViewById<TextView>(R.id.tv_date_month)
               val productPrice = itemView.findViewById<TextView>(R.id.tv_value_price)
               val productState = itemView.findViewById<TextView>(R.id.tv_status_price)
               val stateDescription = itemView.findViewById<TextView>(R.id.tv_status)
               val stateLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_cell_price)
               val stateIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
               val divider = itemView.findViewById<View>(R.id.item_divider)
               val iconNext = itemView.findViewById<ImageView>(R.id.iv_next)

               // Example: dateDayValue "null" shows "-" as the day and an empty month. Any other
               // value, even an empty string, is shown as it is, together with dateMonthValue.
               if(cell.dateDayValue!="null"){
                   tvDateDay.text = cell.dateDayValue
                   tvDateMonth.text = cell.dateMonthValue
               }else{
                   tvDateDay.text = "-"
                   tvDateMonth.text = ""

               }

               // CONFIGURATION
               productPrice.text = (cell as ReimbursementCell).givenAmount
               productState.text = itemView.context.getString(CommonR.string.refund_list_label_spent)
               stateLayout.setBackgroundColor(
                   ContextCompat.getColor(
                       itemView.context,
                       LegacyR.color.white
                   )
               )
               iconNext.setImageResource(R.drawable.ic_chevron_right_payvet_grey)
               // Status 3 tints the icon with colorPrimary, so the filter must be cleared on every
               // bind, or a recycled view would keep the tint under another status.
               stateIcon.clearColorFilter()
               divider.setBackgroundColor(
                   ContextCompat.getColor(
                       itemView.context,
                       LegacyR.color.listDivider
                   )
               )
               // Price and status text go back to baseColor first, because statuses 4 and 6
               // recolor them and those colors would otherwise carry over into recycled rows.
               productPrice.setTextColor(
                   ContextCompat.getColor(
                       itemView.context,
                       LegacyR.color.baseColor
                   )
               )
               stateDescription.setTextColor(
                   ContextCompat.getColor(
                       itemView.context,
                       LegacyR.color.baseColor
                   )
               )

               // VALORISATION
               when (cell.status) {
                   // Statuses 1 and 2 share the clock icon and the pending label.
                   1,2 -> {
                       stateIcon.setImageResource(R.drawable.ic_status_clock)
                       stateDescription.text = itemView.context.getString(CommonR.string.refund_pending)
                   }

                   // Status 3 is the only ordinary status that tints the icon.
                   3 -> {
                       stateIcon?.setImageResource(LegacyR.drawable.ic_status_valid)
                       stateIcon?.setColorFilter(ContextCompat.getColor(itemView.context, LegacyR.color.colorPrimary));
                       stateDescription.text = itemView.context.getString(CommonR.string.awaiting_moula)
                   }

                   // Status 4 shows refundedAmount in place of givenAmount and colors both the
                   // price and the status text colorPrimary. It also changes the amount label to
                   // the refunded wording.
                   4 -> {
                       productPrice.setTextColor(
                           ContextCompat.getColor(
                               itemView.context,
                               LegacyR.color.colorPrimary
                           )
                       )
                       stateIcon.setImageResource(R.drawable.ic_refund_ok)
                       productPrice.text = cell.refundedAmount
                       stateDescription.setTextColor(
                           ContextCompat.getColor(
                               itemView.context,
                               LegacyR.color.colorPrimary
                           )
                       )
                       productState.text =
                           itemView.context.getString(CommonR.string.refund_list_label_refunded)
                       stateDescription.text =
                           itemView.context.getString(CommonR.string.refund_list_label_refunded)
                   }
                   // Status 6 only recolors the status text to colorSecondary; the price keeps
                   // baseColor.
                   6 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_missing_pieces)
                       stateDescription.text =
                           itemView.context.getString(CommonR.string.refund_folder_to_complete)
                       stateDescription.setTextColor(
                           ContextCompat.getColor(
                               itemView.context,
                               LegacyR.color.colorSecondary
                           )
                       )
                   }

                    // Statuses 0 and 5 both show the error icon with the not-refunded label.
                    0,5 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_error)
                       stateDescription.text = itemView.context.getString(CommonR.string.refund_not_refunded)
                   }

                   // Any status not listed falls to the empty else, which leaves the icon and
                   // status text as the recycled view last had them.
                   7 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_error)
                       stateDescription.text =
                           itemView.context.getString(CommonR.string.reimbursement_already_received)
                   }else -> {}

               }
               // A new listener is set on every bind and replaces the one from the row this view
               // showed before.
               itemView.setOnClickListener {
                   listener((cell as ReimbursementCell).reimbursementEntity)
               }
           } else if(cell is PayvetCell){
               // MASQUE MOIS
               itemView.findViewById<TextView>(R.id.tv_month_separator)?.let { it.gone() }

               // AFFICHE LIGNE : ITEM
               val layout = itemView.findViewById<View>(R.id.cl_cell_price)
               layout.visible()

               // INITIALISATION
               val tvDateDay = itemView.findViewById<TextView>(R.id.tv_date_day)
               val tvDateMonth = itemView.findViewById<TextView>(R.id.tv_date_month)
               val productPrice = itemView.findViewById<TextView>(R.id.tv_value_price)
               val productState = itemView.findViewById<TextView>(R.id.tv_status_price)
               val stateDescription = itemView.findViewById<TextView>(R.id.tv_status)
               val stateLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_cell_price)
               val stateIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
               val cellNext = itemView.findViewById<ImageView>(R.id.iv_next)
               val separator = itemView.findViewById<View>(R.id.item_divider)
               // Shadows the outer cell with a PayvetCell-typed name for the rest of this branch.
               val cell = t as PayvetCell


               // Same date rule as for ordinary reimbursements: the literal "null" shows "-" with
               // no month.
               if(cell.dateDayValue!="null"){
                   tvDateDay.text = cell.dateDayValue
                   tvDateMonth.text = cell.dateMonthValue
               }else{
                   tvDateDay.text = "-"
                   tvDateMonth.text = ""
               }

               // CONFIGURATION
               productPrice.text = cell.advancedAmount
               // The default label is the advanced amount; status 10 replaces it with the
               // declared-amount label.
               productState.text = itemView.context.getString(CommonR.string.advanced_amount)
               // The Payvet divider and background colors are set here. The ordinary branch and
               // the separator branch set their own colors back, so the two row kinds can share
               // recycled views.
               separator.setBackgroundColor(ContextCompat.getColor(itemView.context, LegacyR.color.payvetDivider))
               cellNext.setImageResource(R.drawable.ic_chevron_right_payvet_grey)
               // No Payvet status applies a color filter, but a recycled view may still carry the
               // status 3 tint from an ordinary row.
               stateIcon.clearColorFilter()
               productPrice.setTextColor(ContextCompat.getColor(itemView.context, LegacyR.color.baseColor))
               stateDescription.setTextColor(ContextCompat.getColor(itemView.context, LegacyR.color.baseColor))
               stateLayout.setBackgroundColor(ContextCompat.getColor(itemView.context, LegacyR.color.payvet))


               //VALORISATION
               when (cell.status) {

                   // Statuses 1, 2, 9 and 14 all use the Payvet clock icon; only the label tells
                   // them apart.
                   1,2 -> {
                       stateIcon.setImageResource(R.drawable.ic_status_clock_payvet)
                       stateDescription.text = itemView.context.getString(CommonR.string.refund_pending)
                   }
                   // Status 0 shows the Payvet error icon with the status-error label. Ordinary
                   // rows map 0 to the not-refunded label instead.
                   0 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_error_payvet)
                       stateDescription.text = itemView.context.getString(CommonR.string.refund_status_error)
                   }

                   // Same look as ordinary status 6, with the status text in colorSecondary.
                   6 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_missing_pieces)
                       stateDescription.text =
                           itemView.context.getString(CommonR.string.refund_folder_to_complete)
                       stateDescription.setTextColor(
                           ContextCompat.getColor(
                               itemView.context,
                               LegacyR.color.colorSecondary
                           )
                       )
                   }

                   // Statuses 7, 10 and 11 share the Payvet error icon and differ only in their
                   // labels.
                   7 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_error_payvet)
                       stateDescription.text =
                           itemView.context.getString(CommonR.string.reimbursement_already_received)
                   }
                   9 -> {
                       stateIcon.setImageResource(R.drawable.ic_status_clock_payvet)
                       stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_waiting_validation)

                   }

                   // Status 10 is the only Payvet status that also changes the amount label, here
                   // to the declared-amount wording.
                   10 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_error_payvet)
                       productState.text = itemView.context.getString(CommonR.string.reimbursement_header_amount_declared_light)
                       stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_canceled)
                   }

                   11 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_error_payvet)
                       stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_return_folder_expired)
                   }
                   // Example: status 12 with zeroCondition true shows ic_refund_ok_payvet_empty;
                   // with false it shows ic_refund_ok_payvet. The supported label is used either
                   // way.
                   12 -> {
                       if (cell.zeroCondition) {
                       stateIcon.setImageResource(R.drawable.ic_refund_ok_payvet_empty)
                   } else {
                       stateIcon.setImageResource(R.drawable.ic_refund_ok_payvet)
                   }
                   stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_supported)
                   }
                    // Status 13 is the only status that uses the cross icon.
                    13 -> {
                        stateIcon.setImageResource(R.drawable.ic_status_cross_payvet)
                        stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_not_supported)
                    }
                    14 -> {
                        stateIcon.setImageResource(R.drawable.ic_status_clock_payvet)
                        stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_debit_processing)
                    }
                   // Status 15 colors both the price and the status text payvetDarker. The
                   // baseColor reset in the Payvet setup puts them back for other statuses.
                   15 -> {
                       stateIcon.setImageResource(R.drawable.ic_refund_ok_payvet)
                       stateDescription.text = itemView.context.getString(CommonR.string.reimbursement_debited)
                       stateDescription.setTextColor(
                           ContextCompat.getColor(
                               itemView.context,
                              LegacyR.color.payvetDarker
                           )
                       )
                       productPrice.setTextColor(
                           ContextCompat.getColor(
                               itemView.context,
                               LegacyR.color.payvetDarker
                           )
                       )

                   }
                    else -> {}
                }
               // Sends the Payvet cell's reimbursementEntity, so both reimbursement kinds call the
               // same listener.
               itemView.setOnClickListener {
                   listener((cell as PayvetCell).reimbursementEntity)
               }
           }
        }
    }

    companion object{
        const val PAYVET_TYPE_ID = 2
    }

}
