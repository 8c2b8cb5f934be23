package ble.session;

import com.saltosystems.justinmobile.obscured.Iso7816Exception;

/**
 * Processor under the ISO-7816-4 layer: hands each complete request to the JustIN protocol (link) layer of the
 * stack version the lock selected and returns its response.
 */
public class StackProcessor {

    private final Logger logger = LoggerFactory.getLogger(StackProcessor.class);

    private final StackVersionDetector.StackVersion stackVersion;
    private ProtocolLayer linkLayer;
    /**
     * Set by open, cleared by cleanUp: requests are served as inside a session only in between.
     */
    private boolean inSession;
    private int level;

    public StackProcessor(StackVersionDetector.StackVersion stackVersion) {
        this.stackVersion = stackVersion;
    }

    /**
     * The protocol layer the requests go to.
     */
    void attach(ProtocolLayer linkLayer) {
        this.linkLayer = linkLayer;
    }

    public void open() {
        logger.debug("Opening stack " + stackVersion);
        inSession = true;
    }

    /**
     * Drops the session: later requests are served as outside one.
     */
    public void cleanUp() {
        inSession = false;
    }

    /**
     * The path loss level of the channel.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public byte[] process(byte[] request) {
        if (linkLayer == null) {
            throw new Iso7816Exception("No protocol layer for stack " + stackVersion);
        }
        logger.debug("Processing request at level " + level);
        return linkLayer.process(request, inSession);
    }
}
