/*
 * Shows a list of animals as rows and reports the tapped row's id to the listener given to the
 * constructor. Callers pass a full list of Cell to update, which replaces the stored list and
 * redraws every row. onBindViewHolder then hands each Cell to AnimalViewHolder.bind, which sets
 * the name and contract text, picks colours from the alive and active flags, and either loads a
 * photo with Glide or shows the name's first letter. There is only one view type, so every holder
 * is an AnimalViewHolder.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.common.R as commonR
import com.garrobex.design.system.legacy.R as legacyR

class AnimalAdapter(private val listener: (String) -> Unit) :
    RecyclerView.Adapter<AnimalAdapter.GenericViewHolder>() {

    /**
     * Base holder with a generic bind, so onBindViewHolder can pass any item, and each subclass
     * casts the value to the type it expects.
     */
    abstract class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun <T> bind(data: T)
    }

    /**
     * Row data for one animal. The id goes to the click listener and is used to look up the photo,
     * and isAlive and isActive choose how the row looks in bind.
     */
    data class Cell(
        val id: String,
        val animalName: String,
        val animalAge: String?,
        val animalBreed: String?,
        val contractName: String?,
        val contractNumber: String?,
        val isCurrent: Boolean,
        val isAlive: Boolean,
        val isActive: Boolean,
    )

    /**
     * Inner so its click handler can reach the adapter's listener. The colours are resolved once
     * per holder and reused on every bind, since holders are recycled across rows.
     */
    inner class AnimalViewHolder(itemView: View) : GenericViewHolder(itemView) {
        private val whiteColor: Int = ContextCompat.getColor(itemView.context, legacyR.color.white)
        private val barColor = ContextCompat.getColor(itemView.context, legacyR.color.barColor)
        private val baseColor = ContextCompat.getColor(itemView.context, legacyR.color.baseColor)
        private val primaryColor =
            ContextCompat.getColor(itemView.context, legacyR.color.colorPrimary)
        private val dimColor = ContextCompat.getColor(itemView.context, legacyR.color.dimColor)
        private val transparent =
            ContextCompat.getColor(itemView.context, android.R.color.transparent)

        /**
         * Casts data to Cell, so passing any other type throws ClassCastException.
         */
        override fun <T> bind(data: T) {
            val cell = data as Cell
            val id = cell.id
            val photoUri = id.photoUri(itemView.context)
            val label = itemView.findViewById<TextView>(R.id.label)
            val noImageLabelView = itemView.findViewById<TextView>(R.id.textView)
            val imageView = itemView.findViewById<RoundedImageView>(R.id.imageView)
            val contractNumber = itemView.findViewById<TextView>(R.id.contractNumberItem)
            val contractName = itemView.findViewById<TextView>(R.id.contractNameItem)
            label.text = cell.animalName

            itemView.setOnClickListener {
                listener.invoke(cell.id)
            }

            contractNumber.text = cell.contractNumber
            contractName.text = cell.contractName

            // Only rows that are both alive and active get the white background and full image
            // opacity. Any other row gets a dimmed label and the resigned suffix. A row that is
            // not alive also gets its image at half opacity and a transparent border, whatever
            // isActive is.
            if (cell.isAlive && cell.isActive) {
                imageView.setBorderColor(primaryColor)
                label.setTextColor(baseColor)
                itemView.setBackgroundColor(whiteColor)
                imageView.alpha = 1.0f
                label.setTextColor(ContextCompat.getColor(itemView.context, legacyR.color.baseColor))
            } else {
                label.setTextColor(dimColor)
                itemView.setBackgroundColor(barColor)
                imageView.setBorderColor(primaryColor)
                label.text =
                    "${cell.animalName} ${itemView.context.getString(commonR.string.general_resigned)}"
                if (!cell.isAlive) {
                    itemView.setBackgroundColor(barColor)
                    imageView.alpha = 0.5f
                    imageView.setBorderColor(transparent)
                }
            }

            // With no photo, any pending Glide load is cleared first, so a request started for a
            // previous row cannot later fill this recycled image view. The letter placeholder
            // needs a non-empty animalName, because first() throws on an empty string.
            when (photoUri) {
                null -> {
                    noImageLabelView.visible()
                    Glide.with(imageView).clear(imageView)
                    noImageLabelView.text = cell.animalName.first().toString()
                    imageView.setImageResource(legacyR.color.lightGreen2)
                }

                else -> {
                    // Both disk and memory caching are turned off, so each bind loads the photo
                    // from photoUri again.
                    noImageLabelView.gone()
                    Glide.with(imageView)
                        .load(photoUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView)
                }
            }
        }
    }

    /**
     * Replaced as a whole by update and never changed in place.
     */
    private var items: List<Cell> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return AnimalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_switch_animal, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id.hashCode().toLong()

    /**
     * Keeps the list it is given rather than a copy, and redraws all rows because no per-item
     * changes are worked out.
     */
    fun update(animals: List<Cell>) {
        items = animals
        notifyDataSetChanged()
    }
}
