package br.com.velrerix.presentation.institutionalpage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.Resource
import utils.BrowserNavigator

/**
 * The church's institutional pages, under the titles of their groups (the menus open it, with the
 * menu row's title as "EXTRA_TITLE"). A page opens its address in the browser; a failed load shows
 * the error, and a tap on it loads again.
 */
class InstitutionalPagesActivity : BaseActivity() {

    private val viewModel: InstitutionalPageViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.institutional_pages_activity)
        initToolbar(findViewById(R.id.toolbar))
        intent.getStringExtra("EXTRA_TITLE")?.let { title = it }

        val list = findViewById<ViewGroup>(R.id.institutional_pages_list)
        val loading = findViewById<View>(R.id.view_container_load)
        val error = findViewById<View>(R.id.view_container_error)
        findViewById<TextView>(R.id.text_message).setText(R.string.institutional_pages_error)
        error.setOnClickListener { viewModel.retryMenuLoad() }

        viewModel.getMenuLiveData().observe(this) { state ->
            loading.visibility = if (state is Resource.Loading) View.VISIBLE else View.GONE
            error.visibility = if (state is Resource.Error) View.VISIBLE else View.GONE
            list.removeAllViews()
            state.data?.forEach { group ->
                list.addView(row(R.layout.institutional_page_group_item, list, group.title))
                group.pages.orEmpty().forEach { page ->
                    list.addView(row(R.layout.institutional_page_item, list, page.title).apply {
                        setOnClickListener { page.url?.let { BrowserNavigator.open(this@InstitutionalPagesActivity, it, null) } }
                    })
                }
            }
        }
    }

    private fun row(layout: Int, parent: ViewGroup, text: String?) =
        (layoutInflater.inflate(layout, parent, false) as TextView).apply { this.text = text }
}
