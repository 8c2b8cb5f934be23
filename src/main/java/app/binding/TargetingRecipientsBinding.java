/*
 * Binds a LinearLayout holding a title, a TabLayout, a ViewPager2 and a MessageWriteSummaryLine
 * from dialog_targeting_recipients. inflate creates that layout, optionally attaches it, then
 * calls bind. bind finds the four children and returns them as final fields. Linking the tabs to
 * the pager is left to the caller; the binding only finds them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.tabs.TabLayout;

public final class TargetingRecipientsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MessageWriteSummaryLine summaryLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  private TargetingRecipientsBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull MessageWriteSummaryLine summaryLine, @NonNull TabLayout tabLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.pager = pager;
    this.summaryLine = summaryLine;
    this.tabLayout = tabLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetingRecipientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so parent only supplies layout parameters; attaching is done by addView
    // below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_targeting_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetingRecipientsBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order pager, summary_line, tab_layout, title; the first one absent
    // stops the block with id still set to it.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.summary_line;
      // Here the summary line is a child found by its summary_line id, unlike a binding whose root
      // is the summary line itself.
      MessageWriteSummaryLine summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TargetingRecipientsBinding((LinearLayout) rootView, pager, summaryLine, tabLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
