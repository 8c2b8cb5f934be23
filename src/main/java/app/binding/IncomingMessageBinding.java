/*
 * Binds the incoming_message layout. inflate creates its LinearLayout root without attaching it,
 * attaches it only on request, and passes it to bind, which resolves the company logo, the
 * creation time and the message text in that order. The first view not found ends the lookup and
 * is reported by resource name; otherwise one immutable binding holds all three.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Typed handles to the views of incoming_message, the row that opens an alarm chat: the company
 * logo, the time it was raised and the alarm text.
 */
public final class IncomingMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView messageText;

  private IncomingMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView companyLogo,
      @NonNull TextView createdAt, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.createdAt = createdAt;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the row itself; with true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.incoming_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomingMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout fails
      // this cast with ClassCastException.
      return new IncomingMessageBinding((LinearLayout) rootView, companyLogo, createdAt,
          messageText);
    }
    // getResourceName turns the failed id into its package:type/entry name; an id unknown to these
    // Resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
