/*
 * Binds the screen's back button, search field and list, each looked up by id once in the
 * constructor. The static bind wraps an already inflated view using the default data binding
 * component. The view ids carry the choose_welle_lix prefix, while the layout file is
 * choose_tertiary_group_activity, so searching by the layout's name will not find them.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/choose_tertiary_group_activity.xml. */
public class ChooseWelleLixActivityBinding extends SimpleBinding {
  @NonNull
  public final Button chooseWelleLixBtnBack;

  @NonNull
  public final EditText chooseWelleLixEdtSearch;

  @NonNull
  public final RecyclerView chooseWelleLixRecyclerView;

  public ChooseWelleLixActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    chooseWelleLixBtnBack = root.findViewById(R.id.choose_welle_lix_btn_back);
    chooseWelleLixEdtSearch = root.findViewById(R.id.choose_welle_lix_edt_search);
    chooseWelleLixRecyclerView = root.findViewById(R.id.choose_welle_lix_recycler_view);
  }

  @NonNull
  public static ChooseWelleLixActivityBinding bind(@NonNull View view) {
    // The layout named here must be the one that holds those three ids.
    return (ChooseWelleLixActivityBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.choose_tertiary_group_activity);
  }
}
