/*
 * Gives a FilesFragment its dependencies from a per-fragment component while keeping the list
 * behaviour of BaseListFragment. Either onAttach overload wraps the host context once in
 * initContext and then injects the fragment through the FilesInjector returned by j(). getContext
 * and the layout inflater both use FragmentComponentManager wrappers. The view model factory is
 * the superclass one passed through tj.a_2.b.
 */
package com.ixretec.ixretec.ui.files;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseListFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Wraps the fragment's context and injects the FilesFragment once it is attached.
public abstract class FilesListFragmentBase<Adapter extends RecyclerView.Adapter<?>, V extends o4.a_2, DataType> extends BaseListFragment<Adapter, V, DataType> implements wj.c_2 {
  private boolean injected = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean contextInitialized;

  private ContextWrapper componentContext;

  /**
   * The volatile field together with the lock ensures only one FragmentComponentManager is created
   * for this fragment.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The flag is captured only together with the first wrapper and is never refreshed, even if the
   * host context later changes.
   */
  private void initContext() {
    if (componentContext == null) { componentContext = FragmentComponentManager.createContextWrapper(super.getContext(),this);
    contextInitialized = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInitialized) { return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Holds the wrapper from any earlier attach. The condition passed to wj.d_2.c holds when there
    // was none, or when the wrapper's activity is this one.
    ContextWrapper wrapper = componentContext;
    wj.d_2.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Both onAttach overloads call this. The flag makes every call after the first do nothing, even
   * when one attach runs both overloads.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((FilesInjector) j()).inject(((FilesFragment) wj.e_2.a(this)));
    }
  }

  @Override
  public final Object j() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  FilesListFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }
}
