/*
 * Shows one Bible chapter at a time as a verse list, driven by the stored BibleReference (book
 * abbreviation, 1-based chapter, 1-based verse). loadChapter reads that reference, looks up the
 * book through BibleRepository, gives the chapter's verses to a single reused BibleAdapter, then
 * updates the header buttons and the previous/next buttons. The chapter buttons and the filter
 * screen's return both change or reread BibleReference and then call loadChapter again. When the
 * Bible is not downloaded, a dialog either shows a "not downloaded" panel or posts a
 * ChapterChangedEvent on EventBus, and the fragment stays subscribed to that bus from onStart to
 * onDestroy. Verse selection reported by the adapter switches the toolbar into a copy/share/notes
 * mode, and the day/night items restyle the screen.
 */
package br.com.velrerix.presentation.bible

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.lagoinha.R
import br.com.velrerix.models.Book
import br.com.velrerix.presentation.home.pro.HomeTab
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.notes.NotesEditActivity
import preferences.BibleReference
import repository.BibleRepository
import br.com.velrerix.domain.model.share.ShareLauncher
import share.ShareRequest
import de.greenrobot.event.EventBus
import br.com.velrerix.databinding.FragmentBibleBinding
import events.BookSelectedEvent
import events.ChapterChangedEvent
import events.DownloadErrorEvent
import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.DialogUtils
import utils.MessageHelper
import utils.TintedDrawables
import utils.ToastUtils
import resource.Resource

open class BibleFragmentNew : Fragment(), HomeTab,
    ToolbarHost {

    companion object Factory {
        /**
         * Argument key read back by the standalone property.
         */
        private const val STANDALONE = "standalone"

        /**
         * The flag is kept in the arguments, so a fragment the system remakes has it.
         */
        fun create(standalone: Boolean): Fragment = BibleFragmentNew().apply {
            arguments = bundleOf(STANDALONE to standalone)
        }
    }

    /**
     * Missing arguments or a missing key both give false, because `== true` turns a null into
     * false.
     */
    private val standalone get() = arguments?.getBoolean(STANDALONE) == true

    private lateinit var binding: FragmentBibleBinding

    private val viewModel:
        BibleFragmentViewModel by viewModel()

    /**
     * Created on the first successful loadChapter and reused afterwards, so null means no chapter
     * has been shown yet; the theme methods return early in that case.
     */
    private var adapter: BibleAdapter? = null
    /**
     * Cached book, looked up again only when BibleReference.book names a different abbreviation.
     */
    private var book: Book? = null
    /**
     * Held from onCreateOptionsMenu so item visibility can be toggled later; it stays null until
     * the menu is created, and until then the show/hide methods change only the up indicator.
     */
    private var menu: Menu? = null
    /**
     * True while verses are selected, set by showCopyShareMenu and cleared by hideCopyShareMenu;
     * handleBackPress reads it.
     */
    private var inDetailMode = false
    /**
     * Decides which of the two theme items hideCopyShareMenu makes visible again when it leaves
     * selection mode.
     */
    private var nightMode = true

    override fun onTabShown() = Unit

    override val title2: String
        get() = getString(R.string.option_bible)

    override fun getTitle() = title2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBibleBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        // Without this call onCreateOptionsMenu is never called, the menu field stays null and the
        // selection and theme items can't be toggled.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The flag goes on the host activity's window, so it covers the whole activity and not
        // only this fragment's view.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupViews()

        // When nothing is downloaded, no chapter is loaded here; the loading layout stays visible
        // until one of the dialog's buttons is pressed.
        if (!BibleRepository.isDownloaded()) {
            showLoading()

            val title = getString(R.string.bible_dialog_download_title)
            val message = getString(R.string.bible_dialog_download_message)
            val checked = getString(R.string.bible_dialog_download_positive_btn)
            val cancel = getString(R.string.bible_dialog_download_negative_btn)

            showDownloadDialog(title, message, checked, cancel)

        } else {
            loadChapter()
        }

        // Runs on both branches, so the retry panel and the book/chapter buttons respond even
        // before any download.
        setupButtonListeners()

        observeShareResults()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        this.menu = menu

        inflater.inflate(R.menu.menu_bible, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The two theme items act as a toggle: the visible item represents the current mode, and
        // selecting it switches to the other one (menu_bible_day applies the night theme and
        // menu_bible_night the day theme).
        when (item.itemId) {
            R.id.action_share -> viewModel.share()
            R.id.action_copy -> copyReferenceToClipboard()
            R.id.action_save_on_notes -> saveToNotes()
            R.id.menu_bible_day -> applyNightTheme()
            R.id.menu_bible_night -> applyDayTheme()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 1 is the request code used by both filter clicks. Whatever the result code, the
        // selection is cleared and the chapter is reloaded from BibleReference.
        when (requestCode) {
            1 -> {
                adapter?.clearSelection()
                hideCopyShareMenu()
                loadChapter()
            }
        }
    }

    override fun getToolbar(): Toolbar =
        binding.toolbarDefault.toolbar

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbarDefault.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(standalone)
        requireActivity().title = title2
    }

    /**
     * Returns true when it consumed the back press by leaving selection mode, and false so the
     * host handles back normally.
     */
    override fun handleBackPress(): Boolean {
        return if (inDetailMode) {
            adapter!!.clearSelection()
            hideCopyShareMenu()
            true

        } else {
            false
        }
    }

    override fun onStart() {
        super.onStart()

        // onStart can run several times before onDestroy, so the check keeps the fragment from
        // registering itself on the bus twice.
        if (!EventBus.getDefault().isRegistered(this@BibleFragmentNew)) {
            EventBus.getDefault().register(this@BibleFragmentNew)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this@BibleFragmentNew)) {
            EventBus.getDefault().unregister(this@BibleFragmentNew)
        }
    }

    private fun setupViews() {
        binding.verseList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.previousFab.setOnClickListener(this::onPreviousClick)
        binding.nextFab.setOnClickListener(this::onNextClick)
    }

    private fun setupButtonListeners() {
        binding.notDownloadedLayout.setOnClickListener(this::onRetryClick)
        binding.bookButton.setOnClickListener(this::onFilterClick)
        binding.chapterButton.setOnClickListener(this::onPageFilterClick)
    }

    /**
     * BibleReference.chapter is 1-based and getChapter takes an index, hence the minus one; for
     * chapter 3, verse 5 it asks for index 2 and scrolls to position 4.
     */
    private fun loadChapter() {
        val bookAbbrev = BibleReference.book

        // StringUtils.equals handles null on either side, so a null abbreviation on both sides
        // counts as a match and keeps the cached book.
        if (book == null || !StringUtils.equals(book?.abbrev, bookAbbrev)) {
            book = BibleRepository.findBook(bookAbbrev)
        }

        val chapter = BibleReference.chapter - 1
        val chapterObj = book?.getChapter(chapter)

        // If the book or chapter isn't found, the adapter and header stay as they were, but the
        // loading layout is still hidden below.
        chapterObj?.let {
            if (adapter == null) {

                // The two colors and the selection listener are fixed at creation; later calls
                // only replace the verses.
                adapter = BibleAdapter(
                    chapterObj.verses,
                    ContextCompat.getColor(requireContext(), android.R.color.black),
                    ContextCompat.getColor(requireContext(), R.color.bible_on_background_light),
                    this
                )

            } else {
                adapter!!.verses = chapterObj.verses
            }

            // The adapter is set again on every load, even when it is the same instance.
            binding.verseList.adapter = adapter
            binding.verseList.scrollToPosition(BibleReference.verse - 1)

            updateChapterHeader()
        }

        hideLoading()
    }

    private fun observeShareResults() {
        viewModel.shareResult.observe(viewLifecycleOwner) { onShareResult(it) }
    }

    /**
     * No lower bound is checked here; updateChapterHeader hides this button on chapter 1, so the
     * value never goes below 1 from this click.
     */
    private fun onPreviousClick(v: View) {
        BibleReference.chapter -= 1
        BibleReference.verse = 1

        adapter?.clearSelection()

        hideCopyShareMenu()
        loadChapter()
    }

    /**
     * No upper bound is checked here; updateChapterHeader hides this button on the book's last
     * chapter.
     */
    private fun onNextClick(v: View) {
        BibleReference.chapter += 1
        BibleReference.verse = 1

        adapter?.clearSelection()

        hideCopyShareMenu()
        loadChapter()
    }

    private fun saveToNotes() {
        // The text is built from the adapter's full verse list and the cached book; before any
        // chapter loads, an empty list is passed.
        NotesEditActivity.start(requireActivity(), viewModel.buildShareText(adapter?.verses ?: listOf(), book))
        ToastUtils.show(requireActivity(), R.string.words_detail_copy_reference_to_notes_complement)
    }

    open fun showContent() {
        binding.contentLayout.visibility = View.VISIBLE
    }

    open fun hideContent() {
        binding.contentLayout.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
    }

    private fun onRetryClick(v: View) {
        binding.notDownloadedLayout.visibility = View.INVISIBLE
        // Shows the loading and content layouts again and posts a ChapterChangedEvent; this
        // fragment doesn't handle that event itself.
        notifyChapterChanged()
    }

    private fun onFilterClick(v: View) {
        startActivityForResult(Intent(requireContext(), BibleFilterActivity::class.java), 1)
    }

    private fun onPageFilterClick(v: View) {
        val intent = Intent(requireContext(), BibleFilterActivity::class.java)
        // Only the chapter button adds this extra; the book button opens the same screen without
        // it. Both use request code 1, which onActivityResult handles.
        intent.putExtra("pageItem", 1)
        startActivityForResult(intent, 1)
    }

    /**
     * EventBus calls handlers with this name on the main thread. The event's book replaces the
     * cache, but loadChapter keeps it only if its abbreviation matches BibleReference.book.
     */
    fun onEventMainThread(event: BookSelectedEvent) {
        this.book = event.book

        hideContent()
        loadChapter()
    }

    /**
     * Reuses the same dialog and button handlers as the first-run download prompt, with error
     * texts.
     */
    fun onEventMainThread(event: DownloadErrorEvent) {
        showLoading()
        hideContent()

        val title = getString(R.string.bible_dialog_download_error_title)
        val message = getString(R.string.bible_dialog_download_error_message)
        val checked = getString(R.string.bible_dialog_download_error_positive_btn)
        val cancel = getString(R.string.bible_dialog_download_error_negative_btn)

        showDownloadDialog(title, message, checked, cancel)
    }

    /**
     * Closes the dialog and shows the not-downloaded state, which finishes the activity in
     * standalone mode.
     */
    private fun onDownloadConfirm(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        showNotDownloaded()
    }

    /**
     * Starts the same path as the retry panel: loading shown, content shown and a
     * ChapterChangedEvent posted.
     */
    private fun onDownloadCancel(dialog: DialogInterface?, which: Int) = notifyChapterChanged()

    private fun showNotDownloaded() {
        if (standalone) {
            requireActivity().finish()

        } else {
            binding.notDownloadedLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background))
            binding.notDownloadedTitle.text = getString(R.string.bible_not_downloaded_message)
            binding.notDownloadedMessage.text = getString(R.string.bible_touch_to_download_auxiliary_message)

            val icon = TintedDrawables.get(requireContext(), R.drawable.ic_menu_bible)
            // Drawable alpha runs from 0 to 255, so 80 draws the icon at roughly 31% opacity.
            icon.alpha = 80

            binding.notDownloadedIcon.setImageDrawable(icon)
            binding.notDownloadedLayout.visibility = View.VISIBLE
        }
    }

    private fun notifyChapterChanged() {
        binding.loadingLayout.visibility = View.VISIBLE

        showContent()

        EventBus.getDefault().post(ChapterChangedEvent())
    }

    private fun applyNightTheme() {
        // With no chapter loaded, the theme and the nightMode flag stay unchanged.
        adapter ?: return

        // In night mode only the night item is shown, so selecting it later calls applyDayTheme.
        menu?.apply {
            findItem(R.id.menu_bible_day).isVisible = false
            findItem(R.id.menu_bible_night).isVisible = true
        }

        nightMode = true

        binding.bookButton.setBackgroundResource(R.drawable.bible_border_rounded_on_background_light)
        binding.bookButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))

        binding.chapterButton.setBackgroundResource(R.drawable.bible_border_rounded_on_background_light)
        binding.chapterButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))

        binding.previousFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_dark))
        binding.nextFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_dark))

        val white = ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark)

        binding.previousFab.setColorFilter(white)
        binding.nextFab.setColorFilter(white)

        adapter?.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))

        binding.bibleContainerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.bible_background_light
            )
        )

        adapter?.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_light))
    }

    /**
     * Mirrors applyNightTheme with the light and dark resources swapped, and leaves only the day
     * item visible.
     */
    private fun applyDayTheme() {
        adapter ?: return

        menu?.apply {
            findItem(R.id.menu_bible_night).isVisible = false
            findItem(R.id.menu_bible_day).isVisible = true
        }

        nightMode = false

        binding.bookButton.setBackgroundResource(R.drawable.bible_border_rounded_on_background_dark)
        binding.bookButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark))

        binding.chapterButton.setBackgroundResource(R.drawable.bible_border_rounded_on_background_dark)
        binding.chapterButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark))

        binding.previousFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_light))
        binding.nextFab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.bible_background_light))

        val black = ContextCompat.getColor(requireContext(), R.color.bible_on_background_light)

        binding.previousFab.setColorFilter(black)
        binding.nextFab.setColorFilter(black)

        adapter?.setTextColor(ContextCompat.getColor(requireContext(), R.color.bible_on_background_dark))

        binding.bibleContainerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.bible_background_dark
            )
        )

        adapter?.setHighlightColor(ContextCompat.getColor(requireContext(), R.color.bible_background_light))
    }

    /**
     * Data is cast to ShareRequest only on SUCCESS; any other status besides ERROR is ignored. A
     * null share text is sent as an empty string.
     */
    private fun onShareResult(result: Resource<*>) {
        if (result.status == Status.SUCCESS) {
            ShareLauncher(requireContext(), result.data as ShareRequest).share(
                viewModel.buildShareText(
                    adapter?.verses ?: listOf(),
                    book
                ) ?: ""
            )

        } else if (result.status == Status.ERROR) {
            MessageHelper.showError(requireContext(), binding.root, R.string.share_error)
        }
    }

    /**
     * Called by BibleAdapter, which got this fragment as its listener when loadChapter created it.
     */
    override fun onSelectionModeChanged(selected: Boolean) {
        if (selected) {
            showCopyShareMenu()
        } else {
            hideCopyShareMenu()
        }
    }

    /**
     * Both theme items are hidden while selecting, and hideCopyShareMenu restores the right one
     * from nightMode.
     */
    private fun showCopyShareMenu() {
        menu?.apply {
            findItem(R.id.action_copy).isVisible = true
            findItem(R.id.action_share).isVisible = true
            findItem(R.id.action_save_on_notes).isVisible = true
            findItem(R.id.menu_bible_day).isVisible = false
            findItem(R.id.menu_bible_night).isVisible = false
        }

        // The close icon replaces the up arrow so the home button reads as leaving selection mode.
        val icon = TintedDrawables.tint(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_svg),
            ContextCompat.getColor(requireContext(), R.color.on_primary)
        )

        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(icon)
        inDetailMode = true
    }

    private fun copyReferenceToClipboard() {
        val clipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the same text that sharing and notes use, under the fixed clip label "label".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", viewModel.buildShareText(adapter?.verses ?: listOf(), book)))
        MessageHelper.showMessage(
            requireContext(),
            binding.bibleContainerView,
            R.string.words_detail_copy_reference_text_to_clipboard_alt
        )
    }

    /**
     * Safe to call when no selection exists; it is also called on every chapter change and filter
     * return to reset the toolbar.
     */
    private fun hideCopyShareMenu() {
        menu?.apply {
            findItem(R.id.action_copy).isVisible = false
            findItem(R.id.action_share).isVisible = false
            findItem(R.id.action_save_on_notes).isVisible = false
            findItem(R.id.menu_bible_day).isVisible = !nightMode
            findItem(R.id.menu_bible_night).isVisible = nightMode
        }

        val icon = TintedDrawables.tint(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left),
            ContextCompat.getColor(requireContext(), R.color.on_primary)
        )

        (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(icon)
        inDetailMode = false
    }

    private fun showDownloadDialog(title: String, message: String, checked: String, cancel: String) {
        // The confirm handler is passed before the cancel label and the cancel handler before the
        // confirm label; the order follows DialogUtils.createDialog's parameters.
        DialogUtils.createDialog(
            requireContext(),
            title,
            message,
            this::onDownloadConfirm,
            cancel,
            this::onDownloadCancel,
            checked
        ).show()
    }

    /**
     * Called only from inside loadChapter's chapterObj block, which needs a non-null book, so the
     * `!!` there always finds the book set.
     */
    private fun updateChapterHeader() {
        binding.bookButton.text = book!!.book

        val chapterNumber = BibleReference.chapter
        binding.chapterButton.text = chapterNumber.toString()

        // Example: in a 50-chapter book, chapter 1 hides only the previous button, chapter 50
        // hides only the next button, and a one-chapter book hides both.
        if (chapterNumber == 1) {
            binding.previousFab.hide()

        } else {
            binding.previousFab.show()
        }

        if (chapterNumber == book!!.chapters.size) {
            binding.nextFab.hide()

        } else {
            binding.nextFab.show()
        }
    }
}
