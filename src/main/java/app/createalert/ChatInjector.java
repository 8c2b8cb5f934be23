/*
 * Interface through which a generated component injects a CreateAlertFragment.
 */
package app.createalert;

public interface ChatInjector {
  void inject(CreateAlertFragment createAlertFragment);
}
