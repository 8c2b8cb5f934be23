/*
 * Wraps the answer_view layout, a LinearLayout root with an answer EditText and a letter TextView,
 * in typed fields. inflate builds the view tree and hands it to bind, which looks up each child by
 * id and either returns the binding or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

public final class AnswerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextAnswer;

  @NonNull
  public final TextView textViewLetter;

  private AnswerViewBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextAnswer,
      @NonNull TextView textViewLetter) {
    this.rootView = rootView;
    this.editTextAnswer = editTextAnswer;
    this.textViewLetter = textViewLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView below, so the
    // view is attached at most once.
    View root = inflater.inflate(R.layout.answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the id that failed.
    missingId: {
      id = R.id.editTextAnswer;
      EditText editTextAnswer = ViewBindings.findChildViewById(rootView, id);
      if (editTextAnswer == null) {
        break missingId;
      }

      id = R.id.textViewLetter;
      TextView textViewLetter = ViewBindings.findChildViewById(rootView, id);
      if (textViewLetter == null) {
        break missingId;
      }

      return new AnswerViewBinding((LinearLayout) rootView, editTextAnswer, textViewLetter);
    }
    // getResourceName yields the id's full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
