/*
 * Base class that gives a message-writing fragment its own Hilt injection. Attaching wraps the
 * host context and lazily builds one FragmentComponentManager. Its component is then cast to
 * CreateEventInjector to inject the fragment that EntryPointAccessor returns, cast as a
 * CreateEventFragment. getContext and the inflater hand out wrapped contexts, and the injected
 * flag limits injection to one run per instance.
 */
package app.createalert;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;

import com.ixretec.ixretec.ui.message_write.MessageWriteFragment;

import compat.ContextUtils;

import component.ComponentManagerOwner;
import component.ComponentPreconditions;
import component.EntryPointAccessor;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import viewmodel.ViewModelFactoryProvider;

public abstract class HiltMessageWriteFragment<V extends LayoutBinding> extends
    MessageWriteFragment<V> implements ComponentManagerOwner {

  private ContextWrapper componentContext;

  private boolean contextReady;
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  HiltMessageWriteFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = ContextUtils.isReady(super.getContext());
    }
  }

  /**
   * @return The component managing holding this Fragment.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking on the volatile field: once the manager exists no lock is taken, and
    // the inner check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ComponentManager. Override to return custom implementations if desired.
   *
   * <p>This will be called exactly once on {@link #getComponentManager()} to create the
   * component manager for this Fragment.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // Set before injecting, so the nested onAttach(Activity) call or any later attach skips
      // injection, even if the first attempt threw.
      injected = true;
      ((CreateEventInjector) generatedComponent()).inject((CreateEventFragment) EntryPointAccessor.getEntryPoint(this));
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach the host context is null and contextReady is false, so callers get
    // null rather than a wrapper around null.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryProvider.createFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    // AndroidX forwards onAttach(Context) to onAttach(Activity) when an activity hosts the
    // fragment, so the two calls after this one are then no-ops.
    super.onAttach(context);
    ensureComponentContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Captured before ensureComponentContext runs, because that call makes the field non-null and
    // would hide whether this is the first attach.
    ContextWrapper wrapper = componentContext;

    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    ensureComponentContext();
    injectOnce();
  }
}
