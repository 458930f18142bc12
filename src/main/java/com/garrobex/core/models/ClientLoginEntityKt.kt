package com.garrobex.core.models
