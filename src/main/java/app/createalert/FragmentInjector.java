/*
 * Interface through which a generated component injects a MessageWriteGroupFragment.
 */
package app.createalert;

public interface FragmentInjector {
  void inject(MessageWriteGroupFragment messageWriteGroupFragment);
}
