package com.ixretec.ixretec.ui.forms;

/**
 * Holds the fully qualified name of the request submission ViewModel.
 */
public final class RequestSubmissionViewModelName {

  /**
   * Fully qualified name of the ViewModel.
   */
  public static String getClassName() {
    // Must stay identical to the ViewModel's real package and class name.
    return "com.ixretec.ixretec.ui.forms.RequestSubmissionViewModel";
  }
}
