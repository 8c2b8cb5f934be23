/*
 * Binds the card_opening_hours layout: a CardView root holding an open label, a comment, a header
 * for special hours, and two TableLayouts for regular and special hours. inflate creates the card
 * detached, optionally adds it to parent, and passes it to bind. bind searches five children by id
 * in a fixed order and throws a NullPointerException naming the first one missing, so a layout
 * lacking several reports only the earliest.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class CardOpeningHoursBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardHoursSpecialHeader;

  @NonNull
  public final TextView hoursComment;

  @NonNull
  public final TableLayout hoursTable;

  @NonNull
  public final TextView openLabel;

  @NonNull
  public final TableLayout specialHoursTable;

  private CardOpeningHoursBinding(@NonNull CardView rootView,
      @NonNull TextView cardHoursSpecialHeader, @NonNull TextView hoursComment,
      @NonNull TableLayout hoursTable, @NonNull TextView openLabel,
      @NonNull TableLayout specialHoursTable) {
    this.rootView = rootView;
    this.cardHoursSpecialHeader = cardHoursSpecialHeader;
    this.hoursComment = hoursComment;
    this.hoursTable = hoursTable;
    this.openLabel = openLabel;
    this.specialHoursTable = specialHoursTable;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent is non-null here, so parent.addView never sees null when attachToParent is true.
   */
  @NonNull
  public static CardOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_opening_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOpeningHoursBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is special header, comment, hours table, open label, special hours table; e.g.
    // with both tables absent the message names hours_table.
    missingId: {
      id = R.id.card_hours_special_header;
      TextView cardHoursSpecialHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHoursSpecialHeader == null) {
        break missingId;
      }

      id = R.id.hours_comment;
      TextView hoursComment = ViewBindings.findChildViewById(rootView, id);
      if (hoursComment == null) {
        break missingId;
      }

      id = R.id.hours_table;
      TableLayout hoursTable = ViewBindings.findChildViewById(rootView, id);
      if (hoursTable == null) {
        break missingId;
      }

      id = R.id.open_label;
      TextView openLabel = ViewBindings.findChildViewById(rootView, id);
      if (openLabel == null) {
        break missingId;
      }

      id = R.id.special_hours_table;
      TableLayout specialHoursTable = ViewBindings.findChildViewById(rootView, id);
      if (specialHoursTable == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if bind is given any other view
      // type.
      return new CardOpeningHoursBinding((CardView) rootView, cardHoursSpecialHeader, hoursComment,
          hoursTable, openLabel, specialHoursTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
