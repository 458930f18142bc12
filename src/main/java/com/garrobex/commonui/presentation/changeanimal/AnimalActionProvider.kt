/*
 * Supplies a toolbar action view that shows the selected animal as a round avatar and runs
 * listener when tapped. The listener is looked up at click time, but currentAnimal is read only
 * once, while the view is built, so it must be set before creation. A living animal with a photo
 * URI has its image loaded by Glide without disk or memory caching. Otherwise the first letter of
 * the name is shown, and an animal not alive gets half alpha and a dimmed border.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ActionProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible

class AnimalActionProvider(context: Context) : ActionProvider(context) {
    /**
     * Looked up on each click, so it may be replaced after the view exists.
     */
    var listener: (() -> Unit)? = null
    /**
     * Changing this later does not refresh an already built view.
     */
    var currentAnimal: AnimalAdapter.Cell? = null

    private var scaleDown: ObjectAnimator? = null

    override fun onCreateActionView(): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.switch_animal_action_provider, null)
        val textView = view.findViewById<TextView>(R.id.textView)
        val imageView = view.findViewById<RoundedImageView>(R.id.image)

        view.setOnClickListener { listener?.invoke() }

        val textColor = ContextCompat.getColor(context, com.garrobex.design.system.legacy.R.color.black)
        // Null when no animal is set; otherwise the URI that photoUri derives from the animal id.
        val uri = currentAnimal?.id?.let { it.photoUri(view.context) }
        // A null animal or isAlive false both take the dimmed branch.
        if (currentAnimal?.isAlive == true) {
            textView.setTextColor(textColor)
            imageView.alpha = 1.0f
            imageView.borderColor = ContextCompat.getColor(view.context, com.garrobex.design.system.legacy.R.color.colorPrimary)

            if (uri == null) {
                textView.visible()
                // For the name "Rex" this shows "R"; with no animal or name it shows "null", and
                // an empty name makes first() throw.
                textView.text = currentAnimal?.animalName?.first().toString()
                imageView.borderColor = ContextCompat.getColor(view.context, com.garrobex.design.system.legacy.R.color.colorPrimary)
            } else {
                textView.gone()
                // Both Glide caches are bypassed, so each build reads the image from the URI
                // again.
                Glide.with(imageView)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView)
            }
        } else {
            textView.setTextColor(textColor)
            imageView.alpha = 0.5f
            imageView.borderColor = ContextCompat.getColor(view.context, com.garrobex.design.system.legacy.R.color.dimColor)

            // The initial is shown even when a photo URI exists, since this branch never loads the
            // image.
            textView.visible()
            textView.text = currentAnimal?.animalName?.first().toString()
        }

        return view
    }
}
