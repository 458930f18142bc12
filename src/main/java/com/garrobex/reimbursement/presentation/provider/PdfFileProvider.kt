/*
 * Subclasses FileProvider without changes, giving a distinct provider class to register.
 */
package com.garrobex.reimbursement.presentation.provider

import androidx.core.content.FileProvider

class PdfFileProvider: FileProvider()
