/*
 * Custom ConstraintLayout that inflates its own child layout and exposes the download icon,
 * progress bar and title as public nullable properties for callers to use directly. The properties
 * are set in init right after inflation. showProgressBar switches the icon and the progress bar
 * together, and detaching clears two of the references.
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

class ReimbursementReturnDownloadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var ivRefundDownload: AppCompatImageView? = null
    var pgDownloader: ProgressBar? = null
    var detailDownloadTitle: AppCompatTextView? = null

    init {
        inflate(context, R.layout.reimbursement_detail_return_download_layout, this)
        ivRefundDownload = findViewById(R.id.return_icon)
        pgDownloader = findViewById(R.id.pg_downloader_return)
        detailDownloadTitle = findViewById(R.id.payvet_file_return_link)
    }

    /**
     * Passes show straight to the progress bar and does the opposite to the icon: show = true
     * makes the icon invisible, false makes it visible again.
     */
    fun showProgressBar(show: Boolean) {
        pgDownloader?.visible(show)
        if (show) {
            ivRefundDownload?.invisible()
        } else {
            ivRefundDownload?.visible()
        }
    }

    /**
     * After this the safe calls in showProgressBar do nothing for the cleared views.
     */
    override fun onDetachedFromWindow() {
        pgDownloader = null
        ivRefundDownload = null
        super.onDetachedFromWindow()
    }
}
