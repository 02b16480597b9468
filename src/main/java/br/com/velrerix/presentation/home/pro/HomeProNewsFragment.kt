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
import k5.HomeProNewsFragmentBinding

/**
 * News list shown as a home tab. It wraps the news layout in a layout that adds this tab's own
 * toolbar.
 */
class HomeProNewsFragment : NewsFragment(), HomeTab {

    override fun onTabShown() {}

    private lateinit var homeProNewsBinding: HomeProNewsFragmentBinding

    override val title: String
        get() = getString(R.string.hint_news)

    override fun handleBackPress(): Boolean = false

    /**
     * Only valid after onCreateView. Before that, the lateinit binding throws
     * UninitializedPropertyAccessException.
     */
    override val toolbar: Toolbar
        get() = homeProNewsBinding.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the container attaches the returned root.
        homeProNewsBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.home_pro_news_fragment,
            container,
            false
        )
        // The parent NewsFragment gets the nested news binding before the root view is returned.
        setBinding(homeProNewsBinding.fragmentNews)
        return homeProNewsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.title = title
    }

    companion object {
        /**
         * Arguments are always an empty bundle.
         */
        fun newInstance(): Fragment = HomeProNewsFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }

}
