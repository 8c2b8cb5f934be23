package ble.session;

import com.saltosystems.justinmobile.obscured.UnknownStackVersionException;

/**
 * Frame layer of the JustIN stack. The first frame a lock sends selects the stack version (an ISO-7816-4 SELECT
 * AID, see StackVersionDetector) and is answered with the version's status bytes; every later frame is an APDU
 * for the ISO-7816-4 layer, whose processor runs the requests through the protocol (link) layer.
 */
public class FrameLayer {

    private final ProtocolLayer linkLayer;
    private final StackVersionDetector detector = new StackVersionDetector();
    private Iso7816Layer apduLayer;

    public FrameLayer(ProtocolLayer linkLayer) {
        this.linkLayer = linkLayer;
    }

    /**
     * @param frame the frame received from the lock.
     * @return the response frame to send back.
     * @throws UnknownStackVersionException when the first frame does not select a known stack version.
     */
    public byte[] encodeFrame(byte[] frame) {
        if (apduLayer == null) {
            StackVersionDetector.StackVersion version = detector.detectStackVersion(frame);
            if (version == StackVersionDetector.StackVersion.STACK_UNKNOWN) {
                throw new UnknownStackVersionException("No known stack version selected");
            }
            apduLayer = new Iso7816Layer(version);
            apduLayer.processor.attach(linkLayer);
            apduLayer.open();
            return version.getStatusBytes();
        }
        return apduLayer.process(frame);
    }
}
