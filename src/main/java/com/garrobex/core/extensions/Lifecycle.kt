/*
 * Compose helpers tied to the composition's lifecycle owner. One adds an observer for as long as
 * the composable stays and removes it on disposal; the other wraps a flow so it is collected only
 * while the owner is started.
 */
package com.garrobex.core.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Calls [onResume] each time the composition's lifecycle owner is resumed, for as long as this
 * stays in the composition.
 */
@Composable
fun SingleLifecycleObserver(onResume: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keeps the latest lambda without restarting the effect, so a recomposition with a new
    // onResume does not register the observer again.
    val currentOnResume by rememberUpdatedState(onResume)
    // Keyed on the owner: a new owner disposes the old observer and adds a new one to the new
    // lifecycle.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) currentOnResume()
        }
        // A new observer is brought up to the current state, so if the owner is already resumed,
        // onResume runs at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * The flow collected only while the composition's lifecycle is at least started.
 */
@Composable
fun <T> rememberFlowWithLifecycle(flow: Flow<T>): Flow<T> {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Remembered per flow and lifecycle, so recompositions reuse the same wrapped flow instead of
    // restarting its collection.
    return remember(flow, lifecycle) { flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED) }
}
