// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity, which the registry does not
// serve. The real screen lists the licences that the oss-licenses Gradle plugin gathers at build
// time; this build runs no such plugin, so the screen shows the title it was given and says so.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class OssLicensesMenuActivity : AppCompatActivity() {

    companion object {
        private var activityTitle: String? = null

        /** The title of every later launch, as in the library. */
        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityTitle?.let { title = it }
        setContentView(TextView(this).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = "No licence list: this build does not run the oss-licenses plugin that gathers it."
        })
    }
}
