/*
 * Mutable holder of a label, a packet and an inherited error; reset clears all three so the object
 * can be reused.
 */
package ble.session;

public final class SessionState extends ErrorEvent{
	public String label;
	public TlvPacket packet;
	
	public void reset()
	{
		label = null;
		error = null;
		packet = null;
	}
}
