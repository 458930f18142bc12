/*
 * Declares no members beyond IntentInterface, serving only as a route type.
 */
package com.garrobex.payvet.routing

import com.garrobex.commonui.routing.IntentInterface

interface PayvetSlidesScreen : IntentInterface
