/*
 * Binds an already inflated channel detail view: a LinearLayout root with company name, address
 * and logo, a channel description and its NoticeView wrapper, message type selection, targeting
 * views, query result texts and a nested summary line binding. Only bind exists, so callers pass
 * in the view. bind looks up fourteen children in a fixed order, wraps the summary_line view with
 * SummaryLineBinding, and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class ChannelDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; every public field is a descendant found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activeCompanyWrapper;

  @NonNull
  public final ExpandableTextView channelDescription;

  @NonNull
  public final NoticeView channelDescriptionWrapper;

  /**
   * Found by R.id.company_adress; the field keeps that spelling.
   */
  @NonNull
  public final TextView companyAdress;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  /**
   * The field name differs from its id: bind fills it from R.id.linearLayout1, so renaming that
   * layout id means changing the lookup, not this field.
   */
  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ConstraintLayout messageWriteTargets;

  @NonNull
  public final RecyclerView msgTypeRecyclerview;

  @NonNull
  public final TextView queryResultExcluding;

  @NonNull
  public final TextView queryResultIncluding;

  @NonNull
  public final TextView selectMsgTypeLabel;

  /**
   * Holds a SummaryLineBinding built from the summary_line view, so its inner views are reached
   * through this nested binding.
   */
  @NonNull
  public final SummaryLineBinding summaryLine;

  @NonNull
  public final ImageView targetingArrow;

  /**
   * Private, so instances come only from bind, which passes only views it has null-checked.
   */
  private ChannelDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activeCompanyWrapper,
      @NonNull ExpandableTextView channelDescription,
      @NonNull NoticeView channelDescriptionWrapper, @NonNull TextView companyAdress,
      @NonNull ImageView companyLogo, @NonNull TextView companyName,
      @NonNull LinearLayout detailsLayout, @NonNull ConstraintLayout messageWriteTargets,
      @NonNull RecyclerView msgTypeRecyclerview, @NonNull TextView queryResultExcluding,
      @NonNull TextView queryResultIncluding, @NonNull TextView selectMsgTypeLabel,
      @NonNull SummaryLineBinding summaryLine, @NonNull ImageView targetingArrow) {
    this.rootView = rootView;
    this.activeCompanyWrapper = activeCompanyWrapper;
    this.channelDescription = channelDescription;
    this.channelDescriptionWrapper = channelDescriptionWrapper;
    this.companyAdress = companyAdress;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.detailsLayout = detailsLayout;
    this.messageWriteTargets = messageWriteTargets;
    this.msgTypeRecyclerview = msgTypeRecyclerview;
    this.queryResultExcluding = queryResultExcluding;
    this.queryResultIncluding = queryResultIncluding;
    this.selectMsgTypeLabel = selectMsgTypeLabel;
    this.summaryLine = summaryLine;
    this.targetingArrow = targetingArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, not field order; e.g. if both company_logo
      // and targeting_arrow are absent, the message names company_logo.
      id = R.id.active_company_wrapper;
      RelativeLayout activeCompanyWrapper = ViewBindings.findChildViewById(rootView, id);
      if (activeCompanyWrapper == null) {
        break missingId;
      }

      id = R.id.channel_description;
      ExpandableTextView channelDescription = ViewBindings.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      id = R.id.channel_description_wrapper;
      // The wrapper is checked after the description, so with both missing only
      // channel_description is reported.
      NoticeView channelDescriptionWrapper = ViewBindings.findChildViewById(rootView, id);
      if (channelDescriptionWrapper == null) {
        break missingId;
      }

      id = R.id.company_adress;
      TextView companyAdress = ViewBindings.findChildViewById(rootView, id);
      if (companyAdress == null) {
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

      id = R.id.linearLayout1;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      // A missing view here is reported under the id name linearLayout1, not as detailsLayout.
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.messageWriteTargets;
      ConstraintLayout messageWriteTargets = ViewBindings.findChildViewById(rootView, id);
      if (messageWriteTargets == null) {
        break missingId;
      }

      id = R.id.msg_type_recyclerview;
      RecyclerView msgTypeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (msgTypeRecyclerview == null) {
        break missingId;
      }

      id = R.id.queryResultExcluding;
      TextView queryResultExcluding = ViewBindings.findChildViewById(rootView, id);
      if (queryResultExcluding == null) {
        break missingId;
      }

      id = R.id.queryResultIncluding;
      TextView queryResultIncluding = ViewBindings.findChildViewById(rootView, id);
      if (queryResultIncluding == null) {
        break missingId;
      }

      id = R.id.select_msg_type_label;
      TextView selectMsgTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectMsgTypeLabel == null) {
        break missingId;
      }

      id = R.id.summary_line;
      // Fetched as a plain View because the nested binding supplies the typed children;
      // SummaryLineBinding.bind follows right after the null check.
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }
      SummaryLineBinding binding_summaryLine = SummaryLineBinding.bind(summaryLine);

      id = R.id.targeting_arrow;
      ImageView targetingArrow = ViewBindings.findChildViewById(rootView, id);
      if (targetingArrow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all fourteen children were found.
      return new ChannelDetailBinding((LinearLayout) rootView, activeCompanyWrapper,
          channelDescription, channelDescriptionWrapper, companyAdress, companyLogo, companyName,
          detailsLayout, messageWriteTargets, msgTypeRecyclerview, queryResultExcluding,
          queryResultIncluding, selectMsgTypeLabel, binding_summaryLine, targetingArrow);
    }
    // e.g. a layout without msg_type_recyclerview gives a message ending in
    // id/msg_type_recyclerview, prefixed by its package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
