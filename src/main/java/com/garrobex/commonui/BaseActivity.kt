/*
 * Activities extending this base report a screen view to the tagging plan while they are in the
 * foreground: onResume starts it and onPause stops it, but only when a subclass overrides
 * screenName with a non-null value.
 */
package com.garrobex.commonui

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Screens
import org.koin.android.ext.android.getKoinScope

/**
 * BaseActivity, the parent class of activities that report their screen views to the tagging plan.
 **/
abstract class BaseActivity(@LayoutRes contentLayoutId: Int, tag: String? = null) : AppCompatActivity(contentLayoutId) {

    companion object {
        const val FINGERPRINT_TAG = "Fingerprint"
    }

    /**
     * Resolved from the Koin scope only on first access, then reused by both lifecycle callbacks.
     */
    val taggingPlan: TaggingPlan by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoinScope().get<TaggingPlan>(qualifier = null, parameters = null) }

    private var internalTag: String? = tag
    val tag: String?
        get() = internalTag

    open val screenName: Screens? = null

    override fun onResume() {
        super.onResume()
        screenName?.let { taggingPlan.startScreenView(it) }
    }

    override fun onPause() {
        super.onPause()
        screenName?.let { taggingPlan.stopScreenView(it) }
    }
}
