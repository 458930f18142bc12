/*
 * Base for synchronous use cases: execute passes its input straight to the subclass's create.
 */
package com.garrobex.common.domain.usecase

abstract class UseCase<REQUEST, RESPONSE> : Interactor<REQUEST, RESPONSE> {

    override fun execute(input: REQUEST?): RESPONSE {
        return create(input)
    }

    abstract fun create(input: REQUEST?): RESPONSE
}
