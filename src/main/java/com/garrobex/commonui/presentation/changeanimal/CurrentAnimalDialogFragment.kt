/*
 * Shows the currently selected animal in a dialog pinned to the top of the screen, with a pulsing
 * highlight view. onCreateView inflates the layout and builds an endless scale animator, but only
 * if the layout has a pulse view. onViewCreated wires the close button and observes the view
 * model's current-animal LiveData; each non-null value fills the card through fillItemChooseAnimal
 * and then launches startAnimation. startAnimation runs the pulse for ANIMATION_DURATION, then
 * cancels and hides it, and onStart sizes and places the dialog window.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.nonNullObserve

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.makeramen.roundedimageview.RoundedImageView
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.commonui.R
import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.setWidthPercent
import com.garrobex.commonui.utils.visible

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.garrobex.common.R as CommonR
import com.garrobex.design.system.legacy.R as LegacyR

class CurrentAnimalDialogFragment : DialogFragment() {

    private var pulseView: ImageView? = null
    /**
     * Assigned only in onCreateView when pulseView was found, so both animation methods check
     * pulseView before touching it.
     */
    private lateinit var scaleDown: ObjectAnimator

    private val switchManagerViewModel by viewModel<SwitchAnimalSwitchManagerViewModel>()

    companion object {

        // The arguments Bundle is attached but left empty; all data arrives through the view
        // model.
        fun createInstance(): CurrentAnimalDialogFragment {
            val fragment = CurrentAnimalDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        // Milliseconds, so the pulse runs for 30 seconds before startAnimation stops it.
        private const val ANIMATION_DURATION = 30000L

        // Looks up the name initial, image and title by id under root, so root must contain all
        // three views.
        fun fillItemChooseAnimal(root: View, animalId: String, animalName: String?, isAlive: Boolean) {
            val context = root.context
            val unusedColor = ContextCompat.getColor(context, LegacyR.color.dimColor)
            val baseColor = ContextCompat.getColor(context, LegacyR.color.baseColor)

            val tvAnimalNameFirstLetter = root.findViewById<TextView>(R.id.animalSwitchTextView)
            val animalImage = root.findViewById<RoundedImageView>(R.id.animalSwitchImageview)
            val tvTitle = root.findViewById<TextView>(R.id.current_animal_dialog_textview_title)
            val animalPhotoPath = animalId.photoUri(context)
            val sharedPrefCustomerName = animalName

            // The name is put into the label string first, and then the markdown bold markers are
            // turned into styled text.
            tvTitle.text = tvTitle.context
                .getString(CommonR.string.animal_promote_label_1, sharedPrefCustomerName)
                .formatMarkdownBoldText()
            if (isAlive) {
                animalImage.alpha = 1.0f
                tvTitle.setTextColor(baseColor)
                // A living animal with no photo URI gets its first letter drawn over a base-color
                // fill.
                if (animalPhotoPath == null) {
                    // Хочу отобразить первую букву имени вместо фото
                    tvAnimalNameFirstLetter!!.visible()
                    tvAnimalNameFirstLetter.text = sharedPrefCustomerName?.first().toString()
                    animalImage.setImageResource(LegacyR.color.baseColor)
                } else {
                    // Убираю текст и отображаю фото
                    tvAnimalNameFirstLetter!!.gone()

                    // Both caches are skipped, so each bind reads the photo again instead of
                    // showing an earlier cached copy.
                    Glide
                        .with(animalImage)
                        .load(animalPhotoPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(animalImage)
                }
            } else {
                // A non-living animal is always shown dimmed with its initial, even when a photo
                // exists: half alpha, dim border and title, and a flat dim-color image.
                animalImage.alpha = 0.5f
                animalImage.setBorderColor(unusedColor)
                tvTitle.setTextColor(unusedColor)

                tvAnimalNameFirstLetter!!.visible()
                tvAnimalNameFirstLetter.text = sharedPrefCustomerName?.first().toString()
                animalImage.setImageDrawable(ColorDrawable(unusedColor))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.dialog_fragment_current_animal, container)
        pulseView = root.findViewById(R.id.pulseView)

        if (pulseView != null) {
            // Both axes grow to 1.5 times their size over 500 ms and then shrink back in REVERSE
            // mode, so one full pulse takes 1000 ms and repeats forever.
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5f) // Увеличение по оси X
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5f) // Увеличение по оси Y
            scaleDown = ObjectAnimator.ofPropertyValuesHolder(pulseView, scaleX, scaleY)
            scaleDown.duration = 500
            scaleDown.repeatCount = ObjectAnimator.INFINITE
            scaleDown.repeatMode = ObjectAnimator.REVERSE
            // Lets the enlarged pulse view draw past the root's outline instead of being cut off
            // at its edge.
            root.clipToOutline = false
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card views are looked up inside this ConstraintLayout, not the whole dialog view.
        val root = view.findViewById<ConstraintLayout>(R.id.constraintCurrentContract)
        view.findViewById<Button>(R.id.current_animal_dialog_button).apply {
            setOnClickListener {
                dismiss()
            }
        }

        nonNullObserve(switchManagerViewModel.currentAnimalLiveData) {
            if (it != null) {
                fillItemChooseAnimal(
                    root = root,
                    animalId = it.id,
                    animalName = it.name,
                    isAlive = it.isAlive
                )
                // Each emission starts a new 30-second pulse cycle.
                CoroutineScope(Dispatchers.Main).launch {
                    startAnimation()
                }
            }
        }
    }

    suspend fun startAnimation() {
        // The animator and view visibility are changed on the main thread.
        withContext(Dispatchers.Main) {
            val pulseView = this@CurrentAnimalDialogFragment.pulseView
            if (pulseView != null) {
                pulseView.visible()
                scaleDown.start()
                // The delay suspends without blocking for ANIMATION_DURATION, after which
                // execution returns to Main to cancel and hide the pulse.
                withContext(Dispatchers.IO) {
                    delay(ANIMATION_DURATION)
                }
                scaleDown.cancel()
                pulseView.gone()
            }
        }
    }

    /**
     * Stops the pulse at once. cancel leaves the scale where it stopped, but the view is hidden
     * anyway.
     */
    suspend fun stopAnimation() {
        withContext(Dispatchers.Main) {
            val pulseView = this@CurrentAnimalDialogFragment.pulseView
            if (pulseView != null) {
                scaleDown.cancel()
                pulseView.gone()
            }
        }
    }

    /**
     * The window exists by onStart. Its transparent background lets the layout's own shape show,
     * and the dialog spans full width, wraps its height and sits top-center.
     */
    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        val windowAttributes: WindowManager.LayoutParams? = window?.attributes
        // Moves the dialog down by the dp3 dimension converted to pixels, or by 0 when there is no
        // context.
        val offsetY = context?.resources?.getDimension(LegacyR.dimen.dp3)?.toInt() ?: 0
        windowAttributes?.y = offsetY
        window?.attributes = windowAttributes

        // Установка ширины
        setWidthPercent(90)
    }
}
