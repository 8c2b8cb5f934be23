/*
 * Holds typed references to the logo image and the four text views of the chat_message_text
 * layout, so a caller can fill them without repeated lookups. inflate creates the view tree and
 * passes it to bind. bind finds each view by ID in order, throwing a NullPointerException that
 * names the first missing ID, and otherwise wraps them together with the LinearLayout root.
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

public final class ChatMessageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView userName;

  private ChatMessageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView companyLogo,
      @NonNull TextView companyName, @NonNull TextView createdAt, @NonNull TextView textMessage,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.companyName = companyName;
    this.createdAt = createdAt;
    this.textMessage = textMessage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the root is added afterwards with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageTextBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID last looked up, so a break leaves it at the missing view; e.g. with no
    // R.id.created_at, the message names created_at and text_message and user_name are never
    // searched.
    missingId: {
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

      id = R.id.created_at;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires a LinearLayout root.
      return new ChatMessageTextBinding((LinearLayout) rootView, companyLogo, companyName,
          createdAt, textMessage, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
