// Stand-in for Amplify Android's callback types (com.amplifyframework.core.Consumer and Action):
// a result handed on, and a completion without a result.
package com.amplifyframework.core

fun interface Consumer<T> {
    fun accept(value: T)
}

fun interface Action {
    fun call()
}
