/*
 * Binds one row of an opening-hours table: a day-name text view and an hours text view under a
 * TableRow root. inflate builds the row and passes it to bind. bind checks row_day_name, then
 * row_hours, and throws a NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class TableRowHoursBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView rowDayName;

  @NonNull
  public final TextView rowHours;

  private TableRowHoursBinding(@NonNull TableRow rootView, @NonNull TextView rowDayName,
      @NonNull TextView rowHours) {
    this.rootView = rootView;
    this.rowDayName = rowDayName;
    this.rowHours = rowHours;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the row. Because attach is false, the
    // row itself is returned and joins the parent only through addView below.
    View root = inflater.inflate(R.layout.table_row_hours, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowHoursBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_day_name;
      TextView rowDayName = ViewBindings.findChildViewById(rootView, id);
      if (rowDayName == null) {
        break missingId;
      }

      id = R.id.row_hours;
      TextView rowHours = ViewBindings.findChildViewById(rootView, id);
      if (rowHours == null) {
        break missingId;
      }

      // The root is cast to TableRow only after both text views are found.
      return new TableRowHoursBinding((TableRow) rootView, rowDayName, rowHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
