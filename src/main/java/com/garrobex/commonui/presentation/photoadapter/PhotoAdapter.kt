/*
 * Keeps an ordered list of attached items and a trailing add marker, and binds each position
 * either as an add cell or as a file cell. Adding and deleting rewrite the list and redraw
 * everything with notifyDataSetChanged; a delete also reports the removed item to the listener.
 * Taps on cells reach the listener with the adapter position read at click time.
 */
package com.garrobex.commonui.presentation.photoadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import java.io.File

/**
 * The documents joined to a form: one cell per file (a thumbnail, or the name of a PDF) with a
 * delete button, followed by an add cell ([EMPTY_SLOT]) while fewer than [max] files are held.
 * [urlPrefix] names the cells (view tags "prefix_index").
 */
class PhotoAdapter(
    private val listener: IClick,
    private val max: Int = Int.MAX_VALUE,
    private val urlPrefix: String? = null,
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    interface IClick {
        fun onShowAddItemDialog(index: Int)
        fun onSelected(index: Int, photoUrl: Any)
        fun onDeleted(photoUrl: Any)
    }

    companion object {
        /** The add cell's entry in [dataSource]. */
        const val EMPTY_SLOT = "ES"
    }

    /** The files held, in order, and the add cell last while there is room. */
    val dataSource: MutableList<Any> = mutableListOf(EMPTY_SLOT)

    /**
     * The marker is removed and put back last only while there is room: with max 3, adding the
     * third file gives size 3, so no add cell follows. add itself does not check max; it relies on
     * the add cell being gone once the list is full.
     */
    fun add(item: Any) {
        dataSource.remove(EMPTY_SLOT)
        dataSource.add(item)
        if (dataSource.size < max) dataSource.add(EMPTY_SLOT)
        notifyDataSetChanged()
    }

    /**
     * Removing any file frees a slot, so the marker is put back at the end if it was missing; the
     * listener hears of the removal after the list is redrawn.
     */
    private fun delete(position: Int) {
        val item = dataSource.removeAt(position)
        if (EMPTY_SLOT !in dataSource) dataSource.add(EMPTY_SLOT)
        notifyDataSetChanged()
        listener.onDeleted(item)
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.photo_image)
        private val label: TextView = itemView.findViewById(R.id.photo_label)
        private val deleteButton: View = itemView.findViewById(R.id.photo_delete)

        fun bind(item: Any, position: Int) {
            // Tags use the bound position: prefix "doc" gives "doc_0", "doc_1"; a null prefix
            // makes the tag start with "null".
            itemView.tag = "${urlPrefix}_$position"
            if (item == EMPTY_SLOT) {
                // Cells are recycled, so any earlier Glide request is cleared before the add label
                // is shown.
                Glide.with(image).clear(image)
                image.setImageDrawable(null)
                label.setText(com.garrobex.common.R.string.generic_join_document)
                label.visible()
                deleteButton.gone()
                // bindingAdapterPosition is read on click, so the index stays correct after items
                // have moved.
                itemView.setOnClickListener { listener.onShowAddItemDialog(bindingAdapterPosition) }
            } else {
                // Only a File whose extension is pdf, in any case, counts as a PDF; a non-File
                // gives null, which equals treats as not a PDF, so it goes to Glide.
                val isPdf = (item as? File)?.extension.equals("pdf", ignoreCase = true)
                if (isPdf) {
                    Glide.with(image).clear(image)
                    image.setImageDrawable(null)
                    label.text = (item as File).name
                    label.visible()
                } else {
                    label.gone()
                    Glide.with(image).load(item).into(image)
                }
                deleteButton.visible()
                deleteButton.setOnClickListener { delete(bindingAdapterPosition) }
                itemView.setOnClickListener { listener.onSelected(bindingAdapterPosition, item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.commonui_item_photo, parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) = holder.bind(dataSource[position], position)

    override fun getItemCount(): Int = dataSource.size
}
