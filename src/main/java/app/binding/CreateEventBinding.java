/*
 * Binds an event-creation form with a LinearLayout root. The root includes five sub-layouts
 * (advanced settings, location, basic form, date and time, summary line) and two video URL views.
 * bind walks the ids in a fixed order and binds each included view through its own binding class
 * as soon as it is found. It stops with a NullPointerException naming the first missing id.
 * contentLayout is never looked up, because it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CreateEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSettingsBinding advancedSettings;

  @NonNull
  public final LocationEditBinding location;

  @NonNull
  public final TextInputLayout videoUrlLayout;

  @NonNull
  public final TextInputEditText videoUrl;

  @NonNull
  public final MessageFormBinding2 basicForm;

  @NonNull
  public final EventDateTimeBinding eventDateForm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SummaryLineBinding summaryLine;

  /**
   * rootView and contentLayout receive the same LinearLayout object, so changes made through
   * either one affect the same view.
   */
  private CreateEventBinding(@NonNull LinearLayout rootView,
      @NonNull EventSettingsBinding advancedSettings, @NonNull LocationEditBinding location,
      @NonNull TextInputLayout videoUrlLayout, @NonNull TextInputEditText videoUrl,
      @NonNull MessageFormBinding2 basicForm, @NonNull EventDateTimeBinding eventDateForm,
      @NonNull LinearLayout contentLayout, @NonNull SummaryLineBinding summaryLine) {
    this.rootView = rootView;
    this.advancedSettings = advancedSettings;
    this.location = location;
    this.videoUrlLayout = videoUrlLayout;
    this.videoUrl = videoUrl;
    this.basicForm = basicForm;
    this.eventDateForm = eventDateForm;
    this.contentLayout = contentLayout;
    this.summaryLine = summaryLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEventBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.advanced_settings;
      View advancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettings == null) {
        break missingId;
      }
      EventSettingsBinding binding_advancedSettings = EventSettingsBinding.bind(advancedSettings);

      // The location sub-layout is reached through the id editTextLocation, not through an id
      // named after location. If the id is renamed in the layout, it must be renamed here too.
      id = R.id.editTextLocation;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      LocationEditBinding binding_location = LocationEditBinding.bind(location);

      // Two required ids cover the video URL field: the TextInputLayout wrapper here and the
      // TextInputEditText checked next. The wrapper is checked first, so if both are missing the
      // error names editTextVideoUrl.
      id = R.id.editTextVideoUrl;
      TextInputLayout videoUrlLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoUrlLayout == null) {
        break missingId;
      }

      id = R.id.editTextVideoUrlEdit;
      TextInputEditText videoUrl = ViewBindings.findChildViewById(rootView, id);
      if (videoUrl == null) {
        break missingId;
      }

      id = R.id.form_basic;
      View basicForm = ViewBindings.findChildViewById(rootView, id);
      if (basicForm == null) {
        break missingId;
      }
      MessageFormBinding2 binding_basicForm = MessageFormBinding2.bind(basicForm);

      id = R.id.form_event_date;
      View eventDateForm = ViewBindings.findChildViewById(rootView, id);
      if (eventDateForm == null) {
        break missingId;
      }
      EventDateTimeBinding binding_eventDateForm = EventDateTimeBinding.bind(eventDateForm);

      // No lookup or null check is needed, because the root is the content layout. A root that is
      // not a LinearLayout fails at this cast with ClassCastException before summary_line is
      // searched.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.summary_line;
      View summaryLine = ViewBindings.findChildViewById(rootView, id);
      if (summaryLine == null) {
        break missingId;
      }
      SummaryLineBinding binding_summaryLine = SummaryLineBinding.bind(summaryLine);

      // Nested bindings are created during the walk, so by this point each one has already run its
      // own bind on its included view.
      return new CreateEventBinding((LinearLayout) rootView, binding_advancedSettings, binding_location,
          videoUrlLayout, videoUrl, binding_basicForm, binding_eventDateForm, contentLayout,
          binding_summaryLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
