/*
 * Contract for recording screens, taps, events and errors, plus the client id and anonymization
 * flag that accompany them.
 */
package com.garrobex.tagging

import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens

interface TaggingPlan {

    fun setClientId(clientId: String)

    @Deprecated("Use [startScreenView] and [stopScreenView] instead of this one")
    fun screen(screen: Screens, vararg any: Any)

    fun startScreenView(screen: Screens)

    fun stopScreenView(screen: Screens)

    fun tap(event: Events, params: Map<String, Any>? = null)

    @Deprecated("Use [tap] instead of this one")
    fun event(event: Events, params: Map<String, Any>? = null)

    /**
     * Params default to null, so callers may pass only the event.
     */
    fun error(event: Events, params: Map<String, Any>? = null)

    fun setUserAnonymized(isAnonymized: Boolean)
}
