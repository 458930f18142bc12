package com.garrobex.di

import org.koin.dsl.module

/**
 * Each module only wraps its declaration function, so its definitions live there.
 */
val activityModules = module { activityModulesDeclaration() }

/**
 * Same pattern as activityModules: the definitions come from viewModelModulesDeclaration.
 */
val viewModelModules = module { viewModelModulesDeclaration() }

/**
 * Same pattern: the definitions come from appModulesDeclaration.
 */
val appModules = module { appModulesDeclaration() }
