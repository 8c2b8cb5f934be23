/*
 * Declares the injection entry point for TargetingDropdownDialogFragment.
 */
package app.hilt;

import com.ixretec.ixretec.ui.targeting.TargetingDropdownDialogFragment;

public interface TargetingSheetComponent {

  void inject(
        TargetingDropdownDialogFragment fragment
  );
}
