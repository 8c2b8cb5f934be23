/*
 * Declares the call HiltAboutFragmentBase makes on j()'s result to inject an AboutFragment.
 */
package com.ixretec.ixretec.ui.help;

public interface AboutFragmentGeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
