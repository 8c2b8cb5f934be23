/*
 * Base bottom sheet that injects BookableBottomSheetBinding fragments through
 * BottomSheetComponent. On attach it creates a context wrapper once and then requests injection.
 * Injection goes through the generated component of a FragmentComponentManager, which is created
 * lazily. The wrapper is returned from getContext and used to clone the layout inflater, so
 * lookups from the fragment and its views go through the component. View model creation is routed
 * through ViewModelFactoryHelper around the default factory.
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

/** Custom base class for bottom sheet fragment with [BookableBottomSheetBinding] and Hilt. */
public abstract class HiltBottomSheetDialogFragment extends BottomSheetDialogFragment implements ComponentManagerOwner {
	private ContextWrapper contextWrapper;
	/**
	 * True when the base context was a Hilt context at wrapper creation; getContext then still
	 * returns the wrapper when the base context is null.
	 */
	private boolean injected;

	// Initialize `componentManager` the first time it's requested
	private volatile FragmentComponentManager componentManager;

	// Used to ensure that componentManager is only instantiated once in a thread-safe way
	private final Object componentLock = new Object();

	/**
	 * Makes inject a one-time action per instance, since attaching can reach inject through both
	 * onAttach overloads.
	 */
	private boolean injectOnce=false;

	private void initContext()
	{
		// Only the first call builds the wrapper and records injected; a null check keeps later
		// attaches from replacing either.
		if (contextWrapper == null)
		{
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			injected = ContextUtils.isHiltContext(super.getContext());
		}
	}



	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// Rechecked inside the lock so only one manager is created when threads race; the
				// field is volatile so the unlocked read above sees the stored manager.
				if (componentManager == null) {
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
			// Setting the flag first means a failed injection is not retried by later calls.
			injectOnce=true;
			((BottomSheetComponent) generatedComponent()).inject(
					(BookableBottomSheetBinding) EntryPointAccessor.cast(this));
		}
	}

	@Override
	public Context getContext() {
		// Returns null before attach instead of wrapping a null base context; once injected is
		// true, the existing wrapper is returned.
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
	public void onAttach(Activity activity){
		super.onAttach(activity);
		// Fails when a wrapper from an earlier attach points to a different activity than the one
		// attaching now.
		ComponentPreconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"+
						" should not be retained.");
		initContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is cloned around a component-aware context wrapper, so inflated views
		// resolve through this fragment.
		return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
	}
}
