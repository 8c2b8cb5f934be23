package ble.session;

public class BleStack {

	private ProtocolLayer linkLayer;
	private FrameLayer frameLayer;
	private Logger logger = LoggerFactory.getLogger(BleStack.class);

	/**
	 * The frame layer wraps the link layer, so the link layer must be built first.
	 */
	public BleStack(Connection connection, KeyRepository repository) {
		logger.debug("Initializing JustinStack0100 layer");
		linkLayer = new ProtocolLayer(connection, repository);
		frameLayer = new FrameLayer(linkLayer);
		logger.debug("JustinStack0100 layer initialized");
	}

	/**
	 * Encodes the given APDU response through the frame layer.
	 * @param apduResponse The APDU command response to encode.
	 * @return The encoded buffer.
	 */
	public byte[] encode(byte[] apduResponse) {
		return frameLayer.encodeFrame(apduResponse);
	}
}
