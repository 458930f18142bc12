/*
 * Shows a force-update screen whose status text and button label come from
 * ForceUpdateDialogViewModel's forceUpdateStatus. Clicking the button either opens the app's store
 * listing or, when isDevEnv("production") returns true, shows a message dialog instead. The view
 * model is resolved lazily through Koin, so its loading starts at the first access to viewModel in
 * onCreate.
 */
package com.garrobex.presentation.dynamic_dialog.force_update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.nonNullObserve
import com.garrobex.configuration.utils.isDevEnv
import com.garrobex.commonui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForceUpdateActivity : AppCompatActivity(R.layout.activity_force_update) {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ForceUpdateActivity::class.java)
        }
    }

    private val viewModel by viewModel<ForceUpdateDialogViewModel>()
    private lateinit var tvStatus: TextView
    private lateinit var btGoToStore: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout passed to the constructor is inflated during super.onCreate, so the views can
        // only be looked up after that call.
        tvStatus = findViewById(R.id.tv_status)
        btGoToStore = findViewById(R.id.bt_go_to_store)

        nonNullObserve(viewModel.forceUpdateStatus) { data ->
            tvStatus.text = data?.description
            btGoToStore.text = data?.button
            // The listener is set again on each new status, replacing the previous one.
            btGoToStore.setOnClickListener {
                if (isDevEnv("production")) {
                    showDialogRecette()
                } else {
                    goToGooglePlay()
                }
            }
        }
    }

    private fun goToGooglePlay() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // The store screen opens in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(goToMarket)
    }

    private fun showDialogRecette() {
        AlertDialog.Builder(this)
            .setMessage("This is a testing version. Ask development team which is the latest version of test. In production, you are redirected to Google Play")
            .show()
    }
}
