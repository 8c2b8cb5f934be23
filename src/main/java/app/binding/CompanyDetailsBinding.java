/*
 * Binds an already inflated company details screen, whose root is a ScrollView, to typed fields
 * for its nine required children. The class offers only bind, so the caller inflates the layout
 * elsewhere and passes its root in. Lookups run in a fixed order. The first one that returns null
 * ends the search, and the method throws with that view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chainelsbv.ixretec.geldersepoort.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompanyDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout activeCompanyWrapper;

  /**
   * Bound to the view with id company_adress, the spelling the layout id uses.
   */
  @NonNull
  public final TextView companyAddress;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView deadlineText;

  /**
   * Holds the LinearLayout with id linearLayout1; the field name and the id differ, so search by
   * id when tracing the layout.
   */
  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView periodLong;

  @NonNull
  public final TextView scheme;

  /**
   * Holds the RecyclerView with id turnover_field_recycler.
   */
  @NonNull
  public final RecyclerView turnoverRecycler;

  private CompanyDetailsBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout activeCompanyWrapper, @NonNull TextView companyAddress,
      @NonNull ImageView companyLogo, @NonNull TextView companyName,
      @NonNull TextView deadlineText, @NonNull LinearLayout infoContainer,
      @NonNull TextView periodLong, @NonNull TextView scheme,
      @NonNull RecyclerView turnoverRecycler) {
    this.rootView = rootView;
    this.activeCompanyWrapper = activeCompanyWrapper;
    this.companyAddress = companyAddress;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.deadlineText = deadlineText;
    this.infoContainer = infoContainer;
    this.periodLong = periodLong;
    this.scheme = scheme;
    this.turnoverRecycler = turnoverRecycler;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the inflated layout and must be a ScrollView; the cast at the end
   * fails for any other root type.
   */
  @NonNull
  public static CompanyDetailsBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    // Any null lookup breaks out of this block to the throw, and every later lookup is skipped.
    missingId: {
      id = R.id.active_company_wrapper;
      RelativeLayout activeCompanyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (activeCompanyWrapper == null) {
        break missingId;
      }

      id = R.id.company_adress;
      TextView companyAddress = ViewBindings.findChildViewById(rootView, id);
      if (companyAddress == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.deadline_text;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.period_long;
      TextView periodLong = ViewBindings.findChildViewById(rootView, id);
      if (periodLong == null) {
        break missingId;
      }

      id = R.id.scheme;
      TextView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      id = R.id.turnover_field_recycler;
      RecyclerView turnoverRecycler = ViewBindings.findChildViewById(rootView, id);
      if (turnoverRecycler == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the constructor takes the values in the same
      // order as the lookups.
      return new CompanyDetailsBinding((ScrollView) rootView, activeCompanyWrapper, companyAddress,
          companyLogo, companyName, deadlineText, infoContainer, periodLong, scheme,
          turnoverRecycler);
    }
    // getResourceName yields the full package:type/entry name, so a missing scheme view gives a
    // message ending in id/scheme after the package part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
