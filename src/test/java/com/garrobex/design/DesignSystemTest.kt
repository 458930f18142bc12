/*
 * Renders one of each design-system component inside CDATheme in a bare ComponentActivity, then
 * checks every Text in the semantics tree against an expected list. composeRoot finds the Compose
 * root below the window's decor view. texts walks the unmerged semantics tree depth-first, taking
 * a node's own text before its children's text, so the expected list follows the Column's order.
 * Strings that come from resource ids are looked up through the activity's resources, so the
 * expected values match whatever locale it runs in.
 */
package com.garrobex.design

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.garrobex.design.system.core.R
import com.garrobex.design.system.core.components.DsButton
import com.garrobex.design.system.core.components.DsHeader
import com.garrobex.design.system.core.components.DsSnackbars
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.design.system.core.screens.ErrorScreen
import com.garrobex.design.system.core.theme.CDATheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The design system's components the screens call, rendering their text under Robolectric. */
@RunWith(RobolectricTestRunner::class)
class DesignSystemTest {

    @Test
    fun componentsRenderTheirText() {
        // setup takes the activity through to resumed, so setContent has a window to attach the
        // composition to.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CDATheme {
                Column {
                    DsTexts.HeadlineSmall(text = "Headline")
                    DsTexts.TitleSmall(text = "Title")
                    DsTexts.BodyLarge(text = "Large")
                    DsTexts.BodyMedium(text = "Medium")
                    DsTexts.BodySmall(text = "Small")
                    DsTexts.Markdown(text = AnnotatedString("Marked"))
                    DsButton.PrimaryButton(text = "Send", tagId = "send", onClick = {})
                    DsButton.TextButton(text = "Later", tagId = "later", onClick = {})
                    DsHeader.BackTitleHeaderOneAction(
                        title = R.string.files_upload_document_title, accessibilityDescription = R.string.error_generic_button,
                        onNavigationClick = {}, actionIcon = Icons.Filled.Close, actionClick = {}
                    )
                    DsSnackbars.SnackbarError(message = "Failed", actionLabel = "Retry", tagId = "retry", actionClick = {})
                    // The error screen's title and button strings close the expected list, in that
                    // order.
                    ErrorScreen(title = R.string.error_generic_title, buttonText = R.string.error_generic_button) {}
                }
            }
        }
        // This runs the pending main-looper work, so the composition and its semantics exist
        // before they are read.
        ShadowLooper.idleMainLooper()

        val res = activity.resources
        assertEquals(
            listOf("Headline", "Title", "Large", "Medium", "Small", "Marked", "Send", "Later",
                res.getString(R.string.files_upload_document_title), "Failed", "Retry",
                res.getString(R.string.error_generic_title), res.getString(R.string.error_generic_button)),
            texts(composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        )
    }

    /**
     * This is a depth-first search that returns the first view implementing ViewRootForTest, or
     * null if the hierarchy has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    /**
     * The traversal is pre-order. A node's Text list (empty when the property is absent) comes
     * before its children's, so siblings keep their composition order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
