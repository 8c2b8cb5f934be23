/*
 * Binds a survey screen rooted in a CoordinatorLayout. It covers slides in a ViewPager2,
 * navigation buttons, a progress bar, a completion group, a submit button, a notice view and an
 * app bar section. Only bind is offered: it takes an inflated root, checks thirteen ids in a fixed
 * order, and wraps the toolbar view in its own binding. The first null lookup stops the search and
 * raises a NullPointerException naming that id, so later views are never checked.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixretec.ixretec.view.NoticeView;
import com.chainelsbv.ixretec.geldersepoort.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SurveyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from id left_nav; id right_nav likewise feeds rightNavButton.
   */
  @NonNull
  public final MaterialButton leftNavButton;

  @NonNull
  public final NoticeView noticePrivacy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton rightNavButton;

  @NonNull
  public final MaterialButton surveyDoneResultsButton;

  /**
   * A ConstraintLayout Group is a helper view with no children of its own, yet it is found by id
   * and required like any other view.
   */
  @NonNull
  public final Group surveyDoneSlide;

  @NonNull
  public final TextView surveyQuestionIndicator;

  @NonNull
  public final LinearLayout surveySliderNavigation;

  @NonNull
  public final ViewPager2 surveySlides;

  @NonNull
  public final Button surveySubmit;

  @NonNull
  public final TextView textView;

  /**
   * Nested binding built from the view with id toolbar; the raw view is not kept.
   */
  @NonNull
  public final FormAppBarBinding toolbar;

  /**
   * A Guideline is a helper view that draws nothing, yet it is still required: if it is absent,
   * bind throws like it does for any other missing view.
   */
  @NonNull
  public final Guideline topGuideline;

  private SurveyBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton leftNavButton,
      @NonNull NoticeView noticePrivacy, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton rightNavButton, @NonNull MaterialButton surveyDoneResultsButton,
      @NonNull Group surveyDoneSlide, @NonNull TextView surveyQuestionIndicator,
      @NonNull LinearLayout surveySliderNavigation, @NonNull ViewPager2 surveySlides,
      @NonNull Button surveySubmit, @NonNull TextView textView, @NonNull FormAppBarBinding toolbar,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.leftNavButton = leftNavButton;
    this.noticePrivacy = noticePrivacy;
    this.progressBar = progressBar;
    this.rightNavButton = rightNavButton;
    this.surveyDoneResultsButton = surveyDoneResultsButton;
    this.surveyDoneSlide = surveyDoneSlide;
    this.surveyQuestionIndicator = surveyQuestionIndicator;
    this.surveySliderNavigation = surveySliderNavigation;
    this.surveySlides = surveySlides;
    this.surveySubmit = surveySubmit;
    this.textView = textView;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named.
    int id;
    missingId: {
      // Each failed lookup breaks out of this labelled block and skips every later lookup.
      id = R.id.left_nav;
      MaterialButton leftNavButton = ViewBindings.findChildViewById(rootView, id);
      if (leftNavButton == null) {
        break missingId;
      }

      id = R.id.notice_privacy;
      NoticeView noticePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (noticePrivacy == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.right_nav;
      MaterialButton rightNavButton = ViewBindings.findChildViewById(rootView, id);
      if (rightNavButton == null) {
        break missingId;
      }

      // Id survey_done_results_btn maps to the field surveyDoneResultsButton.
      id = R.id.survey_done_results_btn;
      MaterialButton surveyDoneResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (surveyDoneResultsButton == null) {
        break missingId;
      }

      id = R.id.survey_done_slide;
      Group surveyDoneSlide = ViewBindings.findChildViewById(rootView, id);
      if (surveyDoneSlide == null) {
        break missingId;
      }

      id = R.id.survey_question_indicator;
      TextView surveyQuestionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (surveyQuestionIndicator == null) {
        break missingId;
      }

      id = R.id.survey_slider_navigation;
      LinearLayout surveySliderNavigation = ViewBindings.findChildViewById(rootView, id);
      if (surveySliderNavigation == null) {
        break missingId;
      }

      id = R.id.survey_slides;
      ViewPager2 surveySlides = ViewBindings.findChildViewById(rootView, id);
      if (surveySlides == null) {
        break missingId;
      }

      id = R.id.survey_submit;
      Button surveySubmit = ViewBindings.findChildViewById(rootView, id);
      if (surveySubmit == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because only the nested FormAppBarBinding built from it is stored;
      // any exception from that bind passes through uncaught.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      FormAppBarBinding binding_toolbar = FormAppBarBinding.bind(toolbar);

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The root is cast only now, so a wrong root type surfaces
      // as ClassCastException after every child was found.
      return new SurveyBinding((CoordinatorLayout) rootView, leftNavButton, noticePrivacy,
          progressBar, rightNavButton, surveyDoneResultsButton, surveyDoneSlide,
          surveyQuestionIndicator, surveySliderNavigation, surveySlides, surveySubmit, textView,
          binding_toolbar, topGuideline);
    }
    // For example, with both progressBar and survey_submit missing, progressBar is checked first
    // and is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
