/*
 * Passes a variant to the configuration repository and returns the force-update status it gives,
 * which may be null.
 */
package com.garrobex.configuration.usecase.forceupdate

import com.garrobex.configuration.repository.ConfigurationRepository
import com.garrobex.configuration.utils.isDevEnv

class ForceUpdateStatusUseCaseImpl(private val repository: ConfigurationRepository) :
    ForceUpdateStatusUseCase {
    /**
     * apply returns the same status object, so any change made inside the block reaches the
     * caller.
     */
    override suspend fun execute(variant: String) =
        repository.getForceUpdateStatus(variant).apply {
            if ("production".isDevEnv()) {
                this?.active = true
            }
        }
}
