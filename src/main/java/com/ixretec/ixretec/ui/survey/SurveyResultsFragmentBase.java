/*
 * Supplies the survey results fragment's Hilt plumbing. The host context and inflater are wrapped
 * in a fragment context wrapper, a single FragmentComponentManager is created lazily, and on
 * attach the generated component, cast to SurveyResultsFragmentInjector, injects the concrete
 * SurveyResultsFragment exactly once. The two onAttach overloads and getContext share the wrapper
 * and the flags, so whichever runs first initializes them and the rest reuse them.
 */
package com.ixretec.ixretec.ui.survey;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.ComponentManagerOwner;
import injection.ComponentPreconditions;
import injection.EntryPointAccessor;
import contextutil.ContextUtils;
import viewmodel.HiltViewModelFactory;

public abstract class SurveyResultsFragmentBase extends Fragment implements ComponentManagerOwner {
  /**
   * Created once by initializeContext and never cleared here; onAttach(Activity) compares it
   * against a new activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * False until the first initializeContext call. Afterwards it lets getContext return the old
   * wrapper even when the host context has gone.
   */
  private boolean contextInjected;

  // Will be initialized lazily by getComponentManager().
  private volatile FragmentComponentManager componentManager;

  /**
   * Lock object used only while first creating the component manager.
   */
  private final Object componentLock = new Object();

  /**
   * Flipped to true before injection runs, so no later call injects again.
   */
  private boolean injected = false;

  SurveyResultsFragmentBase() {
  }

  /**
   * Does work only on its first call, while contextWrapper is still null. Later attaches keep the
   * original wrapper and flag.
   */
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = ContextUtils.isHiltContext(super.getContext());
    }
  }

  /**
   * Double-checked locking around createComponentManager. The volatile field plus the second null
   * check inside the lock ensure two racing threads end up sharing one manager.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager to be stored in this fragment. This can be overridden to
   * provide a custom {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Obtaining generatedComponent creates the component manager on demand. Both casts throw
   * ClassCastException if the component is not a SurveyResultsFragmentInjector or the cast
   * fragment is not a SurveyResultsFragment.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      // Injects this fragment once, through the component that owns it.
      SurveyResultsFragmentInjector injector = (SurveyResultsFragmentInjector) generatedComponent();
      SurveyResultsFragment surveyResultsFragment = (SurveyResultsFragment) EntryPointAccessor.cast(this);
      injector.injectSurveyResultsFragment(surveyResultsFragment);
    }
  }

  /**
   * Null is returned only in one case: no host context and no earlier initialization that set
   * contextInjected. Example: if an earlier attach set contextInjected to true and
   * super.getContext() now returns null, the method skips the null branch and returns the stored
   * wrapper.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }

  /**
   * Returns the factory built by HiltViewModelFactory.createFactory from this fragment and the
   * framework's default factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the lazily created manager, so the first call here creates it.
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    // The host context is available only after super.onAttach. Both follow-up steps are guarded,
    // so repeating them after the Activity overload changes nothing.
    super.onAttach(context);
    initializeContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Builds a fresh fragment context wrapper around the framework inflater on every call and
    // clones the inflater into it.
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  SurveyResultsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Captures the wrapper before initializeContext, so the check sees the earlier attach's
    // wrapper. If there is none, the condition holds. If there is one, the condition holds only
    // when its activity is the same instance being attached now.
    ComponentPreconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initializeContext();
    injectFragment();
  }
}
