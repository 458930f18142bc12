/*
 * Sets Material 3 corner radii of 4, 8 and 16 dp for the small, medium and large shapes.
 */
package com.garrobex.design.system.core.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(16.dp)
)

/**
 * Ignores the receiver and always returns a fully rounded CircleShape.
 */
val Shapes.full: CornerBasedShape
    get() = CircleShape
