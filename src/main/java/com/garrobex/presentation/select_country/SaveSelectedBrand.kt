/*
 * Saves the country's first brand to the local database and, as text, to the cache; an empty brand
 * list makes first() throw before either write.
 */
package com.garrobex.presentation.select_country

import com.garrobex.configuration.data.model.CountryConfig

suspend fun saveSelectedBrand(
    activity: SelectCountryActivity,
    country: CountryConfig,
) {
    activity.localDb.save(
        "LOGIN_BRAND",
        country.brands.first(),
    )
    activity.cache.save(
        "CURRENT_BRAND_MEMORY",
        country.brands
            .first()
            .toString(),
    )
}
