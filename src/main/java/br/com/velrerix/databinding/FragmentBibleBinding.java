/*
 * Holds the Bible reader screen's views, each looked up once in the constructor. The views cover
 * the included toolbar, the book and chapter pickers, the verse list, three alternative state
 * layouts and the previous and next buttons. The class has no variables and no executeBindings
 * override, so it never sets texts, visibility or listeners. The caller fills every view and picks
 * which state layout shows.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/bible_fragment.xml. */
public class FragmentBibleBinding extends SimpleBinding {
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  @NonNull
  public final View bibleContainerView;

  @NonNull
  public final Button bookButton;

  @NonNull
  public final Button chapterButton;

  @NonNull
  public final RecyclerView verseList;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View notDownloadedLayout;

  @NonNull
  public final ImageView notDownloadedIcon;

  @NonNull
  public final TextView notDownloadedTitle;

  @NonNull
  public final TextView notDownloadedMessage;

  @NonNull
  public final FloatingActionButton previousFab;

  @NonNull
  public final FloatingActionButton nextFab;

  public FragmentBibleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // The toolbar is an included layout, so it is reached through its own binding class built on
    // the included root, not kept as a plain view.
    toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    bibleContainerView = root.findViewById(R.id.bible_container_view);
    bookButton = root.findViewById(R.id.book_button);
    chapterButton = root.findViewById(R.id.chapter_button);
    verseList = root.findViewById(R.id.verse_list);
    // The loading, content and not-downloaded layouts are alternative states. Nothing here sets
    // their visibility, so the caller must show one and hide the others.
    loadingLayout = root.findViewById(R.id.loading_layout);
    contentLayout = root.findViewById(R.id.content_layout);
    notDownloadedLayout = root.findViewById(R.id.not_downloaded_layout);
    notDownloadedIcon = root.findViewById(R.id.not_downloaded_icon);
    notDownloadedTitle = root.findViewById(R.id.not_downloaded_title);
    // The not-downloaded icon, title and message are found here but never set here; their content
    // comes from the layout or the caller.
    notDownloadedMessage = root.findViewById(R.id.not_downloaded_message);
    previousFab = root.findViewById(R.id.previous_fab);
    nextFab = root.findViewById(R.id.next_fab);
  }

  @NonNull
  public static FragmentBibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to its
    // container itself.
    return inflateInternal(inflater, R.layout.bible_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBibleBinding bind(@NonNull View view) {
    // The cast holds only for a root inflated from bible_fragment; binding another layout's root
    // does not yield this type.
    return (FragmentBibleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bible_fragment);
  }
}
