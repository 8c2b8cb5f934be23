/*
 * Holds typed references to the views of one chat message row whose root is a LinearLayout: a
 * message text, its creation time, a sending progress bar and a send error label. inflate builds
 * the row from its layout and passes it to bind. bind looks up each required child, then keeps the
 * references so callers never search the tree again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class ChatMessageRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView errorSending;

  @NonNull
  public final ProgressBar progressSending;

  @NonNull
  public final TextView textMessage;

  private ChatMessageRightBinding(@NonNull LinearLayout rootView, @NonNull TextView createdAt,
      @NonNull TextView errorSending, @NonNull ProgressBar progressSending,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.createdAt = createdAt;
    this.errorSending = errorSending;
    this.progressSending = progressSending;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters;
    // attaching happens below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_message_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageRightBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it on the view that was not found; with
    // created_at present but error_sending absent, the exception names error_sending.
    missingId: {
      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.error_sending;
      TextView errorSending = ViewBindings.findChildViewById(rootView, id);
      if (errorSending == null) {
        break missingId;
      }

      id = R.id.progress_sending;
      ProgressBar progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ChatMessageRightBinding((LinearLayout) rootView, createdAt, errorSending,
          progressSending, textMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
