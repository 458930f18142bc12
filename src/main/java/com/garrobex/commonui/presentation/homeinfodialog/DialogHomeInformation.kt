/*
 * Shows a bottom sheet that displays a home information message built from a
 * HomeInformationConfig. The config goes into the fragment arguments in newInstance and is read
 * back in onCreateView. It then fills the title, divider, title background, HTML message and
 * button label. The button's only action is to dismiss the sheet.
 */
package com.garrobex.commonui.presentation.homeinfodialog

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.garrobex.commonui.R
import com.garrobex.commonui.bottomsheet.RoundedBottomSheetDialogFragment
import com.garrobex.configuration.data.model.HomeInformationConfig

class DialogHomeInformation : RoundedBottomSheetDialogFragment() {

    companion object {
        const val HOME_INFO = "HOMEINFO"
        /**
         * Puts the config into the arguments bundle rather than a field, so the framework can hand
         * it back when it recreates the fragment; this means HomeInformationConfig has to be
         * Parcelable.
         */
        fun newInstance(homeInformation: HomeInformationConfig): DialogHomeInformation {
            val bundle = Bundle()
            bundle.putParcelable(HOME_INFO, homeInformation)
            val fragment = DialogHomeInformation()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.home_information_dialog, container, false)
        // A null here, when the fragment was built without newInstance, leaves the text fields
        // null and passes null into each Color.parseColor call below.
        val homeInformation = arguments?.getParcelable<HomeInformationConfig>(HOME_INFO)
        val ctx = context
        //Title
        view.findViewById<TextView>(R.id.tv_title_bottom).apply {
            this.text = homeInformation?.title
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for strings it cannot parse, so a bad color in the config
            // stops the view from being built.
            this.setTextColor(Color.parseColor(homeInformation?.titleColor));
        }
        view.findViewById<View>(R.id.view_divider).apply {
            setBackgroundColor(Color.parseColor(homeInformation?.titleDividerColor))
        }
        view.findViewById<LinearLayout>(R.id.ll_title).apply {
            val drawable: Drawable = background
            // BlendModeColorFilter only exists from API 29, so older devices use the PorterDuff
            // overload. Both use SRC_ATOP, which colors only the pixels the background already
            // draws, so its shape stays the same.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter =
                    BlendModeColorFilter(
                        Color.parseColor(homeInformation?.titleBackgroundColor),
                        BlendMode.SRC_ATOP
                    )
            } else {
                drawable.setColorFilter(
                    Color.parseColor(homeInformation?.titleBackgroundColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        //Text
        view.findViewById<TextView>(R.id.tv_status).run {
            // Renders the message as HTML, so markup in the config, such as bold text or line
            // breaks, shows as formatting instead of literal tags.
            this.text = Html.fromHtml(homeInformation?.message, Html.FROM_HTML_MODE_LEGACY)
        }

        //Buttons
        view.findViewById<Button>(R.id.bt_ok).apply {
            this.setOnClickListener {
                dismiss()
            }
            this.text = homeInformation?.button
        }

        return view
    }

}
