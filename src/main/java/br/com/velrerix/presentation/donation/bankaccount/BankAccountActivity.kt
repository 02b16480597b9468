/*
 * Shows a vertical list of drawables whose resource names are passed in when the screen is
 * started. The Launcher companion puts the name list into an intent extra. onCreate then sets up
 * the toolbar and content view and calls loadDrawables, which turns each name into a Drawable
 * stored in the drawables field. setupRecyclerView runs afterwards and hands that list to the
 * adapter. The list is submitted only once, so loadDrawables must finish before setupRecyclerView.
 */
package br.com.velrerix.presentation.donation.bankaccount

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import bankaccounts.BankAccountAdapter
import viewbinding.viewBinding
import br.com.velrerix.databinding.ActivityBankAccountBinding
import br.com.velrerix.lagoinha.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import decoration.SpaceItemDecoration
import resourceutils.ResourceUtils

internal class BankAccountActivity : BaseActivity() {

    private val binding by viewBinding<ActivityBankAccountBinding>(R.layout.activity_bank_account)

    private val adapter = BankAccountAdapter()

    /**
     * Filled only by loadDrawables and then submitted once to the adapter in setupRecyclerView.
     */
    private val drawables: MutableList<Drawable> = mutableListOf()

    companion object Launcher {
        fun start(
            activity: Activity,
            drawableNameList: List<String>
        ) {
            val intent = Intent(activity, BankAccountActivity::class.java)
            // The names are copied into an ArrayList because putStringArrayListExtra accepts only
            // ArrayList, not any List.
            val drawables = ArrayList<String>().apply { addAll(drawableNameList) }
            // This key must match the one read back in loadDrawables, or that lookup gets no list.
            intent.putStringArrayListExtra("DRAWABLE_LIST_NAME", drawables)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbarDefault.toolbar)
        setContentView(binding.root)

        // Must come before setupRecyclerView, because the list is submitted only once, when the
        // RecyclerView is set up.
        loadDrawables()
        setupRecyclerView()
    }

    // Resolves each drawable name from the intent; names without a matching resource are skipped
    @Suppress("UNCHECKED_CAST")
    private fun loadDrawables() {
        (intent?.getStringArrayListExtra("DRAWABLE_LIST_NAME") as ArrayList<String>).forEach {
            val id = ResourceUtils.getIdentifier(applicationContext, it, "drawable")
            // An id of 0 is treated as "no such resource", so that name is dropped.
            if (id != 0) {
                // getDrawable can return null, and a null result is skipped instead of added.
                ContextCompat.getDrawable(applicationContext, id)?.let {
                    drawables.add(it)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.addItemDecoration(
                SpaceItemDecoration(it.resources.getDimension(R.dimen.padding_or_margin_normal).toInt())
            )
            adapter.submitList(drawables)
        }
    }
}
