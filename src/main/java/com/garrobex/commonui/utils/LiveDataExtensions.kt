// The app's own LiveData helpers, declared in androidx.lifecycle where every screen imports them
// from.
package androidx.lifecycle

import androidx.fragment.app.Fragment

/**
 * Observes [liveData] for the owner's lifecycle and hands on only non-null values.
 */
fun <T : Any> LifecycleOwner.nonNullObserve(liveData: LiveData<out T?>, observer: (T) -> Unit) {
    // The owner comes from observing, so for a Fragment with a view the observer goes away with
    // that view. Null values are skipped and never reach observer.
    liveData.observe(observing()) { value -> value?.let(observer) }
}

/** A Fragment's view ends before the Fragment when a tab switch detaches it: observers go with it. */
private fun LifecycleOwner.observing() = (this as? Fragment)?.takeIf { it.view != null }?.viewLifecycleOwner ?: this

/**
 * The same call with the LiveData as receiver, for chaining.
 */
fun <T : Any> LiveData<out T?>.nonNullObserve(owner: LifecycleOwner, observer: (T) -> Unit) =
    owner.nonNullObserve(this, observer)

/**
 * Like [nonNullObserve], for one-shot events: once a value is handed on, a mutable [liveData] is
 * reset to null, so the event is not delivered again when the screen comes back.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> LifecycleOwner.nonNullObserveConsume(liveData: LiveData<out T?>, observer: (T) -> Unit) {
    // observer runs before the reset to null. That null then reaches this observer too and is
    // skipped. A LiveData that is not mutable keeps its value and delivers it again on each new
    // observation.
    liveData.observe(observing()) { value ->
        if (value != null) {
            observer(value)
            (liveData as? MutableLiveData<T?>)?.value = null
        }
    }
}

/**
 * The consuming call with the LiveData as receiver.
 */
fun <T : Any> LiveData<out T?>.nonNullObserveConsume(owner: LifecycleOwner, observer: (T) -> Unit) =
    owner.nonNullObserveConsume(this, observer)

