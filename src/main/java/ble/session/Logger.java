package ble.session;

import android.support.annotation.NonNull;

/**
 * Allows to log events at different levels, using a generic approach
 */

public interface Logger {

	/**
	 * Log a message at the INFO level
	 * @param msg the message string to be logged
	 */
	void info(@NonNull String msg);

	/**
	 * Log a message at the DEBUG level
	 * @param msg the message string to be logged
	 */
	void debug(@NonNull String msg);

	/**
	 * Log a message at the WARN level
	 * @param msg the message string to be logged
	 */
	void warn(@NonNull String msg);

	/**
	 * Log a message at the VERBOSE level
	 * @param msg the message string to be logged
	 */
	void verbose(@NonNull String msg);

	/**
	 * Log a message at the ERROR level
	 * @param msg the message string to be logged
	 * @param th the exception representing the error
	 */
	void error(@NonNull String msg, @NonNull Throwable th);

	/**
	 * Log an exception at the FATAL level
	 * @param msg the message string to be logged
	 * @param th the exception representing the error
	 */
	void fatal(@NonNull String msg, @NonNull Throwable th);
	
}
