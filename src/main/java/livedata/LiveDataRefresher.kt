package livedata

import androidx.lifecycle.MutableLiveData

object LiveDataRefresher {

    /** Sets the current value again, so observers see a value that was changed in place. */
    @JvmStatic
    fun <T> refresh(liveData: MutableLiveData<T>) {
        liveData.value = liveData.value
    }
}
