package com.ixretec.ixretec.ui.forms.create;

/**
 * Holds the fully qualified name of the create submission ViewModel.
 */
public final class CreateSubmissionViewModelName {

  /**
   * Fully qualified name of the ViewModel.
   */
  public static String getClassName() {
    // Must stay identical to the ViewModel's real package and class name.
    return "com.ixretec.ixretec.ui.forms.create.CreateSubmissionViewModel";
  }
}
