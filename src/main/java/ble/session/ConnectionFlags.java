package ble.session;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Responsible for handling access to BLE Connection flags in a thread-safe and reliable way.
 *
 */
public class ConnectionFlags {

    /**
     * Each flag is read and written atomically on its own, but the two are not updated together.
     * Both start false.
     */
    private AtomicBoolean connected;
    private AtomicBoolean running;
    private Logger logger = LoggerFactory.getLogger(ConnectionFlags.class);

    /**
     * Standard constructor.
     */
    public ConnectionFlags() {
        connected = new AtomicBoolean();
        running = new AtomicBoolean();
    }

    /**
     * Sets the connected flag atomically.
     *
     * @param connected the connected flag.
     */
    public void setConnected(boolean connected) {
        logger.debug("SetConnected: " + connected);
        this.connected.set(connected);
    }

    /**
     * Gets the last connected flag provided through the setConnected method.
     *
     * @return the last connected flag provided through the setConnected method.
     */
    public boolean isConnected() {
        return this.connected.get();
    }

    /**
     * Sets the isRunning flag atomically.
     *
     * @param isRunning the running flag.
     */
    public void setRunning(boolean isRunning) {
        logger.debug("SetRunning: " + isRunning);
        this.running.set(isRunning);
    }

    /**
     * Gets the last running flag provided through the setRunning method.
     *
     * @return the last running flag provided through the setRunning method.
     */
    public boolean isRunning() {
        return this.running.get();
    }
}
