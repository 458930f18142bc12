/*
 * A card that inflates its own header layout and fills it from an AnimalEntity. bind copies the
 * name, contract number and contract name into text views and uses Glide to load the animal's
 * photo into the round image view.
 */
package com.garrobex.reimbursement.presentation.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.reimbursement.R
import de.hdodenhof.circleimageview.CircleImageView

class AnimalHeaderCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        // The layout is attached to this card itself, which is why bind can find the child views
        // with findViewById.
        inflate(context, R.layout.reimbursement_detail_animal_header_card, this)
    }

    fun bind(animalEntity: AnimalEntity) {
        findViewById<TextView>(R.id.tv_animal_name).text = animalEntity.name
        findViewById<TextView>(R.id.tv_contrat_number).text = animalEntity.contractNumber
        findViewById<TextView>(R.id.tv_contrat_type).text = animalEntity.contractName
        val uri = animalEntity.id.photoUri(context)
        val animalCiv = findViewById<CircleImageView>(R.id.civ_animal)
        // The photo is loaded only when photoUri returns a uri and the animal is alive; otherwise
        // the image view keeps whatever the layout or an earlier bind put there.
        if (uri != null && animalEntity.isAlive) {
            // Both the disk and memory caches are skipped, so each bind reads the file at the uri
            // again and picks up a new photo stored under the same uri.
            Glide.with(animalCiv)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(animalCiv)
        }

    }
}
