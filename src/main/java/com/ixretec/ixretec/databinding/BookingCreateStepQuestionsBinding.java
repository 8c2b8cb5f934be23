/*
 * Wraps an inflated booking step layout with a LinearLayout root and exposes six views as final
 * fields: pricing container and texts, the slot texts and the questions list. bind looks the ids
 * up in declaration order and throws on the first missing one; this layout has no include, so
 * every view is taken as it is.
 */
package com.ixretec.ixretec.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chainelsbv.ixretec.geldersepoort.R;

/**
 * Typed handles to the views of booking_create_step_questions: the chosen slots (tap to choose),
 * the message shown when none are chosen, the price of the choice and the booking's questions.
 */
public final class BookingCreateStepQuestionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The container of the two pricing texts below; the binding only finds it and leaves its
   * visibility to callers.
   */
  @NonNull
  public final LinearLayout pricingInfo;

  @NonNull
  public final TextView pricingCalculated;

  @NonNull
  public final TextView pricingRate;

  @NonNull
  public final TextView slotsDate;

  /**
   * Found separately from slotsDate, so both ids must exist even if only one is shown at a time.
   */
  @NonNull
  public final TextView slotsFeedback;

  @NonNull
  public final RecyclerView turnoverQuestionRecycler;

  private BookingCreateStepQuestionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pricingInfo, @NonNull TextView pricingCalculated,
      @NonNull TextView pricingRate, @NonNull TextView slotsDate, @NonNull TextView slotsFeedback,
      @NonNull RecyclerView turnoverQuestionRecycler) {
    this.rootView = rootView;
    this.pricingInfo = pricingInfo;
    this.pricingCalculated = pricingCalculated;
    this.pricingRate = pricingRate;
    this.slotsDate = slotsDate;
    this.slotsFeedback = slotsFeedback;
    this.turnoverQuestionRecycler = turnoverQuestionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingCreateStepQuestionsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. Lookups run in declaration order, so if slots_date
    // and slots_feedback were both missing, the message would name slots_date, the first one
    // reached.
    int id;
    missingId: {
      id = R.id.pricing_info;
      // findChildViewById searches below rootView only and returns null for an absent id, which
      // ends the labelled block through the break.
      LinearLayout pricingInfo = ViewBindings.findChildViewById(rootView, id);
      if (pricingInfo == null) {
        break missingId;
      }

      id = R.id.pricing_calculated;
      TextView pricingCalculated = ViewBindings.findChildViewById(rootView, id);
      if (pricingCalculated == null) {
        break missingId;
      }

      id = R.id.pricing_rate;
      TextView pricingRate = ViewBindings.findChildViewById(rootView, id);
      if (pricingRate == null) {
        break missingId;
      }

      id = R.id.slots_date;
      TextView slotsDate = ViewBindings.findChildViewById(rootView, id);
      if (slotsDate == null) {
        break missingId;
      }

      id = R.id.slots_feedback;
      TextView slotsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (slotsFeedback == null) {
        break missingId;
      }

      id = R.id.turnover_question_recycler;
      RecyclerView turnoverQuestionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (turnoverQuestionRecycler == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that isn't a LinearLayout fails the
      // cast.
      return new BookingCreateStepQuestionsBinding((LinearLayout) rootView, pricingInfo,
          pricingCalculated, pricingRate, slotsDate, slotsFeedback, turnoverQuestionRecycler);
    }
    // The resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
