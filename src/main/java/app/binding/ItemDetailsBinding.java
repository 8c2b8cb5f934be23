/*
 * Holds typed references to a detail screen under a CoordinatorLayout root, mixing plain views
 * with four nested bindings for included parts: the app bar, attachments, creator thumbnail and
 * profile details. bind locates seventeen required children in a fixed order; for an included part
 * it finds the view by id and immediately hands it to that part's own bind. Only after all lookups
 * succeed does it cast the root and build the instance. There is no inflate method, so the caller
 * supplies an already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ItemDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The four binding-typed fields hold nested bindings rather than views, and callers go through
   * those bindings to reach the included views.
   */
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FilesRecyclerBinding attachments;

  /**
   * banContent and banWrapper are separate lookups; ban_content is checked first, so a layout
   * lacking both reports ban_content.
   */
  @NonNull
  public final TextView banContent;

  @NonNull
  public final ConstraintLayout banWrapper;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView createdByAccountName;

  @NonNull
  public final ParticipantIconsBinding createdByThumb;

  @NonNull
  public final ProfileDetailsBinding details;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView infoLine;

  /**
   * Guidelines are bound like any other child and are also required, so removing one from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline marginLeft;

  @NonNull
  public final Guideline marginRight;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView watermark;

  /**
   * Private, so bind is the only path to an instance, and no field can receive a view that failed
   * its lookup.
   */
  private ItemDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appBar,
      @NonNull FilesRecyclerBinding attachments, @NonNull TextView banContent,
      @NonNull ConstraintLayout banWrapper, @NonNull TextView companyName,
      @NonNull TextView createdByAccountName, @NonNull ParticipantIconsBinding createdByThumb,
      @NonNull ProfileDetailsBinding details, @NonNull TextView endDate,
      @NonNull ImageView expandIcon, @NonNull ImageView image, @NonNull TextView infoLine,
      @NonNull Guideline marginLeft, @NonNull Guideline marginRight, @NonNull TextView name,
      @NonNull TextView typeLabel, @NonNull TextView watermark) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attachments = attachments;
    this.banContent = banContent;
    this.banWrapper = banWrapper;
    this.companyName = companyName;
    this.createdByAccountName = createdByAccountName;
    this.createdByThumb = createdByThumb;
    this.details = details;
    this.endDate = endDate;
    this.expandIcon = expandIcon;
    this.image = image;
    this.infoLine = infoLine;
    this.marginLeft = marginLeft;
    this.marginRight = marginRight;
    this.name = name;
    this.typeLabel = typeLabel;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding binding_appBar = AppBarBinding.bind(appbar);

      id = R.id.attachments;
      // Looked up as a plain View since it is only handed to FilesRecyclerBinding.bind; the same
      // pattern serves created_by_thumb and details.
      View attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }
      // Bound at once, so an exception from the nested bind leaves this method before ban_content
      // and the rest are looked up.
      FilesRecyclerBinding binding_attachments = FilesRecyclerBinding.bind(attachments);

      id = R.id.ban_content;
      TextView banContent = ViewBindings.findChildViewById(rootView, id);
      if (banContent == null) {
        break missingId;
      }

      id = R.id.ban_wrapper;
      ConstraintLayout banWrapper = ViewBindings.findChildViewById(rootView, id);
      if (banWrapper == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.created_by_account_name;
      TextView createdByAccountName = ViewBindings.findChildViewById(rootView, id);
      if (createdByAccountName == null) {
        break missingId;
      }

      id = R.id.created_by_thumb;
      View createdByThumb = ViewBindings.findChildViewById(rootView, id);
      if (createdByThumb == null) {
        break missingId;
      }
      // If created_by_thumb is missing, the exception names it, and details, end_date and the
      // later ids are not checked.
      ParticipantIconsBinding binding_createdByThumb = ParticipantIconsBinding.bind(createdByThumb);

      id = R.id.details;
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      ProfileDetailsBinding binding_details = ProfileDetailsBinding.bind(details);

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info_line;
      TextView infoLine = ViewBindings.findChildViewById(rootView, id);
      if (infoLine == null) {
        break missingId;
      }

      id = R.id.margin_left;
      Guideline marginLeft = ViewBindings.findChildViewById(rootView, id);
      if (marginLeft == null) {
        break missingId;
      }

      id = R.id.margin_right;
      Guideline marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.watermark;
      TextView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      // Argument order must match the constructor; many neighbouring parameters are TextViews, so
      // a swap would compile and put the wrong view in a field.
      return new ItemDetailsBinding((CoordinatorLayout) rootView, binding_appBar, binding_attachments,
          banContent, banWrapper, companyName, createdByAccountName, binding_createdByThumb,
          binding_details, endDate, expandIcon, image, infoLine, marginLeft, marginRight, name,
          typeLabel, watermark);
    }
    // For example, a layout lacking only watermark passes sixteen lookups and four nested binds,
    // then lands here with id at watermark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
