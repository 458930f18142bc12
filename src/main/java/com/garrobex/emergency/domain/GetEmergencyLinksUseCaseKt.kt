package com.garrobex.emergency.domain
