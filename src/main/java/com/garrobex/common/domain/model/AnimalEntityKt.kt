package com.garrobex.common.domain.model
