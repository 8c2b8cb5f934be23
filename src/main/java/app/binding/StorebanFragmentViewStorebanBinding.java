/*
 * Gives typed access to the views of one ban's detail layout under a CoordinatorLayout root, found
 * once by bind. bind looks up fifteen required children by id below the root. Four of them (the
 * app bar, the attachments list, the creator's thumbnail and the profile details) are found as
 * plain views and passed to their own layouts' bindings. The rest are cast to TextView, ImageView
 * or LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * The views of a ban (storeban_fragment_view_storeban): the banned person's photo and details, the
 * ban's type, end date and text, who made it at which company, and its attachments.
 */
public final class StorebanFragmentViewStorebanBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Four fields are nested bindings rather than views: appbar, attachments, createdByThumb and
   * details. Their children are reached through those objects.
   */
  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final FilesRecyclerBinding attachments;

  @NonNull
  public final TextView banWrapper;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView content;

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

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final TextView watermark;

  /**
   * Private, so instances come only from bind, which passes each view only after its null check.
   */
  private StorebanFragmentViewStorebanBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout container, @NonNull AppBarBinding appbar, @NonNull FilesRecyclerBinding attachments, @NonNull TextView banWrapper, @NonNull TextView companyName, @NonNull TextView content, @NonNull TextView createdByAccountName, @NonNull ParticipantIconsBinding createdByThumb, @NonNull ProfileDetailsBinding details, @NonNull TextView endDate, @NonNull ImageView expandIcon, @NonNull ImageView image, @NonNull TextView infoLine, @NonNull TextView typeLabel, @NonNull TextView watermark) {
    this.rootView = rootView;
    this.container = container;
    this.appbar = appbar;
    this.attachments = attachments;
    this.banWrapper = banWrapper;
    this.companyName = companyName;
    this.content = content;
    this.createdByAccountName = createdByAccountName;
    this.createdByThumb = createdByThumb;
    this.details = details;
    this.endDate = endDate;
    this.expandIcon = expandIcon;
    this.image = image;
    this.infoLine = infoLine;
    this.typeLabel = typeLabel;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and stop at the first missing id, which is the one named in the
   * exception.
   */
  @NonNull
  public static StorebanFragmentViewStorebanBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; after a break it is the one the error message names.
    int id;
    // A null from any lookup breaks out of this block to the error path, so later ids are not
    // checked at all. For example, with end_date missing, the nine lookups from container to
    // details succeed and the exception names end_date.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.appbar;
      // Found as a plain View because AppBarBinding.bind wraps it next; the view itself is not
      // kept.
      View appbarView = ViewBindings.findChildViewById(rootView, id);
      if (appbarView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before a
      // missing outer id is reported.
      AppBarBinding appbar = AppBarBinding.bind(appbarView);

      id = R.id.attachments;
      View attachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsView == null) {
        break missingId;
      }
      FilesRecyclerBinding attachments = FilesRecyclerBinding.bind(attachmentsView);

      id = R.id.ban_wrapper;
      // The assignment casts the found view to TextView, so a view of another class with this id
      // throws ClassCastException.
      TextView banWrapper = ViewBindings.findChildViewById(rootView, id);
      if (banWrapper == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.created_by_account_name;
      TextView createdByAccountName = ViewBindings.findChildViewById(rootView, id);
      if (createdByAccountName == null) {
        break missingId;
      }

      id = R.id.created_by_thumb;
      // Like the app bar, the creator's thumbnail is found as a View and bound through
      // ParticipantIconsBinding.
      View createdByThumbView = ViewBindings.findChildViewById(rootView, id);
      if (createdByThumbView == null) {
        break missingId;
      }
      ParticipantIconsBinding createdByThumb = ParticipantIconsBinding.bind(createdByThumbView);

      id = R.id.details;
      View detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }
      ProfileDetailsBinding details = ProfileDetailsBinding.bind(detailsView);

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

      id = R.id.type_label;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.watermark;
      // watermark is the last lookup, so its absence is reported only once all fourteen earlier
      // views were found.
      TextView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException, after all
      // child lookups have already succeeded.
      return new StorebanFragmentViewStorebanBinding((CoordinatorLayout) rootView, container, appbar, attachments, banWrapper, companyName, content, createdByAccountName, createdByThumb, details, endDate, expandIcon, image, infoLine, typeLabel, watermark);
    }
    // getResourceName returns the full package:type/entry name of the id, which becomes part of
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
