/*
 * Holds the Remote Config key under which country configurations are stored.
 */
package com.garrobex.data.config

const val CONFIG_COUNTRIES = "config_sv_countries"
