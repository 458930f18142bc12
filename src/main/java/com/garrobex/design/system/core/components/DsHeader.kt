/*
 * Groups header composables that only forward their arguments to DsHeaderImpl. They differ just in
 * which navigation icon and action arguments reach it, so all rendering is left to that shared
 * implementation.
 */
package com.garrobex.design.system.core.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.garrobex.design.system.core.R

object DsHeader {

    @Composable
    fun BackTitleHeader(
        modifier: Modifier = Modifier,
        @StringRes title: Int,
        @StringRes accessibilityDescription: Int,
        onNavigationClick: () -> Unit,
    ) {
        // The navigation icon is fixed to the generic back drawable and no action arguments are
        // passed, so DsHeaderImpl's own defaults for those parameters apply.
        DsHeaderImpl(
            modifier = modifier,
            title = title,
            accessibilityDescription = accessibilityDescription,
            navigationIcon = R.drawable.ic_generic_back,
            onNavigationClick = onNavigationClick,
        )
    }

    @Composable
    fun BackTitleHeaderOneAction(
        modifier: Modifier = Modifier,
        @StringRes title: Int,
        @StringRes accessibilityDescription: Int,
        @DrawableRes navigationIcon: Int = R.drawable.ic_generic_back,
        onNavigationClick: () -> Unit,
        actionIcon: ImageVector,
        actionClick: () -> Unit,
        isActionEnabled: Boolean = true,
    ) {
        // Unlike BackTitleHeader, callers may swap the back icon here. isActionEnabled defaults to
        // true, so the action is passed as enabled unless the caller says otherwise.
        DsHeaderImpl(
            modifier = modifier,
            title = title,
            accessibilityDescription = accessibilityDescription,
            navigationIcon = navigationIcon,
            onNavigationClick = onNavigationClick,
            actionIcon = actionIcon,
            actionClick = actionClick,
            isActionEnabled = isActionEnabled,
        )
    }
}
