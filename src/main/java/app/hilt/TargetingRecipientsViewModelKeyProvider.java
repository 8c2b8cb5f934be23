package app.hilt;

import providers.ProviderModule;
import providersupport.ScopedProvider;

public final class TargetingRecipientsViewModelKeyProvider implements ProviderModule {

  /**
   * @return The fully qualified class name that is used as a key for dependency injection of this ViewModel.
   */
  public static String getClassName() {
    // Returns the TargetingRecipientsViewModelKey name passed through ScopedProvider.scoped, not
    // the raw class name.
    return ScopedProvider.scoped(TargetingRecipientsViewModelKey.getClassName());
  }
}
