/*
 * Declares a Retrofit GET that loads the payment-plan schedule for one claim id as a
 * ScheduleEntity.
 */
package com.garrobex.common.data.remote

import com.garrobex.common.domain.model.ScheduleEntity
import retrofit2.http.GET
import retrofit2.http.Path

interface PayvetRealXApiService {
    //Payment plan
    @GET("v1/payvet/customers/payment-plan/{claimId}")
    suspend fun getSchedule(@Path("claimId") claimId: Int): ScheduleEntity
}
