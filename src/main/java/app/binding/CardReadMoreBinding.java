/*
 * Binds the card_read_more layout: a MaterialCardView root containing an ExpandableTextView
 * description. inflate creates it and calls bind, which needs only the description child and
 * throws naming its id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.card.MaterialCardView;

public final class CardReadMoreBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ExpandableTextView description;

  /**
   * Same object as rootView under a second name; bind sets both from the one root.
   */
  @NonNull
  public final MaterialCardView expandableTextViewReadMoreLayout;

  private CardReadMoreBinding(@NonNull MaterialCardView rootView,
      @NonNull ExpandableTextView description,
      @NonNull MaterialCardView expandableTextViewReadMoreLayout) {
    this.rootView = rootView;
    this.description = description;
    this.expandableTextViewReadMoreLayout = expandableTextViewReadMoreLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      // The generic lookup returns whatever view carries this id and the assignment casts it, so a
      // view of another class under this id throws ClassCastException rather than being reported
      // missing.
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Taken from the root, as the child search never matches the root view itself.
      MaterialCardView expandableTextViewReadMoreLayout = (MaterialCardView) rootView;

      return new CardReadMoreBinding((MaterialCardView) rootView, description,
          expandableTextViewReadMoreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
