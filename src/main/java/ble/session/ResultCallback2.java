package ble.session;

/**
 * Generic interface that must be implemented by those listeners
 * that want to receive the result of an operation
 */
public interface ResultCallback2<C extends EventContext> extends BaseCallback {

	/**
	 * Called when a result must be emitted.
	 * 
	 * @param code
	 *            the code of the returned data
	 * @param context
	 *            the instance with the data related to the event
	 * @throws Exception
	 *             in case of any unexpected exception
	 */
	void onResult(Labeled code, C context) throws Exception;
}
