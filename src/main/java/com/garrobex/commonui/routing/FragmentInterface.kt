/*
 * Contract for routes that hand over a ready Fragment instead of an Intent.
 */
package com.garrobex.commonui.routing

import androidx.fragment.app.Fragment

interface FragmentInterface {
    val fragment: Fragment
}
