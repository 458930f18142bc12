// The app's LiveData helper, in LiveData's own package as the code imports it.
package androidx.lifecycle

/**
 * Emits combine(a, b) each time either source changes, once both hold a non-null value.
 */
fun <A, B, R> combineLatestNonNull(a: LiveData<A>, b: LiveData<B>, combine: (A, B) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        // Reads both latest values and returns early while either is null, so nothing is emitted
        // before both sources hold a value; a later null keeps the last combined result.
        fun update() {
            val first = a.value ?: return
            val second = b.value ?: return
            value = combine(first, second)
        }
        addSource(a) { update() }
        addSource(b) { update() }
    }
