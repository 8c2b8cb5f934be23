/*
 * Base full-screen dialog with a view binding of type V that injects
 * TargetingDropdownDialogFragment through TargetingSheetComponent. Attaching first sets up a
 * single context wrapper and then injects the fragment once, using the generated component of a
 * lazily created FragmentComponentManager. getContext and onGetLayoutInflater expose wrapped
 * contexts, so the component is reachable from the fragment and from inflated views. The default
 * view model factory is wrapped by ViewModelFactoryHelper.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.FullScreenDialogFragment;
import bindingsupport.ViewBinding;
import com.ixretec.ixretec.ui.targeting.TargetingDropdownDialogFragment;
import componentsupport.ComponentManagerOwner;
import componentsupport.ComponentPreconditions;
import componentsupport.EntryPointAccessor;
import contextsupport.ContextUtils;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import viewmodelsupport.ViewModelFactoryHelper;

/** Custom base class for Hilt-injected full-screen dialog fragments with a view binding. */
public abstract class HiltViewBindingFragment<V extends ViewBinding> extends  FullScreenDialogFragment<V> implements ComponentManagerOwner {
	private ContextWrapper contextWrapper;
	/**
	 * Records whether the base context was a Hilt context; if so, getContext keeps returning the
	 * wrapper once the base context becomes null.
	 */
	private boolean injected;

	// Initialize `componentManager` the first time it's requested
	private volatile FragmentComponentManager componentManager;


	/**
	 * Lock object for the double-checked creation of componentManager below.
	 */
	private final Object componentLock = new Object();
	/**
	 * Prevents a second injection when both onAttach overloads run, or when the fragment attaches
	 * again.
	 */
	private boolean injectOnce=false;

	private void initContext() {
		// The wrapper and the injected value are fixed by the first call and never rebuilt
		// afterward.
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			injected = ContextUtils.isHiltContext(super.getContext());
		}
	}

	public final FragmentComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentLock) {
				// Checked again under the lock so racing threads create a single manager; the
				// volatile field publishes the stored reference to unlocked readers.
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


	/**
	 * Injects this fragment once.
	 */
	protected void inject()
	{

		if (!injectOnce){
			// Marked before injecting, so an exception in injection leaves the fragment uninjected
			// and later calls skip it.
			injectOnce=true;
			((TargetingSheetComponent) generatedComponent()).inject(
					(TargetingDropdownDialogFragment) EntryPointAccessor.cast(this));
		}
	}

	@Override
	public Context getContext() {
		// Before attach there is no base context, and this returns null instead of a wrapper
		// around null.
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
		// A wrapper left from an earlier attach must belong to this same activity; otherwise the
		// state check fails with this message.
		ComponentPreconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"+
						" should not be retained.");
		initContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
		// The returned inflater carries a component-aware context, so views it inflates can reach
		// this fragment's component.
		return baseInflater.cloneInContext(
				FragmentComponentManager.createContextWrapper(baseInflater, this));
	}
}
