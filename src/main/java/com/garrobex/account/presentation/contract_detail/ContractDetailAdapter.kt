/*
 * Shows a contract's details as a RecyclerView list built from four kinds of cells: section
 * headers, a contract summary, label/value rows and a download button. `update` compares the new
 * cell list with the current one using `DiffCallback`, which matches cells by `id`, then replaces
 * `items` and sends the changes to the RecyclerView. For each position, `getItemViewType` turns
 * the cell's class into a number from 0 to 3, `onCreateViewHolder` inflates the matching layout,
 * and each holder's `bind` casts the cell back to its own type. `ItemViewHolder` also reads the
 * shared `items` list to look at the next row, so `items` must be up to date whenever binding
 * happens.
 */
package com.garrobex.account.presentation.contract_detail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.lightenColor
import com.garrobex.commonui.utils.visible
import com.garrobex.design.system.legacy.R as baseR
import timber.log.Timber

/**
 * `listener` receives an `ItemCell` id when its info icon is tapped, and `downloadListener`
 * receives a `DownloadCell`'s `contractId` when its button is tapped.
 */
class ContractDetailAdapter(
    private val listener: (String) -> Unit,
    private val downloadListener: (String) -> Unit,
) : RecyclerView.Adapter<ContractDetailAdapter.GenericViewHolder>() {

    /**
     * The id is nullable and serves as the cell's identity both for diffing and for `getItemId`;
     * two cells whose ids are both null count as the same item.
     */
    interface Cell {
        val id: String?
    }

    data class HeaderCell(override val id: String, val value: String) : Cell

    data class DownloadCell(override val id: String, val contractId: String) : Cell

    data class ContractCell(
        override val id: String,
        val name: String?,
        val color: String?,
        val price: String?,
        val hidePrice: Boolean,
        val animalId: String?,
    ) : Cell

    /**
     * With the default values, the row shows only the top and bottom texts, with no right text and
     * no info icon.
     */
    data class ItemCell(
        override val id: String?,
        val top: String,
        val bottom: String?,
        val right: String? = null,
        val showInfo: Boolean = false,
        val rightBaseColor: Boolean = false,
        val color: String? = null,
    ) : Cell

    /**
     * Only `update` replaces this list; holders read it while binding to check the neighbouring
     * row.
     */
    private var items: List<Cell> = arrayListOf()

    inner class ButtonViewHolder(itemView: View) : GenericViewHolder(itemView) {
        private val download: TextView = itemView.findViewById(R.id.download)

        override fun <T> bind(t: T) {
            // The cast throws if the cell type does not match the holder, so it depends on
            // `getItemViewType` and `onCreateViewHolder` using the same numbers.
            t as DownloadCell
            download.setOnClickListener {
                downloadListener(t.contractId)
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : GenericViewHolder(itemView) {

        private val textTop: TextView = itemView.findViewById(R.id.textTop)
        private val textBottom: TextView = itemView.findViewById(R.id.textBottom)
        private val textRight: TextView = itemView.findViewById(R.id.textRight)

        private val imageRight: ImageView = itemView.findViewById(R.id.imageRight)
        private val separator: View = itemView.findViewById(R.id.separator)

        /**
         * Both colours are resolved once when the holder is created and then reused for every
         * recycled bind.
         */
        private val colorPrimary = ContextCompat.getColor(
            textRight.context,
            baseR.color.colorPrimary
        )
        private val baseColor = ContextCompat.getColor(
            textRight.context,
            baseR.color.baseColor
        )

        override fun <T> bind(t: T) {
            t as ItemCell

            textTop.text = t.top
            textBottom.text = t.bottom

            // A blank bottom text, including whitespace only, hides the view; the text is still
            // assigned first, so a hidden view may hold whitespace.
            if (t.bottom.isNullOrBlank()) {
                textBottom.gone()
            } else {
                textBottom.visible()
            }

            // This check uses `isNullOrEmpty`, so a right text made only of spaces stays visible,
            // unlike the bottom text. The text is set only in the visible branch, so a hidden view
            // may keep an older value.
            if (t.right.isNullOrEmpty()) {
                textRight.gone()
            } else {
                textRight.visible()
                textRight.text = t.right
            }

            if (t.showInfo) {
                imageRight.visible()
            } else {
                imageRight.gone()
            }

            // The click handler is set again on every bind, replacing the one from the previous
            // cell; a tap on a cell with a null id does nothing.
            imageRight.setOnClickListener {
                t.id?.let { listener(it) }
            }

            // The colour is set in both branches because a recycled holder would otherwise keep
            // the previous cell's colour.
            if (t.rightBaseColor) {
                textRight.setTextColor(baseColor)
            } else {
                textRight.setTextColor(colorPrimary)
            }

            // No separator when the next row starts a new section
            if (adapterPosition + 1 < items.size && (
                        items[adapterPosition + 1] is HeaderCell || items[adapterPosition + 1] is ContractCell
                        )
            ) {
                // For example, with [Header, Item, Item, Header], the row at position 2 hides its
                // separator because a Header follows, while the last row in the list always shows
                // its separator.
                separator.gone()
            } else {
                separator.visible()
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : GenericViewHolder(itemView) {

        private val header: TextView = itemView.findViewById(R.id.header)

        override fun <T> bind(t: T) {
            t as HeaderCell

            header.text = t.value
        }
    }

    inner class ContractViewHolder(itemView: View) : GenericViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val contractName: TextView = itemView.findViewById(R.id.contractName)
        private val contractPrice: TextView = itemView.findViewById(R.id.contractPrice)

        /**
         * A `#` is added in front of the input, so the value must come without one, for example
         * "FF8800". If parsing fails, the error is logged and black is used.
         */
        private fun parseColor(str: String): Int {
            return try {
                Color.parseColor("#$str")
            } catch (e: Exception) {
                Timber.e("Error, could not parse color: $str")
                Color.BLACK
            }
        }

        private fun updateContractNameColor(color: Int) {
            // The name's background is a left-to-right gradient from the cell colour to the result
            // of `lightenColor(0.15)`.
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    color,
                    color.lightenColor(0.15)
                )
            )

            gradient.cornerRadius = 0f

            contractName.background = gradient
        }

        override fun <T> bind(t: T) {
            t as ContractCell

            contractName.text = t.name
            contractPrice.text = t.price

            // When no colour is given, both the gradient and the price text fall back to
            // `baseColor`.
            t.color?.let {
                val colorInt = parseColor(it)
                updateContractNameColor(colorInt)

                contractPrice.setTextColor(colorInt)
            } ?: run {
                updateContractNameColor(
                    ContextCompat.getColor(
                        itemView.context,
                        baseR.color.baseColor
                    )
                )
                contractPrice.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        baseR.color.baseColor
                    )
                )
            }

            if (t.hidePrice) {
                contractPrice.gone()
            } else {
                contractPrice.visible()
            }

            // The image is shown only when both `animalId` and its `photoUri` are non-null. Disk
            // and memory caching are both turned off, so every bind loads the photo from its
            // source.
            t.animalId?.let {
                val preview = it.photoUri(itemView.context)

                preview?.let {
                    imageView.visible()
                    Glide.with(imageView)
                        .load(preview)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView)
                } ?: imageView.gone()
            } ?: imageView.gone()
        }
    }

    abstract class GenericViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun <T> bind(t: T)
    }

    /**
     * `bind` is generic, so any cell can be passed in here; each holder casts it to its own type.
     */
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) = holder.bind(items[position])

    /**
     * The row id is the hash code of the cell id, with 0 for a null id; two different ids can end
     * up with the same number.
     */
    override fun getItemId(position: Int) = items[position].id?.hashCode()?.toLong() ?: 0L

    /**
     * These numbers must match the branches in `onCreateViewHolder`; a `Cell` of any other type
     * throws.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is HeaderCell -> 0
            is ContractCell -> 1
            is ItemCell -> 2
            is DownloadCell -> 3
            else -> throw IllegalArgumentException("type not handled: ${items[position]}")
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder =
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header, parent, false)
                HeaderViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contract, parent, false)
                ContractViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_top_bottom, parent, false)
                ItemViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_download, parent, false)
                ButtonViewHolder(view)
            }
            else -> throw IllegalArgumentException("type not handled: $viewType")
        }

    override fun getItemCount() = items.size

    /**
     * The diff is computed on the calling thread against the old list. `items` has to be replaced
     * before the updates are dispatched, so that any rebinds and separator checks read the new
     * list.
     */
    fun update(clubs: List<Cell>) {
        val diffCallback = DiffCallback(items, clubs)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items = clubs
        diffResult.dispatchUpdatesTo(this)
    }

    class DiffCallback(
        private val oldList: List<Cell>,
        private val newList: List<Cell>
    ) :
        DiffUtil.Callback() {

        /**
         * Cells are treated as the same row when their ids are equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].id == newList[newItemPosition].id

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Data-class equality compares every field, so a change to any field rebinds that row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition] == newList[newItemPosition]
    }
}
