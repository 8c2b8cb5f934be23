/*
 * Holds typed references to the channel slider's views: an ExpandableTextView description, a
 * follower count TextView, a ConstraintLayout info group, a RecyclerView of channels and two
 * FollowButton views. inflate inflates the channel slider layout and passes it to bind. bind
 * resolves the six children in a fixed order and throws at the first missing one. Otherwise it
 * wraps the root LinearLayout, which also fills the root field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.view.ExpandableTextView;
import com.ixretec.ixretec.view.channels.FollowButton;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class ChannelSliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableTextView activeChannelDescription;

  @NonNull
  public final TextView channelFollowCount;

  @NonNull
  public final ConstraintLayout channelInfoGroup;

  @NonNull
  public final RecyclerView channelsRecyclerview;

  @NonNull
  public final FollowButton followButtonCollapsed;

  @NonNull
  public final FollowButton followButtonExpanded;

  /**
   * Refers to the same LinearLayout as rootView, so getRoot and this field return one object.
   */
  @NonNull
  public final LinearLayout root;

  private ChannelSliderBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableTextView activeChannelDescription, @NonNull TextView channelFollowCount,
      @NonNull ConstraintLayout channelInfoGroup, @NonNull RecyclerView channelsRecyclerview,
      @NonNull FollowButton followButtonCollapsed, @NonNull FollowButton followButtonExpanded,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.activeChannelDescription = activeChannelDescription;
    this.channelFollowCount = channelFollowCount;
    this.channelInfoGroup = channelInfoGroup;
    this.channelsRecyclerview = channelsRecyclerview;
    this.followButtonCollapsed = followButtonCollapsed;
    this.followButtonExpanded = followButtonExpanded;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attachToParent false and adding the view afterwards keeps the parent's layout
   * params while leaving attachment optional. A null parent with attachToParent true throws at
   * addView.
   */
  @NonNull
  public static ChannelSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelSliderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and ends in the exception below.
    int id;
    missingId: {
      // Each lookup searches only the views below rootView, so an id placed on the root itself
      // would not be found here.
      id = R.id.active_channel_description;
      ExpandableTextView activeChannelDescription = ViewBindings.findChildViewById(rootView, id);
      if (activeChannelDescription == null) {
        break missingId;
      }

      id = R.id.channel_follow_count;
      TextView channelFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (channelFollowCount == null) {
        break missingId;
      }

      id = R.id.channel_info_group;
      ConstraintLayout channelInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (channelInfoGroup == null) {
        break missingId;
      }

      id = R.id.channels_recyclerview;
      RecyclerView channelsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (channelsRecyclerview == null) {
        break missingId;
      }

      id = R.id.follow_button_collapsed;
      FollowButton followButtonCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (followButtonCollapsed == null) {
        break missingId;
      }

      id = R.id.follow_button_expanded;
      FollowButton followButtonExpanded = ViewBindings.findChildViewById(rootView, id);
      if (followButtonExpanded == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a wrong root type could cause a ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new ChannelSliderBinding((LinearLayout) rootView, activeChannelDescription,
          channelFollowCount, channelInfoGroup, channelsRecyclerview, followButtonCollapsed,
          followButtonExpanded, root);
    }
    // For example, if follow_button_expanded is absent, id still holds its value and the message
    // ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
