/*
 * Shared formatters: a day-only pattern and a timestamp with numeric zone offset.
 */
package com.garrobex.common.domain.usecase

import java.text.SimpleDateFormat
import java.util.Locale

val dateYYYYMMdd =  SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
val completeDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
