/*
 * Extends MutableLiveData so that, when oneLive is set, observers get each value written through
 * post or set only once. A shared pending flag is raised before each write and cleared on the
 * first delivery.
 */
package lanbelix.tech.coachella.sdk.v2.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T>(value: T? = null, private val oneLive: Boolean = false) : MutableLiveData<T>(value) {

    private val pending = AtomicBoolean(false)

    constructor(oneLive: Boolean) : this(null, oneLive)

    fun get() = value

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (oneLive) {
            // deliver each value set through post/set only once
            super.observe(owner) {
                // compareAndSet clears the flag, so of several observers only the first to run
                // gets the value, and a re-subscribing observer does not get the old value again.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(it)
                }
            }
        } else {
            super.observe(owner, observer)
        }
    }

    fun post(value: T) {
        pending.set(true)
        postValue(value)
    }

    fun set(value: T) {
        pending.set(true)
        setValue(value)
    }
}
