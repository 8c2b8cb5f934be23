/*
 * Base bottom sheet that connects a fragment to Hilt-style injection. When the fragment attaches,
 * it builds a context wrapper once. It then injects the fragment, cast to TargetingFragment, into
 * the component supplied by a lazily built FragmentComponentManager. getContext and the layout
 * inflater both return wrapped contexts, so code and views reached through the fragment see that
 * component. View model factories come from ViewModelFactoryHelper wrapping the default factory.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import componentsupport.ComponentManagerOwner;
import componentsupport.ComponentPreconditions;
import componentsupport.EntryPointAccessor;
import contextsupport.ContextUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import viewmodelsupport.ViewModelFactoryHelper;

/** Custom base class for the [TargetingFragment] bottom sheet with Hilt. */
public abstract class HiltBottomSheetDialog extends BottomSheetDialogFragment implements ComponentManagerOwner {
	private ContextWrapper contextWrapper;
	/**
	 * Set from whether the host context is a Hilt context; when true, getContext keeps returning
	 * the wrapper even after the base context is gone.
	 */
	private boolean injected;

	// Initialize `componentManager` the first time it's requested
	private volatile FragmentComponentManager componentManager;

	// Used to ensure that componentManager is only instantiated once in a thread-safe way
	private final Object componentLock = new Object();

	/**
	 * Guards inject so that a fragment instance is injected at most once, even when both onAttach
	 * overloads run for the same attach.
	 */
	private boolean injectOnce=false;

	private void initContext()
	{
		// Built only on the first call; later calls, including after a re-attach, keep the first
		// wrapper and the first injected value.
		if (contextWrapper == null)
		{
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			injected = ContextUtils.isHiltContext(super.getContext());
		}
	}



	/**
	 * Lazily creates the component manager of this fragment.
	 */
	public final FragmentComponentManager componentManager()
	{
		if (componentManager == null)
		{
			synchronized (componentLock)
			{
				// The second check under the lock stops two threads that both saw null from each
				// creating a manager; the volatile field makes the stored reference visible to
				// readers outside the lock.
				if (componentManager == null)
				{
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected FragmentComponentManager createComponentManager()
	{
		return new FragmentComponentManager(this);
	}






	/** Injects this fragment once. */
	protected void inject()
	{
		if (!injectOnce){
			// The flag is set before injecting, so a later call does nothing even if this
			// injection throws.
			injectOnce=true;
			((TargetingRecipientsComponent) generatedComponent()).inject(
					(TargetingFragment) EntryPointAccessor.cast(this));
		}
	}

	@Override
	public Context getContext() {
		// Before attach the base context is null, so this returns null instead of building a
		// wrapper around null.
		if (super.getContext() == null && !injected) {
			return null;
		}
		initContext();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return ViewModelFactoryHelper.create(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
		// Cloning the inflater with a wrapped context lets views inflated by this fragment reach
		// the fragment's component.
		return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// If a wrapper already exists, its activity must be the one now attaching; a fragment
		// carried over to a different activity fails here.
		ComponentPreconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"+
						" should not be retained.");
		initContext();
		inject();
	}
}
