/*
 * Binds a CardView holding a header text and a RecyclerView of contacts. bind resolves the two
 * children by id, in that order, and throws a NullPointerException naming the first one absent.
 * There is no inflate helper, so the caller passes an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ContactsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardHeader;

  @NonNull
  public final RecyclerView contactsRecyclerView;

  private ContactsCardBinding(@NonNull CardView rootView, @NonNull TextView cardHeader,
      @NonNull RecyclerView contactsRecyclerView) {
    this.rootView = rootView;
    this.cardHeader = cardHeader;
    this.contactsRecyclerView = contactsRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsCardBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cardHeader;
      TextView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.contacts_recycler_view;
      RecyclerView contactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contactsRecyclerView == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ContactsCardBinding((CardView) rootView, cardHeader, contactsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
