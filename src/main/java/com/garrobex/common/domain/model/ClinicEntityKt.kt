/*
 * Declares an empty class with no members or behaviour.
 */
package com.garrobex.common.domain.model

class ClinicEntityKt
