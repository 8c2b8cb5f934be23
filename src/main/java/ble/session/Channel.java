/*
 * Contract: open, close, set a path-loss level, process byte arrays.
 */
package ble.session;

public interface Channel {

	void open();
	void close();

	void setLevel(int pathloss);
	
	byte[] process(byte[] data);
}
