/*
 * Makes a SubDirectoryFragment, which is a FilesFragment, get its own injection through
 * SubDirectoryInjector. It layers a second context wrapper over whatever context the superclass
 * returns. It tracks its own attach state in separate fields.
 */
package com.ixretec.ixretec.ui.files;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

// Reuses the parent's component and injects the SubDirectoryFragment instead of the FilesFragment.
public abstract class SubDirectoryFragmentBase extends FilesFragment {
  /**
   * Kept apart from any superclass flag, because private fields of a superclass are not visible
   * here.
   */
  private boolean injected2 = false;

  private boolean contextInitialized2;

  private ContextWrapper componentContext2;

  /**
   * Wraps super.getContext(), so the result depends on the superclass's getContext. The wrapping
   * runs only once.
   */
  private void initContext() {
    if (componentContext2 == null) { componentContext2 = FragmentComponentManager.createContextWrapper(super.getContext(),this);
    contextInitialized2 = qj.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInitialized2) { return null;
    }
    initContext();
    return componentContext2;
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
    ContextWrapper wrapper = componentContext2;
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
   * The component comes from j() on the object that wj.e_2.a returns for this fragment. The
   * injected2 flag limits injection to one call.
   */
  @Override
  protected void injectIfNeeded() {
    if (!injected2) {
      injected2 = true;
      ((SubDirectoryInjector) ((wj.c_2) wj.e_2.a(this)).j()).inject(((SubDirectoryFragment) wj.e_2.a(this)));
    }
  }
}
