/*
 * Lists three app states: forced update, announcement and normal.
 */
package com.garrobex.configuration.usecase.checkstatus

enum class AppStatus {
    FORCEUPDATE,
    ANOUNCEMENT,
    NORMAL,
}
