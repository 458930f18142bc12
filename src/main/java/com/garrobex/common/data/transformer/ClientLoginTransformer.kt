package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClientLoginResponse
import com.garrobex.core.models.ClientLoginEntity

/**
 * staySignedIn comes from the caller's fingerprint choice, not from the server response.
 */
fun ClientLoginResponse.toClientLoginEntity(useFingerPrint: Boolean): ClientLoginEntity {
    return ClientLoginEntity(
        clientId = this.clientLoginId,
        staySignedIn = useFingerPrint,
        dateLastLogin = this.dateLastConnexion,
        token = this.token
    )
}
