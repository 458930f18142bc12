/*
 * A download row made of an icon, a progress bar and a title. showProgressBar toggles between the
 * spinner and the icon, and isPayvet switches the title text and icon to shared resources. When
 * the view detaches it drops its references to the spinner and the icon.
 */
package com.garrobex.reimbursement.presentation.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrobex.commonui.utils.invisible
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R

class ReimbursementDownloadLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var ivRefundDownload: AppCompatImageView? = null
    var pgDownloader: ProgressBar? = null
    var detailDownloadTitle: AppCompatTextView? = null

    init {
        ConstraintLayout.inflate(context, R.layout.reimbursement_detail_download_layout, this)
        ivRefundDownload = findViewById(R.id.iv_refund_download)
        pgDownloader = findViewById(R.id.pg_downloader)
        detailDownloadTitle = findViewById(R.id.detail_download_title)
    }

    /**
     * The spinner follows the flag, and the icon takes the opposite state, so only one of the two
     * is shown at a time.
     */
    fun showProgressBar(visible: Boolean) {
        pgDownloader?.visible(visible)
        if (visible) {
            ivRefundDownload?.invisible()
        }else {
            ivRefundDownload?.visible()
        }
    }

    /**
     * Takes its title string from the common module and its icon from the design-system legacy
     * module; nothing in this class switches them back.
     */
    fun isPayvet() {
        detailDownloadTitle?.text = context?.getString(com.garrobex.common.R.string.reimbursement_notification_support)
        ivRefundDownload?.setImageResource(com.garrobex.design.system.legacy.R.drawable.ic_icon_download_docs_green)
    }

    /**
     * Once these are null, showProgressBar does nothing and isPayvet only updates the title,
     * because init is not run again if the view is re-attached.
     */
    override fun onDetachedFromWindow() {
        pgDownloader = null
        ivRefundDownload = null
        super.onDetachedFromWindow()
    }
}
