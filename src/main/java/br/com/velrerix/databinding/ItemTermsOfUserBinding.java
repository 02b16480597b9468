/*
 * Exposes the title and content texts of a terms row. It binds no data, so callers set both texts.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import br.com.velrerix.lagoinha.R;

/** Binding of layout/item_terms_of_user.xml. */
public class ItemTermsOfUserBinding extends SimpleBinding {
  @NonNull
  public final TextView termsOfUseTitle;

  @NonNull
  public final TextView termsOfUseContent;

  public ItemTermsOfUserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    termsOfUseTitle = root.findViewById(R.id.terms_of_use_title);
    termsOfUseContent = root.findViewById(R.id.terms_of_use_content);
  }

  @NonNull
  public static ItemTermsOfUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the root. With attachToParent false the row comes back
    // unattached, which a RecyclerView adapter needs.
    return inflateInternal(inflater, R.layout.item_terms_of_user, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTermsOfUserBinding bind(@NonNull View view) {
    // Casts what the library returns for this layout, so it throws ClassCastException if the view
    // was bound to another class.
    return (ItemTermsOfUserBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_terms_of_user);
  }
}
