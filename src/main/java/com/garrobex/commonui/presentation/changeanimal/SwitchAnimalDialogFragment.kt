/*
 * Shows a top-anchored dialog where the user picks an animal to switch to. The activity-scoped
 * view model receives the chosen id. The fragment-scoped switch manager supplies the
 * current-animal header, the list cells, whether the resigned-contracts switch is shown, and its
 * checked state. Toggling the switch sends the new state to the switch manager, and the state
 * observer then reloads the list with that flag. The companion helpers bind a name, contract text
 * and avatar (photo, initial or dimmed placeholder) into a row or header view.
 */
package com.garrobex.commonui.presentation.changeanimal

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.nonNullObserve
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.switchmaterial.SwitchMaterial
import com.makeramen.roundedimageview.RoundedImageView
import com.garrobex.common.domain.repository.client.photoUri
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.R
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.setWidthPercent
import com.garrobex.commonui.utils.visible
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import com.garrobex.common.R as CommonR
import com.garrobex.design.system.legacy.R as DesignR

class SwitchAnimalDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so the selection made here reaches other screens that share this
     * view model instance.
     */
    private val viewModel: SwitchAnimalFragmentViewModel by viewModel<SwitchAnimalFragmentViewModel>(
        ownerProducer = { requireActivity() })
    /**
     * Scoped to this fragment, so the list and switch state are dropped when the dialog goes away.
     */
    private val switchManagerViewModel: SwitchAnimalSwitchManagerViewModel by viewModel()

    private lateinit var recyclerView: RecyclerView

    /**
     * Built once per fragment instance. A row click passes the animal id to the activity-scoped
     * view model and then dismisses, so every selection closes the dialog.
     */
    private val animalAdapter: AnimalAdapter by lazy {
        AnimalAdapter {
            Timber.d("animal id:$it")
            viewModel.onAnimalSelected(it)
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_animal, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        val switchHeaderClose = view.findViewById<ImageView>(R.id.switchHeaderClose)
        val itemChooseAnimal = view.findViewById<ConstraintLayout>(R.id.item_choose_animal)
        val animalDialogProgressBar = view.findViewById<MyProgressBar>(R.id.animalDialogProgressBar)
        val swichResignedContracts = view.findViewById<SwitchMaterial>(R.id.switch_resigned_contracts)
        recyclerView.adapter = animalAdapter


        switchHeaderClose.setOnClickListener {
            dismiss()
        }

        // A null current animal hides the header row. Otherwise a Cell is built with the age
        // computed only when a birth date exists, and with isActive true if at least one contract
        // is active.
        nonNullObserve(switchManagerViewModel.currentAnimalLiveData) {
            it?.apply {
                val cell = AnimalAdapter.Cell(
                    id,
                    name,
                    dateOfBirth?.run { dateToAge(requireContext()) },
                    breed.getTranslation(),
                    contractName,
                    contractNumber,
                    isCurrent,
                    isAlive,
                    contracts.any { it.isActive })
                fillItemChooseAnimal(
                    itemChooseAnimal,
                    cell.id,
                    cell.animalName,
                    cell.contractName,
                    cell.contractNumber,
                    cell.isAlive,
                    cell.isActive
                )
                setAnimalSwitchImageView(view, cell)
                itemChooseAnimal.visible()
            } ?: itemChooseAnimal.gone()

        }
        // The progress bar is hidden on the first emission, including an empty list. The adapter
        // receives a mutable copy rather than the emitted list itself.
        nonNullObserve(switchManagerViewModel.cellsLiveData) {
            animalDialogProgressBar.gone()
            animalAdapter.update(it.toMutableList())
        }

        nonNullObserve(switchManagerViewModel.switchVisibleLiveData) { visible ->
            if (visible) {
                swichResignedContracts.visible()
            } else {
                swichResignedContracts.gone()
            }

        }

        // The new state is only handed to the view model here, and loading happens in the observer
        // below. Because CompoundButton only notifies listeners when the value actually changes,
        // setting isChecked back from that observer does not start a loop.
        swichResignedContracts.setOnCheckedChangeListener { buttonView, isChecked ->
            switchManagerViewModel.setCheckedState(isChecked)
        }

        nonNullObserve(switchManagerViewModel.showResignedContractsLiveData) { checked ->
            swichResignedContracts.isChecked = checked
            // Runs on every emission of the flag, including the value already held when
            // observation starts, so the list reloads each time the switch state changes.
            switchManagerViewModel.load(checked)
        }


    }

    companion object {

        fun createInstance(): SwitchAnimalDialogFragment {
            return SwitchAnimalDialogFragment().apply {
                arguments = Bundle()
            }
        }

        /**
         * Binds one row. A living animal gets the base text colour, full opacity, and either its
         * photo or its initial on a green placeholder. Any other animal gets the dim colour, half
         * opacity, a dim border and its initial. The contract name gets the resigned suffix unless
         * the animal is both alive and active. For example, a contract named Basic with no active
         * contract becomes Basic followed by the resigned string.
         */
        fun fillItemChooseAnimal(
            root: View,
            animalId: String,
            animalName: String?,
            contractName: String?,
            contractNumber: String?,
            isAlive: Boolean,
            isActive: Boolean,
        ) {
            val dimColor = ContextCompat.getColor(root.context, DesignR.color.dimColor)
            val baseColor = ContextCompat.getColor(root.context, DesignR.color.baseColor)

            val textView = root.findViewById<TextView>(R.id.textView)
            val imageView = root.findViewById<RoundedImageView>(R.id.imageView)

            val animalNameT = root.findViewById<TextView>(R.id.animalName)
            val contractNameT = root.findViewById<TextView>(R.id.contractName)
            val contractNumberT = root.findViewById<TextView>(R.id.contractNumber)

            val photoUri = animalId.photoUri(root.context)

            animalNameT.text = animalName
            contractNameT.text = contractName
            contractNumberT.text = contractNumber

            if (isAlive == true) {
                animalNameT.setTextColor(baseColor)
                imageView.alpha = 1f

                if (photoUri == null) {
                    textView.visible()
                    textView.text = "${animalName?.first()}"
                    // With no photo, a colour resource fills the image so the initial in textView
                    // sits on a solid background.
                    imageView.setImageResource(DesignR.color.lightGreen2)
                } else {
                    textView.gone()

                    // Both caches are skipped, so each bind reads the photo from its URI again and
                    // a replaced file at the same URI shows up.
                    Glide
                        .with(imageView)
                        .load(photoUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView)
                }
            } else {
                animalNameT.setTextColor(dimColor)
                imageView.alpha = 0.5f
                imageView.setBorderColor(dimColor)
                textView.visible()
                textView.text = "${animalName?.first()}"
                imageView.setImageDrawable(ColorDrawable(dimColor))

            }

            if (isAlive == true && isActive) {
                contractNameT.text = contractName
            } else {
                contractNameT.text = "${contractName}${contractNameT.context.getString(CommonR.string.general_resigned)}"
            }
        }

        /**
         * Uses the same avatar rules as fillItemChooseAnimal, but for the header's own image and
         * text ids. It leaves name colour and contract text untouched, since fillItemChooseAnimal
         * sets those.
         */
        fun setAnimalSwitchImageView(root: View, animal: AnimalAdapter.Cell) {
            val photoUri = animal.id.photoUri(root.context)
            val textView = root.findViewById<TextView>(R.id.animalSwitchTextView)
            val imageView = root.findViewById<RoundedImageView>(R.id.animalSwitchImageview)
            val dimColor = ContextCompat.getColor(root.context, DesignR.color.dimColor)

            if (animal.isAlive == true) {
                imageView.alpha = 1f
                if (photoUri == null) {
                    textView.visible()
                    textView.text = "${animal.animalName.first()}"
                    imageView.setImageResource(DesignR.color.lightGreen2)
                } else {
                    textView.gone()
                    Glide
                        .with(imageView)
                        .load(photoUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imageView)
                }
            } else {

                imageView.alpha = 0.5f
                imageView.setBorderColor(dimColor)
                textView.visible()
                textView.text = "${animal.animalName.first()}"
                imageView.setImageDrawable(ColorDrawable(dimColor))
            }
        }
    }

    /**
     * Window changes are made in onStart because the dialog's window exists by then. The
     * transparent background lets the layout draw its own shape. The vertical offset is the dp3
     * dimension converted to pixels and truncated, or 0 without a context. The width is then set
     * through setWidthPercent with 90.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        val layoutParams = dialog?.window?.attributes
        val topOfSwitch = context?.resources?.getDimension(DesignR.dimen.dp3)?.toInt() ?: 0
        layoutParams?.y = topOfSwitch
        dialog?.window?.attributes = layoutParams
        setWidthPercent(90)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field that outlives the view. Detaching it stops the adapter
        // from keeping a reference to the destroyed RecyclerView.
        recyclerView.adapter = null
    }


}
