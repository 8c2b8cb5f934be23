/*
 * Declares the injection entry point for FragmentEntryPoint fragments.
 */
package app.hilt;

import com.ixretec.ixretec.ui.targeting.FragmentEntryPoint;

public interface FragmentComponent {

	void inject(FragmentEntryPoint fragment);
}
