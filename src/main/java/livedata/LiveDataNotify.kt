package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Posts a list changed in place again, so its observers redraw it; callable from any thread.
 */
fun <T> notifyChanged(liveData: MutableLiveData<T>) = liveData.postValue(liveData.value)

/**
 * The same as [notifyChanged], after an item was added.
 */
fun <T> notifyInserted(liveData: MutableLiveData<T>) = liveData.postValue(liveData.value)
