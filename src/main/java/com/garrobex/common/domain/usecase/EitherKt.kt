package com.garrobex.common.domain.usecase

suspend fun <T, L, R> Either<L, R>.map(fn: (R) -> T): Either<L, T> {
    return flatMap(fn.c { r -> right(r) })
}


/**
 * Composes functions, this first and then f: with x+1 then times 2, input 3 gives 8.
 */
fun <A, B, C> ((A) -> B).c(f: (B) -> C): suspend (A) -> C = { a: A -> f(this(a)) }

/**
 * Returns the [Either] object produced by [fn] applied to the right value,
 * or passes a left value through unchanged.
 */
suspend fun <T, L, R> Either<L, R>.flatMap(fn: suspend (R) -> Either<L, T>): Either<L, T> =
        when (this) {
            is Either.Left -> Either.Left<L>(a)
            is Either.Right -> fn(b)
        }
