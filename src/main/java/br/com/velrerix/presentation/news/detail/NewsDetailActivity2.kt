/*
 * Shows a news item's detail screen: callers build the launch intent through the companion, and
 * onCreate places a NewsDetailFragment and passes a NewsModel to NewsDetailViewModel. The model
 * comes from the query parameters of a deep-link URI when the intent carries an id. Otherwise it
 * comes from saved state or from the extras written by createIntent, so the writing and reading
 * sides must use the same key names.
 */
package br.com.velrerix.presentation.news.detail

import util.TextUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.databinding.ScreenComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewbinding.ViewBindingDelegates

class NewsDetailActivity2 : BaseActivity() {
    val viewModel: NewsDetailViewModel by viewModel()

    val binding: ScreenComponent by ViewBindingDelegates.bindingProperty(R.layout.base_layout_no_toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setLifecycleOwner(this)

        // The fragment is added only on first creation, because after a recreation the
        // FragmentManager restores it and replacing it again would build a fresh instance.
        if (savedInstanceState == null) {
            showDetailFragment()
        }

        // Unlike the fragment, the model is passed to the view model on every creation, including
        // after rotation.
        if (hasDeepLinkId()) {
            loadFromDeepLink()
        } else {
            initFromBundle(savedInstanceState)
        }
    }

    fun hasDeepLinkId(): Boolean {
        // Returns true only when the intent has a data URI whose id query parameter passes
        // TextUtils.hasText; a non-numeric id still counts here and is handled in
        // loadFromDeepLink.
        return if (intent.data == null) {
            false
        } else {
            TextUtils.hasText(intent.data?.getQueryParameter("id"))
        }
    }

    fun initFromBundle(savedInstanceState: Bundle?) {
        loadParamsFromBundle(savedInstanceState)
    }

    fun showDetailFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.base_layout_fragment, NewsDetailFragment())
            .commit()
    }

    // Falls back to the intent extras when the saved state holds no params.
    fun loadParamsFromBundle(savedInstanceState: Bundle?) {
        (savedInstanceState?.takeIf { it.containsKey("PARAM_ID") } ?: intent.extras)?.let {
            // Each name becomes a SmallGroup with only its name set; without the names key,
            // smallGroups stays null.
            viewModel.showNews(
                NewsModel(
                    id = it.getInt("PARAM_ID"),
                    title = it.getString("PARAM_TITLE").orEmpty(),
                    image = it.getString("PARAM_IMAGE_URL").orEmpty(),
                    contentUrl = it.getString("PARAM_CONTENT_URL").orEmpty(),
                    smallGroups = it.getStringArrayList("SMALL_GROUPS_NAMES")
                        ?.map { name -> SmallGroup(null, name, null, null) }
                )
            )
        }
    }

    fun loadFromDeepLink() {
        intent.data?.let {
            // For a URI ending ?id=42&title=News the model gets id 42, title News and an empty
            // image and content URL, while ?id=abc gives null here.
            val id = it.getQueryParameter("id")?.toIntOrNull()
            // A deep link without a numeric id closes the screen instead of loading.
            if (id == null) {
                finish()
            } else {
                viewModel.showNews(
                    NewsModel(
                        id = id,
                        title = it.getQueryParameter("title").orEmpty(),
                        image = it.getQueryParameter("image").orEmpty(),
                        contentUrl = it.getQueryParameter("url").orEmpty(),
                        smallGroups = null
                    )
                )
            }
        }
    }

    companion object {
        fun start(
            activity: Activity,
            id: Int?,
            title: String?,
            imageUrl: String?,
            contentUrl: String?,
            smallGroupsNames: MutableList<String>? = null
        ) {
            activity.startActivity(createIntent(activity, id, title, imageUrl, contentUrl, smallGroupsNames))
        }

        fun createIntent(
            activity: Activity,
            id: Int?,
            title: String?,
            imageUrl: String?,
            contentUrl: String?,
            smallGroupsNames: MutableList<String>? = null
        ): Intent {
            return Intent(activity, NewsDetailActivity2::class.java).apply {
                // These keys must match the ones read in loadParamsFromBundle.
                putExtra("PARAM_ID", id)
                putExtra("PARAM_TITLE", title)
                putExtra("PARAM_IMAGE_URL", imageUrl)
                putExtra("PARAM_CONTENT_URL", contentUrl)
                // The names are copied into an ArrayList, which putStringArrayListExtra requires;
                // a null list leaves the key out, so loadParamsFromBundle reads null small groups.
                smallGroupsNames?.let { names ->
                    putStringArrayListExtra("SMALL_GROUPS_NAMES", ArrayList(names))
                }
            }
        }
    }
}
