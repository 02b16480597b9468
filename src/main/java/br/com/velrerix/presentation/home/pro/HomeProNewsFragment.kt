/*
 * Puts the news list into a home tab with its own toolbar and reuses NewsFragment through the
 * inherited binding. onCreateView inflates the wrapper layout and passes its nested fragmentNews
 * binding down. onViewCreated lets super run first, then setupToolbar makes the wrapper's toolbar
 * the support action bar and sets the activity title from the news string. Back presses are never
 * consumed, because handleBackPress returns false.
 */
package br.com.velrerix.presentation.home.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.news.list.NewsFragment
import br.com.velrerix.databinding.HomeProNewsFragmentBinding

class HomeProNewsFragment : NewsFragment(), HomeTab {

    override fun onTabShown() {}

    private lateinit var homeProNewsBinding: HomeProNewsFragmentBinding

    override fun getTitle(): String = getString(R.string.hint_news)

    override fun handleBackPress(): Boolean = false

    /**
     * Valid only after onCreateView has set the lateinit binding; any earlier call throws.
     */
    override fun getToolbar(): Toolbar = homeProNewsBinding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        homeProNewsBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.home_pro_news_fragment,
            container,
            false
        )
        binding = homeProNewsBinding.fragmentNews
        return homeProNewsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(getToolbar())
        activity.title = getTitle()
    }

    companion object {
        fun newInstance(): Fragment = HomeProNewsFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

}
