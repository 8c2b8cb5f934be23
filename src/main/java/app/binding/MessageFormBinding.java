/*
 * Binds an already inflated form screen rooted at a CoordinatorLayout, exposing its app bar as a
 * sub-binding and its multi-step form view as a typed field. bind finds the app bar first and then
 * the form, and throws with the missing ID's resource name if either one is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixretec.ixretec.ui.form.MultiStepFormLayout;
import com.chainelsbv.ixretec.geldersepoort.R;

public final class MessageFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FormAppBarBinding appBar;

  /**
   * This is the same object as the root view; bind casts it rather than looking it up, so
   * coordinator and getRoot() return one instance.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final MultiStepFormLayout messageForm;

  private MessageFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FormAppBarBinding appBar, @NonNull CoordinatorLayout coordinator,
      @NonNull MultiStepFormLayout messageForm) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.messageForm = messageForm;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      FormAppBarBinding binding_appBar = FormAppBarBinding.bind(appbar);

      // Cast here instead of searched, since findChildViewById looks only below rootView and would
      // never return the root itself.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.message_form;
      MultiStepFormLayout messageForm = ViewBindings.findChildViewById(rootView, id);
      if (messageForm == null) {
        break missingId;
      }

      return new MessageFormBinding((CoordinatorLayout) rootView, binding_appBar, coordinator,
          messageForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
