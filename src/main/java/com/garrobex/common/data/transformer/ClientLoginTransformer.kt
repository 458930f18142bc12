package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClientLoginResponse
import com.garrobex.core.models.ClientLoginEntity

/**
 * useFingerPrint comes from the caller's fingerprint choice, not from the server response.
 */
fun ClientLoginResponse.toClientLoginEntity(useFingerPrint: Boolean): ClientLoginEntity {
    return ClientLoginEntity(
        id = this.clientLoginId,
        useFingerPrint = useFingerPrint,
        lastConnexion = this.dateLastConnexion,
        token = this.token
    )
}
