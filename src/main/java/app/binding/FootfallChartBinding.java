/*
 * Gives typed access to the views of the footfall_chart layout: a LinearLayout root holding a bar
 * chart, three spinners, two text views and an image. inflate builds the view tree unattached,
 * adds it to the parent only on request and hands it to bind. bind looks up each required child in
 * turn, stops at the first absent one, and otherwise stores all of them in an immutable instance
 * whose getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Binds the footfall chart card (footfall_chart): the zone, interval and date range filters, the
 * bar chart, the last sync line and the provider's name and logo.
 */
public final class FootfallChartBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final Spinner filterDateRange;

  @NonNull
  public final Spinner filterInterval;

  @NonNull
  public final Spinner filterZone;

  @NonNull
  public final TextView lastSynced;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView providedBy;

  private FootfallChartBinding(@NonNull LinearLayout rootView, @NonNull BarChart chart,
      @NonNull Spinner filterDateRange, @NonNull Spinner filterInterval,
      @NonNull Spinner filterZone, @NonNull TextView lastSynced, @NonNull ImageView logo,
      @NonNull TextView providedBy) {
    this.rootView = rootView;
    this.chart = chart;
    this.filterDateRange = filterDateRange;
    this.filterInterval = filterInterval;
    this.filterZone = filterZone;
    this.lastSynced = lastSynced;
    this.logo = logo;
    this.providedBy = providedBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootfallChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // receives the LinearLayout; attaching is done by hand below.
    View root = inflater.inflate(R.layout.footfall_chart, parent, false);
    if (attachToParent) {
      // parent is nullable but dereferenced here, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootfallChartBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it still holds the id that failed, which
    // feeds the error message.
    int id;
    missingId: {
      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }
      id = R.id.filter_date_range;
      Spinner filterDateRange = ViewBindings.findChildViewById(rootView, id);
      if (filterDateRange == null) {
        break missingId;
      }
      id = R.id.filter_interval;
      Spinner filterInterval = ViewBindings.findChildViewById(rootView, id);
      if (filterInterval == null) {
        break missingId;
      }
      id = R.id.filter_zone;
      Spinner filterZone = ViewBindings.findChildViewById(rootView, id);
      if (filterZone == null) {
        break missingId;
      }
      id = R.id.last_synced;
      TextView lastSynced = ViewBindings.findChildViewById(rootView, id);
      if (lastSynced == null) {
        break missingId;
      }
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      id = R.id.provided_by;
      TextView providedBy = ViewBindings.findChildViewById(rootView, id);
      if (providedBy == null) {
        break missingId;
      }
      // The cast throws ClassCastException when rootView is not a LinearLayout, even if every
      // child was found.
      return new FootfallChartBinding((LinearLayout) rootView, chart, filterDateRange,
          filterInterval, filterZone, lastSynced, logo, providedBy);
    }
    // Example: if chart and both the date range and interval spinners exist but filter_zone does
    // not, id is R.id.filter_zone and the message ends with its full resource name in
    // package:id/filter_zone form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
