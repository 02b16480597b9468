/*
 * Binds the event contact section to one model inside setModel itself; there is no executeBindings
 * override. It fills four contact rows, phone, WhatsApp, e-mail and site. Each row shows only when
 * its value is non-empty and on tap calls the matching method of the model's actions object. When
 * all four values are empty, the whole root is hidden. The country code picker and the number
 * field are found but not bound here.
 */
package br.com.velrerix.databinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.hbb20.CountryCodePicker;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.event.model.EventContactModel;
import br.com.velrerix.presentation.event.model.EventDetailActions;

/**
 * Binding of layout/event_contact_fragment.xml: the event's phone, WhatsApp, e-mail and site, each
 * shown when given and handed to the model's actions on a tap.
 */
public class FragmentEventContactBinding extends SimpleBinding {
  @NonNull
  public final TextView eventContactCellphoneTextView;

  @NonNull
  public final TextView eventContactWhatsappTextView;

  @NonNull
  public final TextView eventContactEmailTextView;

  @NonNull
  public final TextView eventContactSiteTextView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final EditText edtNumber;

  @Nullable
  private EventContactModel model;

  public FragmentEventContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    eventContactCellphoneTextView = root.findViewById(R.id.event_contact_cellphone_text_view);
    eventContactWhatsappTextView = root.findViewById(R.id.event_contact_whatsapp_text_view);
    eventContactEmailTextView = root.findViewById(R.id.event_contact_email_text_view);
    eventContactSiteTextView = root.findViewById(R.id.event_contact_site_text_view);
    ccp = root.findViewById(R.id.ccp);
    edtNumber = root.findViewById(R.id.edt_number);
  }

  @NonNull
  public static FragmentEventContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.event_contact_fragment, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventContactBinding bind(@NonNull View view) {
    return (FragmentEventContactBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.event_contact_fragment);
  }

  public void setModel(@Nullable EventContactModel model) {
    this.model = model;
    // A null model keeps everything as last bound, including the texts, click handlers and root
    // visibility.
    if (model == null) {
      return;
    }
    // Read once per setModel. Each click lambda captures it and the model and reads the contact
    // value again at tap time.
    EventDetailActions actions = model.getActions();
    bindContact(eventContactCellphoneTextView, model.getCellphone(), () -> actions.callPhone(model.getCellphone()), actions);
    bindContact(eventContactWhatsappTextView, model.getWhatsapp(), () -> actions.openWhatsappChat(model.getWhatsapp()), actions);
    bindContact(eventContactEmailTextView, model.getEmail(), () -> actions.sendEmail(model.getEmail()), actions);
    bindContact(eventContactSiteTextView, model.getSite(), () -> actions.openUrl(model.getSite()), actions);
    // TextUtils.isEmpty counts null as empty, so the root hides only when all four values are null
    // or empty. A model with just an e-mail, for example, stays VISIBLE with only that row
    // showing.
    getRoot().setVisibility(TextUtils.isEmpty(model.getCellphone()) && TextUtils.isEmpty(model.getWhatsapp())
        && TextUtils.isEmpty(model.getEmail()) && TextUtils.isEmpty(model.getSite()) ? View.GONE : View.VISIBLE);
  }

  @Nullable
  public EventContactModel getModel() {
    return model;
  }

  private static void bindContact(TextView view, @Nullable String value, Runnable action,
      @Nullable EventDetailActions actions) {
    view.setText(value);
    // Null and empty both hide the row, which matches the root test above, so a visible root
    // always has at least one visible row.
    view.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
    // With no actions object, the row gets no click handler and loses any earlier one; the action
    // runs only on a tap.
    view.setOnClickListener(actions == null ? null : clicked -> action.run());
  }
}
