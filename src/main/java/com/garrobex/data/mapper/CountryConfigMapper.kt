/*
 * Converts the network CountryConfigResponse into the core CountryConfigEntity. Flat fields are
 * copied as they are, and nested lists and objects go through the other toEntity extensions here.
 * The top-level mapper maps only one of the two environment blocks, and that block's mapper keeps
 * only the account parameters for the device's default locale. Nullable sections such as emergency
 * and accountParameters stay null rather than failing.
 */
package com.garrobex.data.mapper

import com.garrobex.configuration.utils.isDevEnv
import com.garrobex.core.models.CountryConfigEntity
import com.garrobex.data.models.CountryConfigResponse
import java.util.Locale

fun CountryConfigResponse.toEntity(): CountryConfigEntity {
    // The config field is built from staging when isDevEnv("production") returns true and from
    // prod otherwise; the other block is dropped. Payvet and navigation are rebuilt inline, and a
    // null emergency stays null through the safe call.
    return CountryConfigEntity(
        assistancePhoneNumber = assistancePhoneNumber,
        activated = activated,
        brands = brands,
        locales = locales.toEntity(),
        countries = countries,
        variant = variant,
        config = (if (isDevEnv("production")) staging else prod).toEntity(),
        cellphoneRegex = cellphoneRegex,
        telephoneRegex = telephoneRegex,
        postalCodeRegex = postalCodeRegex,
        ibanRegex = ibanRegex,
        poisonEnabled = poisonEnabled,
        faqEnabled = faqEnabled,
        caresheetEnabled = caresheetEnabled,
        website = website,
        payvetConfig = CountryConfigEntity.PayvetConfig(
            enabled = payvetConfig.enabled,
            prefix = payvetConfig.prefix
        ),
        navigation = CountryConfigEntity.Navigation(
            navGraphAccount = navigation.navGraphAccount,
            navGraphAnimal = navigation.navGraphAnimal,
            navGraphEmergency = navigation.navGraphEmergency,
            navGraphRemboursement = navigation.navGraphRemboursement,
        ),
        sponsorship = sponsorship,
        emergency = emergency?.toEntity()
    )
}

/**
 * Maps each locale one to one and keeps the list order; an empty list gives an empty list.
 */
fun List<CountryConfigResponse.Locale>.toEntity(): List<CountryConfigEntity.Locale> {
    return map {
        CountryConfigEntity.Locale(
            country = it.country,
            id = it.id,
            langue = it.langue
        )
    }
}

/**
 * Only the first account parameter whose locale equals Locale.getDefault().toString() is kept. For
 * example, with a French (France) default locale that string is "fr_FR", so an entry with locale
 * "fr" would not match. If there is no match, or the list is null, accountParameters is null.
 */
fun CountryConfigResponse.EnvConfig.toEntity(): CountryConfigEntity.EnvConfig {
    return CountryConfigEntity.EnvConfig(
        appUser = CountryConfigEntity.AppUser(
            password = appUser.password,
            username = appUser.username
        ),
        appVersion = CountryConfigEntity.EnvConfig.AppVersion(
            mandatory = appVersion.mandatory,
            versionCode = appVersion.versionCode
        ),
        maintenance = maintenance,
        accountParameters = accountParameters?.firstOrNull { it.locale == Locale.getDefault().toString() }?.toEntity(),
        inAppReview = CountryConfigEntity.InAppReview(
            activated = inAppReview.activated,
            minPrice = inAppReview.minPrice
        ),
        featureFlipping = CountryConfigEntity.FeatureFlipping(
            refundsHomeButton = featureFlipping.refundsHomeButton
        )
    )
}

fun CountryConfigResponse.Emergency.toEntity(): CountryConfigEntity.Emergency {
    // Menus are mapped in their original order, with label, activation flag and url copied
    // unchanged.
    return CountryConfigEntity.Emergency(
        phoneNumber = phoneNumber,
        menus = menus.map {
            CountryConfigEntity.Emergency.Menu(
                label = it.label,
                isActivated = it.isActivated,
                url = it.url
            )
        }
    )
}

fun CountryConfigResponse.EnvConfig.AccountParam.toEntity(): CountryConfigEntity.EnvConfig.AccountParam {
    // Copies every account field directly, with no checks or defaults.
    return CountryConfigEntity.EnvConfig.AccountParam(
        host = host,
        locale = locale,
        payvetCGU = payvetCGU,
        privacyPolicyUrl = privacyPolicyUrl,
        slug = slug,
        urlFaq = urlFaq
    )
}
