/*
 * Declares the injection entry point for BookableBottomSheetBinding fragments.
 */
package app.hilt;

public interface BottomSheetComponent {
	void inject(BookableBottomSheetBinding fragment);
}
