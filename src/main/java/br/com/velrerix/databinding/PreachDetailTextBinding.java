/*
 * Binds the sermon text screen to its view model. executeBindings sets the text once, routes the
 * four tool buttons to view-model actions, and observes the text size so the shrink and grow
 * buttons are enabled only while the size lies strictly between the view model's min and max.
 * setViewModel rebinds.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_text.PreachDetailTextViewModel;

/**
 * Binding of layout/preach_detail_text_fragment.xml: the sermon's text and its tools (text size
 * within the view model's limits, copy, save as a note).
 */
public class PreachDetailTextBinding extends LiveDataBinding {
  @NonNull
  public final TextView textView;

  private final View decrease;
  private final View increase;
  private final View copy;
  private final View saveNote;

  @Nullable
  private PreachDetailTextViewModel viewModel;

  public PreachDetailTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    textView = root.findViewById(R.id.text_view);
    decrease = root.findViewById(R.id.preach_text_decrease);
    increase = root.findViewById(R.id.preach_text_increase);
    copy = root.findViewById(R.id.preach_text_copy);
    saveNote = root.findViewById(R.id.preach_text_save_note);
  }

  @NonNull
  public static PreachDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.preach_detail_text_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  public void setViewModel(@Nullable PreachDetailTextViewModel viewModel) {
    this.viewModel = viewModel;
    rebind();
  }

  @Nullable
  public PreachDetailTextViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void executeBindings() {
    // A local copy is captured by the lambdas, which need an effectively final variable.
    PreachDetailTextViewModel shown = viewModel;
    if (shown == null) {
      return;
    }
    // The text is read once per bind rather than observed, so it changes only when the bindings
    // run again.
    textView.setText(shown.getPreachText());
    decrease.setOnClickListener(view -> shown.decreaseTextSize());
    increase.setOnClickListener(view -> shown.increaseTextSize());
    copy.setOnClickListener(view -> shown.copyText());
    saveNote.setOnClickListener(view -> shown.saveAsNote());
    observe(shown.getTextSize(), size -> {
      // Example: with min 12, max 24 and size 12, decrease is disabled and increase enabled; a
      // null size disables both.
      decrease.setEnabled(size != null && size > shown.getMinTextSize());
      increase.setEnabled(size != null && size < shown.getMaxTextSize());
    });
  }
}
