/*
 * Binds a two-text row with a field name and its detail, both inside a LinearLayout root. inflate
 * builds the row and delegates to bind, which finds both texts and throws, naming the id, if
 * either one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class CompanyAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldDetail;

  @NonNull
  public final TextView customFieldName;

  private CompanyAdditionalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customFieldDetail, @NonNull TextView customFieldName) {
    this.rootView = rootView;
    this.customFieldDetail = customFieldDetail;
    this.customFieldName = customFieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so with attachToParent false the caller owns when the
    // row joins parent.
    View root = inflater.inflate(R.layout.company_additional_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyAdditionalInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The detail is looked up before the name, so if both are missing the error names
      // row_custom_field_detail.
      id = R.id.row_custom_field_detail;
      TextView customFieldDetail = ViewBindings.findChildViewById(rootView, id);
      if (customFieldDetail == null) {
        break missingId;
      }

      id = R.id.row_custom_field_name;
      TextView customFieldName = ViewBindings.findChildViewById(rootView, id);
      if (customFieldName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CompanyAdditionalInfoBinding((LinearLayout) rootView, customFieldDetail,
          customFieldName);
    }
    // Only a break gets here, with id set to the failed lookup; resolving its resource name gives
    // a readable id in the message instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
