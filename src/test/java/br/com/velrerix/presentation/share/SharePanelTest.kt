/*
 * Sets up a plain AppCompatActivity under Robolectric and drives the share widgets on it directly.
 * The first test configures ShareBottomView with a single option and checks which buttons show and
 * what the listener receives. It then checks the intents ShareLauncher starts, both with a target
 * package and without one. The second test binds small groups into SmallGroupTagComponent and
 * checks a row. It then taps SmallGroupStarComponent and looks for the dialog it shows, by tag.
 */
package br.com.velrerix.presentation.share

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import br.com.velrerix.databinding.SmallGroupTagComponentItemBinding
import br.com.velrerix.domain.model.share.ShareLauncher
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.share.model.ShareOption
import br.com.velrerix.presentation.share.widgets.ShareBottomView
import br.com.velrerix.presentation.smallgroup.widgets.star_component.SmallGroupStarComponent
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent
import exclusivecontent.ExclusiveContentDialog
import exclusivecontent.StarComponentItem
import l9.EventHighlightedListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import share.ShareRequest
import sharepanel.ShareConfiguration
import sharepanel.ShareOptionListener

/** The share panel and launcher, and the small-group tags and star that content screens show. */
@RunWith(RobolectricTestRunner::class)
class SharePanelTest {

    /**
     * Robolectric makes a new test instance per test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * When launch gets no message, the fifth argument, "Culto", is the text put before the link,
     * as the chooser check at the end shows.
     */
    private val link = ShareRequest(12, "https://compartilhar.velrerix.example/noticias/12", "news", null, "Culto")

    @Test
    fun thePickedAppGetsTheLinkAndWithoutOneTheUserChooses() {
        val picked = mutableListOf<ShareOption>()
        val panel = ShareBottomView(activity).also { activity.setContentView(it) }
        // The first argument is false and only one option is listed, so the Facebook and copy
        // buttons are expected hidden.
        panel.setConfiguration(ShareConfiguration(false, listOf(ShareOption.WHATSAPP), object : ShareOptionListener {
            override fun onOptionSelected(option: ShareOption) { picked += option }
            override fun onCopyTextSelected() = Unit
        }))
        // Runs whatever the panel posted to the main looper before its buttons' visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, panel.binding.shareBottomViewFacebook.visibility)
        assertEquals(View.GONE, panel.binding.shareBottomViewCopy.visibility)
        panel.binding.shareBottomViewWhatsapp.performClick()
        assertEquals(listOf(ShareOption.WHATSAPP), picked)

        // The package comes from the picked option, and the message "Veja" is joined to the link
        // with a newline.
        ShareLauncher(activity, link, picked.map { it.sharePackage }).launch("Veja")
        val direct = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", direct.`package`)
        assertEquals("Veja\nhttps://compartilhar.velrerix.example/noticias/12", direct.getStringExtra(Intent.EXTRA_TEXT))

        // With no packages the launcher starts a chooser that wraps the share intent, and the text
        // begins with the request's "Culto".
        ShareLauncher(activity, link).launch()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The getParcelableExtra(String) overload is deprecated on newer API levels, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Culto\nhttps://compartilhar.velrerix.example/noticias/12", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun tagsNameTheGroupsAndTheStarExplainsExclusiveContent() {
        val tags = SmallGroupTagComponent(activity)
        // hideTitle = true must hide the component's title view.
        tags.setup(listOf(SmallGroup(1, "Jovens", null, null), SmallGroup(2, "Casais", null, null)), hideTitle = true)
        assertEquals(View.GONE, tags.findViewById<View>(br.com.velrerix.lagoinha.R.id.small_group_exclusive_component_title).visibility)
        val list = tags.findViewById<androidx.recyclerview.widget.RecyclerView>(br.com.velrerix.lagoinha.R.id.small_group_recycler_view)
        val adapter = list.adapter!!
        // The row is created and bound by hand at position 1 instead of laying out the list, so it
        // shows the second group, "Casais".
        val row = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, 1) }
        val tag = SmallGroupTagComponentItemBinding.bind(row.itemView)
        assertEquals(2, adapter.itemCount)
        assertEquals("Casais", tag.smallGroupTagName.text.toString())
        assertEquals(View.VISIBLE, tag.smallGroupTagStar.visibility)

        val star = SmallGroupStarComponent(activity)
        // The component gets its fragment manager through eventHighlightedListener, and
        // isExclusiveContent is true so the tap shows the dialog.
        star.setOnClickListener(object : StarComponentItem {
            override val isExclusiveContent: Boolean? = true
            override val eventHighlightedListener = object : EventHighlightedListener {
                override fun getActivityFragmentManager(): FragmentManager = activity.supportFragmentManager
            }
        })
        star.binding.root.performClick()
        // Runs the pending transaction so the dialog is in the manager when it is looked up by
        // tag.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ExclusiveContentFragment") is ExclusiveContentDialog)
    }
}
