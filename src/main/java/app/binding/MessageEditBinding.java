/*
 * Binds a message edit form to typed fields: a LinearLayout with title and content inputs, an
 * answers list, an info text and an add-answer button. Only bind is offered, and it takes the root
 * of an already inflated layout. Seven children are looked up in a fixed order, and the first null
 * ends the search with a NullPointerException naming that id. Otherwise the constructor receives
 * the views in that same lookup order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView found under id linearLayoutAnswers.
   */
  @NonNull
  public final RecyclerView answersList;

  @NonNull
  public final Button addAnswerButton;

  @NonNull
  public final TextView infoText;

  /**
   * Each input is bound as two separate fields: the TextInputLayout wrapper, such as
   * editTextMessagContent, and the TextInputEditText inside it, such as editTextMessagContentEdit.
   */
  @NonNull
  public final TextInputEditText messageContentEdit;

  @NonNull
  public final TextInputLayout messageContentLayout;

  @NonNull
  public final TextInputEditText messageTitleEdit;

  @NonNull
  public final TextInputLayout messageTitleLayout;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order, so a new view
   * must go into both at matching positions.
   */
  private MessageEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout messageContentLayout,
      @NonNull TextInputEditText messageContentEdit,
      @NonNull TextInputLayout messageTitleLayout, @NonNull TextInputEditText messageTitleEdit,
      @NonNull RecyclerView answersList, @NonNull TextView infoText,
      @NonNull Button addAnswerButton) {
    this.rootView = rootView;
    this.messageContentLayout = messageContentLayout;
    this.messageContentEdit = messageContentEdit;
    this.messageTitleLayout = messageTitleLayout;
    this.messageTitleEdit = messageTitleEdit;
    this.answersList = answersList;
    this.infoText = infoText;
    this.addAnswerButton = addAnswerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEditBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    missingId: {
      // Ids are used as they stand, including the editTextMessag prefix of the four input ids.
      id = R.id.editTextMessagContent;
      TextInputLayout messageContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageContentLayout == null) {
        break missingId;
      }

      id = R.id.editTextMessagContentEdit;
      TextInputEditText messageContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageContentEdit == null) {
        break missingId;
      }

      id = R.id.editTextMessagTitle;
      TextInputLayout messageTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleLayout == null) {
        break missingId;
      }

      id = R.id.editTextMessagTitleEdit;
      TextInputEditText messageTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleEdit == null) {
        break missingId;
      }

      id = R.id.linearLayoutAnswers;
      RecyclerView answersList = ViewBindings.findChildViewById(rootView, id);
      if (answersList == null) {
        break missingId;
      }

      id = R.id.survey_info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.textViewAddNewAnswer;
      // Typed as Button; a view with this id that is not a Button fails the cast at this
      // assignment with ClassCastException.
      Button addAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnswerButton == null) {
        break missingId;
      }

      return new MessageEditBinding((LinearLayout) rootView, messageContentLayout,
          messageContentEdit, messageTitleLayout, messageTitleEdit, answersList, infoText,
          addAnswerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
