/*
 * Binds chat_fragment_message_list, whose only view is a ComposeView root; bind casts the given
 * view once and stores it as both the root and composeView, so both fields hold the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.chainelsbv.ixretec.geldersepoort.R;
import androidx.viewbinding.ViewBinding;

/**
 * Views of chat_fragment_message_list: the ComposeView that holds the message list screen is the
 * root itself.
 */
public final class ChatFragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private ChatFragmentMessageListBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; attachToParent true adds the view afterwards
    // and then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentMessageListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // With no child lookups, a root of any other class fails here with ClassCastException instead
    // of a missing-view message.
    ComposeView composeView = (ComposeView) rootView;
    return new ChatFragmentMessageListBinding(composeView, composeView);
  }
}
