/*
 * Builds a Material 3 top app bar with a transparent container, a title drawn in the theme's
 * onBackground color, an optional navigation button and an optional action button. Each button is
 * composed only when its icon argument is non-null. The navigation icon is a drawable resource
 * loaded with painterResource, while the action icon is an ImageVector.
 */
package com.garrobex.design.system.core.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The title and accessibility description are string resource IDs resolved during composition. If
 * actionClick is null, tapping an enabled action button does nothing. When isActionEnabled is
 * false the button stays visible but cannot be pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DsHeaderImpl(
    modifier: Modifier,
    @StringRes title: Int,
    @StringRes accessibilityDescription: Int,
    @DrawableRes navigationIcon: Int? = null,
    onNavigationClick: () -> Unit,
    actionIcon: ImageVector? = null,
    actionClick: (() -> Unit)? = null,
    isActionEnabled: Boolean = true
) {
    // Only the container color overrides the medium top app bar defaults.
    TopAppBar(
        title = {
            DsTexts.BodyLarge(
                text = stringResource(title),
                color = MaterialTheme.colorScheme.onBackground
            )
        },
        modifier = modifier,
        navigationIcon = {
            // The navigation button is only shown when an icon is provided
            navigationIcon?.let { icon ->
                IconButton(onClick = { onNavigationClick() }) {
                    // The accessibility description labels only this navigation icon, not the
                    // action icon.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = stringResource(accessibilityDescription)
                    )
                }
            }
        },
        actions = {
            actionIcon?.let { icon ->
                IconButton(onClick = { actionClick?.invoke() }, enabled = isActionEnabled) {
                    Icon(imageVector = icon, contentDescription = "")
                }
            }
        },
        colors = TopAppBarDefaults.mediumTopAppBarColors(
            containerColor = Color.Transparent
        )
    )
}
