/*
 * Wraps a root view that is itself a MessageWriteSummaryLine; no child lookup is done, so rootView
 * and summaryLine are one object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixretec.ixretec.view.channels.MessageWriteSummaryLine;

public final class SummaryLineBinding implements ViewBinding {
  @NonNull
  private final MessageWriteSummaryLine rootView;

  @NonNull
  public final MessageWriteSummaryLine summaryLine;

  private SummaryLineBinding(@NonNull MessageWriteSummaryLine rootView,
      @NonNull MessageWriteSummaryLine summaryLine) {
    this.rootView = rootView;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public MessageWriteSummaryLine getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryLineBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before it reaches the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails this cast with ClassCastException.
    MessageWriteSummaryLine __summaryLine = (MessageWriteSummaryLine) rootView;
    return new SummaryLineBinding((MessageWriteSummaryLine) rootView, __summaryLine);
  }
}
