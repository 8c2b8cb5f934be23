package app.hilt;

public final class TargetingRecipientsViewModelKey {

  /**
   * @return The fully qualified class name that is used as a ViewModel key.
   */
  public static String getClassName() {
    // Must match the ViewModel's fully qualified name; renaming that class needs this string
    // changed.
    return "com.ixretec.ixretec.ui.targeting.TargetingRecipientsViewModel";
  }
}
