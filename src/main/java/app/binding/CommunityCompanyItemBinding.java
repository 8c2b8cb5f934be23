/*
 * Binds a community or company list item from a view the caller has already inflated. bind finds
 * the city, logo, name, address, company name and type icon views by ID and builds the holder only
 * from bind. The LinearLayout root is also exposed as container.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.mikepenz.materialdrawer.view.BezelImageView;

public final class CommunityCompanyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final BezelImageView logo;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView companyNameText;

  /**
   * The root view under a second name, taken from the same rootView in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView typeIcon;

  private CommunityCompanyItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cityText, @NonNull BezelImageView logo, @NonNull TextView nameText,
      @NonNull TextView addressText, @NonNull TextView companyNameText,
      @NonNull LinearLayout container, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.cityText = cityText;
    this.logo = logo;
    this.nameText = nameText;
    this.addressText = addressText;
    this.companyNameText = companyNameText;
    this.container = container;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCompanyItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so leaving the block early keeps the ID of the first child
    // not found for the message below.
    missingId: {
      id = R.id.community_city;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.community_logo;
      BezelImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.community_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The ID is spelled company_adress and must match the layout exactly as written.
      id = R.id.company_adress;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyNameText = ViewBindings.findChildViewById(rootView, id);
      if (companyNameText == null) {
        break missingId;
      }

      // This cast sits between lookups. A non-LinearLayout root therefore throws
      // ClassCastException only after the first five views were found, and before type_icon is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      return new CommunityCompanyItemBinding((LinearLayout) rootView, cityText, logo, nameText,
          addressText, companyNameText, container, typeIcon);
    }
    // Example: with community_logo absent, id still holds R.id.community_logo, so that name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
