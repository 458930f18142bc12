package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClinicResponse
import com.garrobex.common.domain.model.ClinicEntity

/**
 * Copies every clinic field one to one, including the IBAN parts.
 */
fun ClinicResponse.toClinicEntity() = ClinicEntity(
    id = id,
    name = name,
    address1 = address1,
    address2 = address2,
    postCode = postCode,
    city = city,
    country = country,
    telephone = telephone,
    email = email,
    emailContact = emailContact,
    siren = siren,
    vetContact = vetContact,
    asvContact = asvContact,
    url = url,
    ibanCountryCode = ibanCountryCode,
    ibanKey = ibanKey,
    ibanBban = ibanBban,
    bic = bic,
    staff = staff,
    fullIban = fullIban,
    iban = iban,
    payvetEligible = payvetEligible
)
