/*
 * Boots the app's Application and finds its launcher activity through the package manager. It then
 * seeds a BackendStandIn with one client and points every API base-URL preference at that server.
 * Only after that does it build the activity, draw its decor view into a bitmap and walk the view
 * tree for visible text. The preferences are committed before the activity is built, so anything
 * that reads those keys at start sees the BackendStandIn's URLs. GlobalContext.get() throws unless
 * Koin is already started, so the Application must have started it before the test body runs.
 */
package com.garrobex

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrobex.backend.BackendStandIn
import com.garrobex.common.di.DOCUMENTS_API_BASE_URL
import com.garrobex.common.di.PAYVET_XAPI_BASE_URL
import com.garrobex.common.di.SALESFORCE_API_BASE_URL
import com.garrobex.common.di.SALESFORCE_CUSTOMER_API_BASE_URL
import com.garrobex.common.di.XAPI_BASE_URL
import com.garrobex.common.di.XAPI_IBAN_BASE_URL
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app under Robolectric, its host here: the manifest's Application, then the launcher
 * activity, its back ends served by the back-end stand-in (the base-URL settings point at it).
 * Saves a screenshot to target/start.png and prints the visible text. Run by the README's start
 * command, not by the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Started ${app.javaClass.name}")
        // Only MAIN/LAUNCHER activities of this package are queried, and firstOrNull takes the
        // first; it is null when the manifest declares none.
        val launcher = app.packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), 0
        ).firstOrNull()
        // Returns before the back end is started, so there is nothing to shut down on this path.
        if (launcher == null) {
            println("No launcher activity in the build yet")
            return
        }
        val backend = BackendStandIn().start()
        // The README's example user: owner code 1234AB, password "secret", with Rex insured.
        backend.addContract(backend.addAnimal(backend.addClient("1234AB", "secret", "Ana", "Diaz"), "Rex"), "P-1", 0, "Premium")
        // commit() writes synchronously, unlike apply(), so the values are stored before the
        // activity below is built; the three XAPI-style keys share "/api/", the Salesforce keys
        // use the root and documents use "/contracts/".
        GlobalContext.get().get<SharedPreferences>().edit()
            .putString(XAPI_BASE_URL, backend.url("/api/"))
            .putString(XAPI_IBAN_BASE_URL, backend.url("/api/"))
            .putString(PAYVET_XAPI_BASE_URL, backend.url("/api/"))
            .putString(SALESFORCE_API_BASE_URL, backend.url("/"))
            .putString(SALESFORCE_CUSTOMER_API_BASE_URL, backend.url("/"))
            .putString(DOCUMENTS_API_BASE_URL, backend.url("/contracts/"))
            .commit()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.activityInfo.name) as Class<Activity>
        // setup() drives the activity through create, start, post-create, resume and visible in
        // one call.
        val activity = Robolectric.buildActivity(type).setup().get()
        // Runs the main-looper tasks posted during setup, such as layout, so the view tree is
        // settled before it is drawn.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has not been
        // measured and reports a width or height of 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect; the target directory must
        // already exist relative to the working directory or the stream cannot be opened.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${type.simpleName} saved to target/start.png; its text:")
        printText(root)
        backend.shutdown()
    }

    /**
     * Depth-first over the tree; a view that is not VISIBLE is skipped together with all its
     * children, blank texts are dropped, and EditTexts count as TextViews, so their typed content
     * is printed too.
     */
    private fun printText(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printText(view.getChildAt(i))
    }
}
