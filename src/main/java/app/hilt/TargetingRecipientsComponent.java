/*
 * Declares the injection entry point for TargetingFragment.
 */
package app.hilt;

public interface TargetingRecipientsComponent {

  void inject(
      TargetingFragment fragment);

}
