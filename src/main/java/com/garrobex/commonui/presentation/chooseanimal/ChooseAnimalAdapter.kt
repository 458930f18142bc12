/*
 * Shows a selectable list of animals with their contract details, and greys out deceased, inactive
 * or ineligible entries. update() replaces the cell list and updateEligibility() stores the
 * client's eligibility, and each of them rebinds every row. AnimalViewHolder.bind fills the texts,
 * selection stroke and photo or initial for each Cell. A tap re-flags which shared Cell is
 * selected, refreshes the list and passes the cell to the listener. Rows whose contract has
 * ineligibility reasons get a nested reasons list and a non-interactive card, and other rows get
 * back the card defaults the holder captured when it was created.
 */
package com.garrobex.commonui.presentation.chooseanimal

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import com.garrobex.common.R as CommonR
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.design.system.legacy.R as LegacyR

/**
 * The listener receives the Cell whose row was tapped.
 */
class ChooseAnimalAdapter(private val listener: (Cell) -> Unit) :
        RecyclerView.Adapter<ChooseAnimalAdapter.GenericViewHolder>() {

    /**
     * Only selected is mutable: the row click handler rewrites it in place on the Cell objects
     * held in items.
     */
    data class Cell(
            val id: String, //The unique id of the animal<br/>
            val contractId: String, //The contract ID associated to this cell<br/>
            val animalName: String, //The animal name<br/>
            val animalAge: String?, //The animal age<br/>
            val animalBreed: String?, //The animal breed<br/>
            val contractName: String?, //The contract name<br/>
            val contractNumber: String?,//The contract number<br/>
            val contractColor: Int?,//The contract color<br/>
            var selected: Boolean = false,//If is selected on list<br/>
            val isAlive: Boolean,//If is alive<br/>
            val isActive: Boolean,//If is active<br/>
            val isEligible: Boolean,//If is eligible<br/>
            val cancelDate: String?,//Canceled date<br/>
            val tag: String? = null,//The view tag<br/>
            val indexInList: Int
    )

    /**
     * Stays null until updateEligibility is called, and while it is null no row shows a reasons
     * list.
     */
    private var elegibility: ClientEligibilityEntity? = null
    private var items: List<Cell> = emptyList()
    private var radioMode: Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val itemView =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_choose_animal, parent, false)
        return AnimalViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The item id is the String hash of the cell id, so cells with equal ids get equal item ids.
     */
    override fun getItemId(position: Int): Long {
        return items[position].id.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateEligibility(clientEligibility: ClientEligibilityEntity) {
        elegibility = clientEligibility
        notifyDataSetChanged()
    }

    fun update(clubs: List<Cell>) {
        // The list is kept by reference, so later selection changes also show up in the caller's
        // Cell objects.
        items = clubs
        notifyDataSetChanged()
    }

    fun setRadioMode() {
        radioMode = true
        notifyDataSetChanged()
    }

    inner class AnimalViewHolder(itemView: View) : GenericViewHolder(itemView) {

        private val barColor: Int
        private val dimColor: Int
        private val primaryColor: Int

        /**
         * Initializers run in declaration order, so these colours are resolved before the views
         * below are looked up.
         */
        init {
            barColor = ContextCompat.getColor(itemView.context, LegacyR.color.barColor)
            dimColor = ContextCompat.getColor(itemView.context, LegacyR.color.dimColor)
            primaryColor = ContextCompat.getColor(itemView.context, LegacyR.color.colorPrimary)
        }

        private val animalName: TextView = itemView.findViewById(R.id.animalName)
        private val animalAge: TextView = itemView.findViewById(R.id.animalAge)
        private val animalBreed: TextView = itemView.findViewById(R.id.animalBreed)
        private val contractNumber: TextView = itemView.findViewById(R.id.contractNumber)
        private val contractName: TextView = itemView.findViewById(R.id.contractName)

        private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

        private val imageView: RoundedImageView = itemView.findViewById(R.id.imageView)
        private val textView: TextView = itemView.findViewById(R.id.textView)
        private val cardView: MaterialCardView = itemView.findViewById(R.id.choose_animal_cardView)

        private val listView: ListView =
                itemView.findViewById(R.id.choose_animal_cardView_eligibility_list)

        /**
         * These are snapshots of the layout's untouched state, taken once per holder before any
         * bind, so the eligible branch of bind can undo what an earlier ineligible cell changed on
         * a recycled holder.
         */
        private val nameColors: ColorStateList = animalName.textColors
        private val listHeight: Int = listView.layoutParams.height
        private val cardClickable: Boolean = cardView.isClickable
        private val cardFocusable: Boolean = cardView.isFocusable
        private val cardElevation: Float = cardView.cardElevation
        private val cardRipple: ColorStateList = cardView.rippleColor
        private val itemFocusable: Boolean = itemView.isFocusable

        @SuppressLint("SetTextI18n")
        override fun <T> bind(item: T) {
            // Unchecked cast: bind is only called with items[position], which is always a Cell.
            val cell = item as Cell
            animalName.text = cell.animalName
            animalAge.text = cell.animalAge
            animalBreed.text = cell.animalBreed
            contractNumber.text = cell.contractNumber
            radioButton.isChecked = cell.selected
            itemView.tag = cell.tag
            // A selected cell gets a 5-pixel primary-coloured stroke, and unselected cells have
            // the stroke removed.
            if (cell.selected) {
                cardView.strokeColor = primaryColor
                cardView.strokeWidth = 5
            } else {
                cardView.strokeWidth = 0
            }

            // The listener is replaced on every bind so that it captures the cell currently shown.
            // Setting it also makes itemView clickable again after an earlier ineligible bind
            // turned that off.
            itemView.setOnClickListener {
                if (radioMode) {
                    val position = adapterPosition
                    // During pending layout changes the holder can have no position, and the tap
                    // is then ignored.
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // For example, with ids A, B, C and a tap on B, the flags become false, true,
                    // false. Every cell that shares B's id would be flagged.
                    items.forEach { it.selected = it.id == items[position].id }
                    notifyDataSetChanged()
                    listener.invoke(cell)
                } else {
                    listener.invoke(cell)
                }
            }

            // A null photo falls back to the first letter of the name on a solid background.
            val photo = cell.id.photoUri(itemView.context)
            if (cell.isAlive) {
                itemView.setBackgroundColor(barColor)
                animalName.setTextColor(nameColors)
                imageView.alpha = 1f
                imageView.borderColor = primaryColor
                if (photo == null) {
                    textView.visible()
                    // animalName must not be empty, because first() throws on an empty string.
                    textView.text = "${cell.animalName.first()}"
                    imageView.setImageResource(LegacyR.color.lightGreen2)
                } else {
                    textView.gone()
                    // Both caches are skipped, so each bind reads the photo again instead of
                    // reusing a stored copy.
                    Glide.with(imageView)
                            .load(photo)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(imageView)
                }
            } else {
                animalName.setTextColor(dimColor)
                imageView.alpha = 0.5f
                imageView.borderColor = dimColor
                textView.visible()
                textView.text = "${cell.animalName.first()}"
                imageView.setImageDrawable(ColorDrawable(dimColor))
            }

            // Deceased or inactive cells are half transparent and have the resigned label appended
            // to their contract name.
            if (cell.isAlive && cell.isActive) {
                cardView.alpha = 1f
                contractName.text = cell.contractName
            } else {
                cardView.alpha = 0.5f
                contractName.text =
                        cell.contractName +
                                contractName.context.getString(CommonR.string.general_resigned)
            }

            // Reason keys of the ineligible contracts matching this cell's contract
            val eligible = elegibility?.ineligibleContracts
            // Example: contractId "12" matches an ineligible contract whose id prints as 12 and
            // whose reasons have keys x and y, giving [x, y]. Reasons from every matching contract
            // are merged.
            val ineligiblePreventionKeys: List<String>? =
                    eligible?.filter { it.id.toString() == cell.contractId }
                            ?.flatMap { it.reasons }
                            ?.map { it.key }

            // Both a null result (no eligibility loaded) and an empty list go to the restoring
            // branch.
            if (ineligiblePreventionKeys?.isNotEmpty() == true) {
                val preventRenewAdapter = ChooseAnimalReasonsAdapter(
                        itemView.context,
                        ineligiblePreventionKeys
                )
                listView.adapter = preventRenewAdapter
                // The nested ListView is given the combined height of its children because it sits
                // inside a recycled row.
                preventRenewAdapter.setListViewHeightBasedOnChildren(listView)

                // The card is made inert. The 0.7 alpha replaces the 0.5 or 1 set above.
                cardView.isClickable = false
                cardView.isFocusable = false
                cardView.cardElevation = 0F
                cardView.alpha = 0.7F
                // An empty listener makes the card consume taps, so they do not reach itemView's
                // selection handler.
                cardView.setOnClickListener { }
                cardView.rippleColor = ColorStateList.valueOf(Color.TRANSPARENT)

                listView.setBackgroundColor(Color.TRANSPARENT)
                itemView.isClickable = false
                itemView.isFocusable = false
            } else {
                // Undoes every change the ineligible branch made, using the snapshots taken at
                // holder creation.
                listView.adapter = null
                listView.layoutParams.height = listHeight
                listView.requestLayout()
                cardView.setOnClickListener(null)
                cardView.isClickable = cardClickable
                cardView.isFocusable = cardFocusable
                cardView.cardElevation = cardElevation
                cardView.rippleColor = cardRipple
                itemView.isFocusable = itemFocusable
            }
        }
    }

    /**
     * Base holder with an unchecked generic bind. Each subclass casts the item to the type it
     * expects.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun <T> bind(item: T)
    }
}
