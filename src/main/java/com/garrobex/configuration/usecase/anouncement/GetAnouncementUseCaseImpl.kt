/*
 * Fetches an announcement and returns it only when its flags pass the environment check below,
 * otherwise null.
 */
package com.garrobex.configuration.usecase.anouncement

import com.garrobex.configuration.data.model.Anouncement
import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.utils.isDevEnv

class GetAnouncementUseCaseImpl(private val repository: ConfigurationRepository) :
    GetAnouncementUseCase {
    override suspend fun execute(variant: String): Anouncement? {
        val anouncement = repository.getAnouncement(variant)
        if(anouncement != null){
            // A staging-flagged announcement passes only when isDevEnv("production") is true;
            // otherwise the prod flag alone decides, so both flags false always gives null.
            if(isDevEnv("production") &&  anouncement.staging){
                return anouncement
            }
            if(anouncement.prod) {
                return anouncement
            }
        }
        return null
    }
}
