/*
 * Plain vet holder; civility starts as an empty, reassignable map.
 */
package com.garrobex.common.domain.model

import java.util.HashMap

class VetEntity(val id: String?, val lastName: String?, val civilityId: String?,
                      var civility: HashMap<String, String> = HashMap())
