/*
 * Runs a two-screen document-sending flow in its own NavHost, starting on the form screen. The
 * form can return to the account menu, open a web view with a string, or push the progress screen.
 * Both screens receive the same SendDocumentViewModel, so state the form sets is still there on
 * the progress screen.
 */
package com.garrobex.account.presentation.send_document

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garrobex.account.presentation.send_document.form.SendDocumentFormStatefull
import com.garrobex.account.presentation.send_document.send_form.SendFormStateful
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun SendDocumentNavigation(
    onNavigateBackToAccountMenu: () -> Unit,
    onNavigateToWebView: (String) -> Unit,
) {
    val navController = rememberNavController()
    // This is resolved once, outside the NavHost, so both destinations get one shared instance
    // rather than one each.
    val sendDocumentViewModel = koinViewModel<SendDocumentViewModel>()

    NavHost(
        navController = navController,
        startDestination = SendDocumentRoutes.SEND_DOCUMENT_FORM.route
    ) {
        composable(route = SendDocumentRoutes.SEND_DOCUMENT_FORM.route) {
            SendDocumentFormStatefull(
                viewModel = sendDocumentViewModel,
                onNavigateBackToAccountMenu = {
                    onNavigateBackToAccountMenu()
                },
                onNavigateToPending = {
                    navController.navigate(
                        route = SendDocumentRoutes.SEND_DOCUMENT_PROGRESS.route
                    )
                },
                navigateToWebView = {
                    onNavigateToWebView(it)
                }
            )
        }
        composable(route = SendDocumentRoutes.SEND_DOCUMENT_PROGRESS.route) {
            // Closing here leaves the whole flow through the outer callback instead of going back
            // to the form.
            SendFormStateful(
                viewModel = sendDocumentViewModel,
                onCloseClicked = {
                    onNavigateBackToAccountMenu()
                }
            )
        }
    }
}
