package br.com.velrerix.presentation.smallgroup

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.databinding.BaseLayoutBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import repository.SmallGroupRepository
import viewbinding.viewBinding

/**
 * The church's small groups, by name, as the backend lists them (the starter home's "groups" entry).
 */
class SmallGroupsActivity : BaseActivity() {
    private val binding by viewBinding<BaseLayoutBinding>(R.layout.base_layout)
    private val smallGroupRepository: SmallGroupRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding.baseLayoutToolbar.toolbar)
        title = intent.getStringExtra("EXTRA_TITLE") ?: getString(R.string.small_groups_title)

        val list = ListView(this)
        findViewById<FrameLayout>(R.id.content_fragment).addView(list)
        lifecycleScope.launch {
            // Every small group, whatever its contents: offset 0, no limit.
            val result = runCatching { smallGroupRepository.observeSmallGroups(0, 0, null).first().items }
            result.exceptionOrNull()?.let {
                if (it is CancellationException) throw it
                Toast.makeText(this@SmallGroupsActivity, it.localizedMessage ?: it.toString(), Toast.LENGTH_LONG).show()
            }
            val groups = result.getOrDefault(emptyList())
            list.adapter = ArrayAdapter(this@SmallGroupsActivity, android.R.layout.simple_list_item_1, groups.map { it.name })
        }
    }
}
