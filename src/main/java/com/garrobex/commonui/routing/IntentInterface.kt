/*
 * Base contract for activity routes: each implementer exposes the Intent to start.
 */
package com.garrobex.commonui.routing

import android.content.Intent

interface IntentInterface {
    val intent: Intent
}
