/*
 * Interface through which a generated component injects a CreateSupplyFragment.
 */
package app.createalert;

public interface ProfileInjector {
  void inject(CreateSupplyFragment createSupplyFragment);
}
