package exclusivecontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import br.com.velrerix.databinding.SmallGroupStarComponentFragmentBinding

/**
 * Tells the user that a content marked with the star is exclusive to some small groups.
 */
class ExclusiveContentDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ExclusiveContentDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SmallGroupStarComponentFragmentBinding.inflate(inflater, container, false)
        binding.smallGroupStarComponentFragmentButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
