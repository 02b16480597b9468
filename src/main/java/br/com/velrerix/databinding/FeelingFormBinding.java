/*
 * Shared base for feeling form bindings whose layouts hold one EditText and one CheckBox, with ids
 * chosen by the subclass. The constructor finds both views and adds listeners that write the
 * user's changes into the live data from textLiveData and flagLiveData. executeBindings copies
 * those live data values back into the views. The text side compares values before writing in each
 * direction, and setChecked only fires its listener on a real change, so a value does not bounce
 * back and forth.
 */
package br.com.velrerix.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

/**
 * Base of the feelings' form bindings: a text and a flag bound both ways to the form state's
 * live data (what is typed or ticked goes to the form; the form's values show when it is set).
 */
abstract class FeelingFormBinding extends SimpleBinding {
  private final EditText text;

  private final CheckBox flag;

  FeelingFormBinding(@Nullable DataBindingComponent bindingComponent, View root, int textId, int flagId) {
    super(bindingComponent, root);
    text = root.findViewById(textId);
    flag = root.findViewById(flagId);
    text.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        MutableLiveData<String> live = textLiveData();
        // Writing only when the text differs stops a loop. When executeBindings calls
        // setText("abc"), this watcher runs, finds "abc" already in the live data, and skips
        // setValue.
        if (live != null && !s.toString().equals(live.getValue())) {
          live.setValue(s.toString());
        }
      }
    });
    flag.setOnCheckedChangeListener((view, checked) -> {
      MutableLiveData<Boolean> live = flagLiveData();
      if (live != null) {
        live.setValue(checked);
      }
    });
  }

  /**
   * Either getter may return null, for example before the form state is set. The listener and
   * executeBindings then do nothing for that side.
   */
  @Nullable
  abstract MutableLiveData<String> textLiveData();

  @Nullable
  abstract MutableLiveData<Boolean> flagLiveData();

  @Override
  protected void executeBindings() {
    MutableLiveData<String> textLive = textLiveData();
    if (textLive != null && textLive.getValue() != null && !textLive.getValue().equals(text.getText().toString())) {
      text.setText(textLive.getValue());
    }
    MutableLiveData<Boolean> flagLive = flagLiveData();
    // A null flag value leaves the checkbox as it is. setChecked with an unchanged state does not
    // call the listener above.
    if (flagLive != null && flagLive.getValue() != null) {
      flag.setChecked(flagLive.getValue());
    }
  }
}
