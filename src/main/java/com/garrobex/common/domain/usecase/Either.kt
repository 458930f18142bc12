/*
 * Two-sided result type: Left holds the error side, Right the success value, and either runs
 * exactly one of two callbacks; the three aliases all name Either<Failure, T>.
 */
package com.garrobex.common.domain.usecase

typealias Result<T> = Either<Failure, T>

typealias UseCaseResult<T> = Either<Failure, T>

typealias Fail<T> = Either<Failure, T>

sealed class Either<out L, out R> {

    data class Left<out L>(val a: L) : Either<L, Nothing>()
    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isRight get() = this is Right<R>
    val isLeft get() = this is Left<L>
    fun <L> left(a: L) = Left(a)
    fun <R> right(b: R) = Right(b)

    fun either(fnL: (L) -> Unit, fnR: (R) -> Unit): Unit =
            when (this) {
                is Left -> fnL(a)
                is Right -> fnR(b)
            }
}
