/*
 * Marker interface that adds no members to IntentInterface.
 */
package com.garrobex.sponsorship.rooting

import com.garrobex.commonui.routing.IntentInterface

interface SponsorshipOnboardingScreen : IntentInterface {
}
