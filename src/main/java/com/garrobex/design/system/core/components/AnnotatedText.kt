/*
 * Pairs a piece of text with a click handler and a Compose color.
 */
package com.garrobex.design.system.core.components

import androidx.compose.ui.graphics.Color
import kotlin.Unit

data class AnnotatedText(
  val text: String,
  val onClick: () -> Unit,
  val color: Color
)
