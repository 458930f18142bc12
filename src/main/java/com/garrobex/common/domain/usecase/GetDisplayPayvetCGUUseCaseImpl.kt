/*
 * True only when the client, its Payvet subscription date, and a configured CGU with url and
 * lastUpdate all exist and the CGU update is newer than the subscription.
 */
package com.garrobex.common.domain.usecase

import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.configuration.repository.ConfigurationRepository

class GetDisplayPayvetCGUUseCaseImpl(
    private val configurationRepository: ConfigurationRepository,
    private val clientRepository: ClientRepository
) : GetDisplayPayvetCGUUseCase {

    /**
     *     Doit afficher pop up CGUs si :
     *               Date souscription infé CGU
     *               CGU Url non nul
     *     Présent dans le contrat du client
     */
    override suspend fun execute(): Boolean {

        // Reads the current value once rather than observing, so a client not yet loaded returns
        // false.
        return clientRepository.getClientLiveData().value?.let { client ->
            if (client.payvetSubscriptionDate == null) {
                return false
            } else {
                configurationRepository.getPayvetCGU()?.let { payvetCGU ->
                    if (payvetCGU.url != null && payvetCGU.lastUpdate != null) {
                        // lastUpdate parses to that day's local midnight, so a subscription later
                        // the same day yields false; malformed strings throw ParseException out of
                        // execute.
                        if (requireNotNull(dateYYYYMMdd.parse(payvetCGU.lastUpdate!!)).compareTo(requireNotNull(completeDate.parse(client.payvetSubscriptionDate!!))) > 0) {
                            return true
                        } else {
                            return false
                        }
                    } else {
                        return false
                    }
                } ?: return false
            }
        } ?: return false
    }
}
