/*
 * Wraps the share-bottom layout in a FrameLayout. Each setConfiguration call hands the
 * configuration straight to the binding and also publishes it through the read-only configuration
 * LiveData.
 */
package br.com.velrerix.presentation.share.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.databinding.ShareBottomBinding
import sharepanel.ShareConfiguration

@SuppressLint("ViewConstructor")
class ShareBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var binding: ShareBottomBinding

    private val configurationSource = MutableLiveData<ShareConfiguration>()
    val configuration: LiveData<ShareConfiguration> = configurationSource

    init {
        binding = ShareBottomBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setConfiguration(configuration: ShareConfiguration) {
        // postValue delivers asynchronously on the main thread, so the binding sees the new value
        // before observers do. Several quick posts may reach observers as only the last one.
        configurationSource.postValue(configuration)
        binding.setConfiguration(configuration)
    }
}
