/*
 * Binds an already inflated form inside a FrameLayout root with two text inputs, one for selecting
 * a company and one for an email address, each a TextInputLayout around a TextInputEditText. bind
 * looks up each layout before its edit text and throws naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SelectCompanyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText selectCompanyEditText;

  /**
   * Field names differ from ids here: this layout is found by R.id.select_company and
   * yourEmailLayout by R.id.your_email.
   */
  @NonNull
  public final TextInputLayout selectCompanyLayout;

  @NonNull
  public final TextInputEditText yourEmailEditText;

  @NonNull
  public final TextInputLayout yourEmailLayout;

  /**
   * The constructor takes the edit text before the layout, the reverse of lookup order; the two
   * are distinct types, so a swap would not compile.
   */
  private SelectCompanyBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText selectCompanyEditText,
      @NonNull TextInputLayout selectCompanyLayout,
      @NonNull TextInputEditText yourEmailEditText, @NonNull TextInputLayout yourEmailLayout) {
    this.rootView = rootView;
    this.selectCompanyEditText = selectCompanyEditText;
    this.selectCompanyLayout = selectCompanyLayout;
    this.yourEmailEditText = yourEmailEditText;
    this.yourEmailLayout = yourEmailLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCompanyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // select_company is checked first, so when the whole company input is absent the message
      // names that id rather than its edit text.
      id = R.id.select_company;
      TextInputLayout selectCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectCompanyLayout == null) {
        break missingId;
      }

      id = R.id.select_company_edit_text;
      TextInputEditText selectCompanyEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectCompanyEditText == null) {
        break missingId;
      }

      id = R.id.your_email;
      TextInputLayout yourEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (yourEmailLayout == null) {
        break missingId;
      }

      id = R.id.your_email_edit_text;
      TextInputEditText yourEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (yourEmailEditText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here, after all
      // four children were found.
      return new SelectCompanyBinding((FrameLayout) rootView, selectCompanyEditText,
          selectCompanyLayout, yourEmailEditText, yourEmailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
