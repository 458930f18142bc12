package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClientResponse
import com.garrobex.common.domain.model.ClientEntity

/**
 * Copies the client response field by field. A null or false visibleTerminatedContracts becomes
 * false, so visibleTerminatedContracts always gets a definite Boolean.
 */
fun ClientResponse.toClientEntity() = ClientEntity(
    id = id,
    lastName = lastName,
    firstName = firstName,
    civility = civility,
    email = email,
    telephone = telephone,
    cellphone = cellphone,
    streetNumber = streetNumber,
    address1 = address1,
    address2 = address2,
    postalCode = postalCode,
    city = city,
    country = country,
    debitDay = debitDay,
    visibleTerminatedContracts = visibleTerminatedContracts == true,
    payvetSubscriptionDate = payvetSubscriptionDate,
    payvetSubscribable = payvetSubscribable
)
