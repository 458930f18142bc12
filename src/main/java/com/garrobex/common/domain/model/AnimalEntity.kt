/*
 * Holds one animal's identity, breed, species and contract data. Only breed, species, isCurrent
 * and weight can change after creation; breed and species default to new empty maps, and weight to
 * 0.
 */
package com.garrobex.common.domain.model

data class AnimalEntity(
        val id: String,
        val name: String,
        val dateOfBirth: String?,
        val breedId: String?,
        var breed: HashMap<String, String> = hashMapOf(),
        val speciesId: String?,
        var species: HashMap<String, String> = hashMapOf(),
        val contractName: String?,
        val contractNumber: String?,
        val contractColor: String?,
        val identification: String?,
        val medal: String?,
        var isCurrent: Boolean,
        val isAlive: Boolean,
        val contracts: List<Contract>,
        var weight: Int = 0,
        val gender:String?
)
