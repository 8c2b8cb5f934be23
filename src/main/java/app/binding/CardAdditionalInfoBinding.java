/*
 * Holds the header text and the custom-fields RecyclerView of a card layout whose root is a
 * CardView. inflate builds the layout and always goes through bind. bind finds both children by id
 * in order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class CardAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardHeader;

  @NonNull
  public final RecyclerView companyCustomFields;

  private CardAdditionalInfoBinding(@NonNull CardView rootView, @NonNull TextView cardHeader,
      @NonNull RecyclerView companyCustomFields) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.companyCustomFields = companyCustomFields;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here. parent may be null only when attachToParent is
   * false, because otherwise addView is called on it.
   */
  @NonNull
  public static CardAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAdditionalInfoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cardHeader;
      TextView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.company_custom_fields;
      RecyclerView companyCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (companyCustomFields == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. The cast requires the root to be a CardView, so
      // a view from another layout that happens to contain both ids fails here with
      // ClassCastException.
      return new CardAdditionalInfoBinding((CardView) rootView, cardHeader, companyCustomFields);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
