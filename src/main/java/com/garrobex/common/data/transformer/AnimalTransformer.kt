/*
 * Maps an AnimalResponse from the API into the app's AnimalEntity. It picks a summary contract for
 * the name, number and color fields and converts every contract and its options into domain
 * objects. The animal's birth date decides which excess each contract shows.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.AnimalResponse
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.Contract
import com.garrobex.common.domain.model.Option
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.parseyyyyMMddTHHmmssZ

/**
 * Each summary field runs its own search: first a contract that is active, main and not death,
 * else the first one not death. A null flag fails both tests. If the main contract has no
 * insurance, its policyNumber is used, but name and color come from the first non-death contract.
 * With no match, all three are null.
 */
fun AnimalResponse.toAnimalEntity(): AnimalEntity {
    // Contracts are ordered active true, then false, then null; the sort is stable, so server
    // order holds within each group. Excess example: yearly excess 0.0, an animal aged 12 and
    // tenYearsOldExcess 50.0 give 50.0 with excessType "loss". Age must exceed 10, and an
    // unparseable birth date counts as 0. If every candidate is null, excess is -1.0. Null flags
    // on isActive, main and death become false.
    return AnimalEntity(
        id = this.id,
        name = this.name,
        dateOfBirth = this.birthDate,
        breedId = this.breed,
        speciesId = this.species,
        contractName = contracts.find { it.active == true && it.death == false && it.main == true }?.insurance?.name
            ?: contracts.find { it.death == false }?.insurance?.name,
        contractNumber = contracts.find { it.active == true && it.death == false && it.main == true }?.policyNumber
            ?: contracts.find { it.death == false }?.policyNumber,
        contractColor = contracts.find { it.active == true && it.death == false && it.main == true }?.insurance?.color
            ?: contracts.find { it.death == false }?.insurance?.color,
        identification = this.identification,
        medal = this.medal,
        gender = this.gender,
        isCurrent = false, // the login flags the current animal once the list is mapped
        isAlive = this.deathDate == null,
        contracts = contracts.sortedByDescending { it.active }.map { contract ->
            Contract(
                id = contract.id,
                name = contract.insurance?.name,
                identification = this.identification,
                policyNumber = contract.policyNumber,
                color = contract.insurance?.color,
                monthlyTotalPrice = contract.insurance?.monthlyTotalPrice,
                effectiveDate = contract.effectiveDate,
                renewalDate = contract.renewalDate,
                cancelDate = contract.cancelDate,
                /** Yearly excess if set, else the over-ten-years excess for older animals, else the per-refund excess */
                excess = (if (contract.insurance?.excess != null && contract.insurance?.excess != 0.0) contract.insurance?.excess
                else if ((this.birthDate?.parseyyyyMMddTHHmmssZ()?.time?.dateToAge() ?: 0) > 10
                    && (contract.insurance?.tenYearsOldExcess ?: 0.0) != 0.0) contract.insurance?.tenYearsOldExcess
                else contract.insurance?.excessByRefund) ?: -1.0,
                excessType = if (contract.insurance?.excess != null && contract.insurance?.excess != 0.0) "year" else "loss",
                supportRate = contract.insurance?.supportRate,
                annualUpperLimit = contract.insurance?.annualUpperLimit,
                preventionAnnualUpperLimit = contract.insurance?.preventionAnnualUpperLimit,
                accidentAnnualUpperLimit = contract.insurance?.accidentAnnualUpperLimit,
                illnessAnnualUpperLimit = contract.insurance?.illnessAnnualUpperLimit,

                /** ------------ Optional list of add-on options tied to this contract ------------ */
                options = contract.options?.map {
                    // Options are copied field for field, and a null options list becomes an empty
                    // list, so Contract.options is never null.
                    Option(
                        id = it.id,
                        name = it.name,
                        monthlyPrice = it.monthlyPrice,
                        extraUpperLimit = it.extraUpperLimit,
                    )
                } ?: emptyList(),
                isActive = contract.active == true,
                main = contract.main == true,
                death = contract.death == true,
                payvetEligible = contract.payvetEligible

            )
        }
    )
}
