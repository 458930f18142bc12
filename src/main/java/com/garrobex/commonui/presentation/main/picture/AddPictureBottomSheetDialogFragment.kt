/*
 * Shows a bottom sheet with camera, gallery, PDF and cancel rows. Each source row dismisses the
 * sheet and then runs the callback given to createInstance, while cancel only dismisses.
 */
package com.garrobex.commonui.presentation.main.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrobex.commonui.R
import com.garrobex.commonui.bottomsheet.RoundedBottomSheetDialogFragment

/**
 * Asks where a document comes from: the camera, the gallery or a PDF file. The sheet closes and
 * then calls the callback of the choice.
 */
class AddPictureBottomSheetDialogFragment : RoundedBottomSheetDialogFragment() {

    /** Kept in fields only, so a sheet recreated by the system calls none of them. */
    private var cameraCallback: (() -> Unit)? = null
    private var galleryCallback: (() -> Unit)? = null
    private var pdfCallback: (() -> Unit)? = null

    companion object {
        fun createInstance(
            cameraCallback: () -> Unit,
            galleryCallback: () -> Unit,
            pdfCallback: () -> Unit
        ): AddPictureBottomSheetDialogFragment = AddPictureBottomSheetDialogFragment().apply {
            this.cameraCallback = cameraCallback
            this.galleryCallback = galleryCallback
            this.pdfCallback = pdfCallback
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.commonui_add_picture_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row is found by id in the inflated layout; the callback fields are read when a row
        // is tapped, not when the listener is set.
        view.findViewById<View>(R.id.add_picture_camera).setOnClickListener { choose(cameraCallback) }
        view.findViewById<View>(R.id.add_picture_gallery).setOnClickListener { choose(galleryCallback) }
        view.findViewById<View>(R.id.add_picture_pdf).setOnClickListener { choose(pdfCallback) }
        view.findViewById<View>(R.id.add_picture_cancel).setOnClickListener { dismiss() }
    }

    /**
     * The sheet is dismissed before the callback runs; with a null callback, as after recreation,
     * the tap only closes the sheet.
     */
    private fun choose(callback: (() -> Unit)?) {
        dismiss()
        callback?.invoke()
    }
}
