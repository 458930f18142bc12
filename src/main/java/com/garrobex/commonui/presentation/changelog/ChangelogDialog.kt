/*
 * Shows a changelog in a rounded bottom sheet. newInstance stores the Parcelable changelog in the
 * fragment arguments under CHANGELOG. onCreateView reads it back to fill the title, subtitle,
 * warning, signature and button texts, and renders the description from HTML. Dismissing the sheet
 * by any route asks ChangelogViewModel to mark the changelog as seen.
 */
package com.garrobex.commonui.presentation.changelog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.garrobex.commonui.R
import com.garrobex.commonui.bottomsheet.RoundedBottomSheetDialogFragment
import com.garrobex.configuration.data.model.Changelog
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangelogDialog : RoundedBottomSheetDialogFragment() {

    /**
     * These view references stay null until onCreateView assigns them.
     */
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tvDescription: TextView? = null
    private var tvSignature: TextView? = null
    private var tvWarning: TextView? = null
    private var btOk: Button? = null

    private val viewModel: ChangelogViewModel by viewModel()

    /** Lifecycle **/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves the fragment to attach the returned view to its
        // container.
        val view: View = inflater.inflate(R.layout.changelog_dialog, container, false)

        tvTitle = view?.findViewById(R.id.tv_title)
        tvSubtitle = view?.findViewById(R.id.tv_subtitle)
        tvDescription = view?.findViewById(R.id.tv_description)
        tvSignature = view?.findViewById(R.id.tv_signature)
        tvWarning = view?.findViewById(R.id.tv_warning)
        btOk = view?.findViewById(R.id.bt_ok)

        // If the arguments or the key are missing, changelog is null. Every text is then set to
        // null, and the sheet still shows and can be dismissed.
        val changelog: Changelog? = arguments?.getParcelable(CHANGELOG)
        tvTitle?.text = changelog?.title
        tvWarning?.text = changelog?.warningMessage
        tvSubtitle?.text = changelog?.subtitle
        tvDescription?.text = changelog?.description?.let {
            // Legacy mode separates block-level HTML elements with blank lines.
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        tvSignature?.text = changelog?.signature
        btOk?.text = changelog?.button
        btOk?.setOnClickListener {
            dismiss()
        }

        return view
    }

    /**
     * Runs for every dismissal, whether by the OK button, a swipe or a tap outside, so the seen
     * flag is set in each of these cases.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.setHasBeenSeen()
        super.onDismiss(dialog)
    }

    /** Instances **/

    companion object {
        const val CHANGELOG: String = "Changelog"

        /**
         * Passing the changelog through arguments rather than a field lets the framework restore
         * it when it recreates the fragment.
         */
        fun newInstance(changelog: Changelog): ChangelogDialog {
            val bundle = Bundle()
            bundle.putParcelable(CHANGELOG, changelog)
            val fragment = ChangelogDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
