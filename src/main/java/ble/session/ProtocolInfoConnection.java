/*
 * Reads the lock's protocol version over BLE, then hands the run to a connection built from that
 * version. Broadcasts reach handleIntent, which fires state machine events. A services broadcast
 * while running and connected starts the read, and the reply's three bytes are kept as a hex
 * string in session.label. HANDLE_PROTOCOL_VERSION checks that string, cancels the timeout, and
 * starts the connection from LockProtocolUtils.createConnection with the key. Each failure path
 * stores an error code on the session, or none, and fires disconnect, whose handler reports it.
 */
package ble.session;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.saltosystems.justinmobile.sdk.ble.JustinBleService;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;
import java.util.Optional;

import java.util.List;

public class ProtocolInfoConnection extends BaseSession {
    private Logger log = LoggerFactory.getLogger(ProtocolInfoConnection.class);



    public ProtocolInfoConnection(Context context, JustinBleService service, BluetoothDeviceInfo controller) {
        super(context, service, controller);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        String action = intent.getAction();
        // Broadcasts with no action, or with an action not listed below, are ignored.
        if (action != null) {
            log.debug("Action: " + action + " State: " + session.getState());
            switch (action) {
                case "com.saltosystems.bluetooth.ACTION_GATT_CONNECTED":
                    // remove all pending callbacks and messages
                    handler.removeCallbacksAndMessages(null);
                    this.controller.setConnected(true);
                    break;
                case "com.saltosystems.bluetooth.ACTION_GATT_DISCONNECTED":
                    this.controller.setConnected(false);

                    // Only a disconnect during a run is an error; in IDLE the broadcast only
                    // updates the controller. The 406 stored here is what the disconnect handler
                    // reads to choose alreadyConnected.
                    if (session.getState() != ProtocolState.IDLE) {
                        log.debug("ACTION_GATT_DISCONNECTED received");

                        this.session.error = new JustinException(406);
                        this.session.trigger(ConnectionEvent.disconnect);
                    }
                    break;
                case "com.saltosystems.bluetooth.ACTION_GATT_SERVICES_DISCOVERED":
                    // Both flags must be set. A services broadcast that arrives before the
                    // connected broadcast, or after the run stops, is only logged.
                    if (this.controller.isRunning() && this.controller.isConnected()) {
                        log.debug("Triggering connectedWithServices when: " + session.getState().name());
                        this.session.trigger(ConnectionEvent.connectedWithServices);
                    } else {
                        log.warn(String.format("Triggered connectedWithServices when running: %s and connected: %s", this.controller.isRunning(), this.controller.isConnected()));
                    }
                    break;
                case "com.saltosystems.bluetooth.ACTION_DATA_AVAILABLE":
                    String data = intent.getStringExtra("com.saltosystems.bluetooth.EXTRA_DATA");
                    log.debug("Received data: " + data + " " + ProtocolInfoConnection.class.getName());
                    // Only READ_PROTOCOL_INFO expects data; data at other times is logged and
                    // dropped.
                    if (session.getState() == ProtocolState.READ_PROTOCOL_INFO) {
                        // Exactly eight hex characters: header "01" plus three payload bytes. For
                        // example, "01020103" gives rawProtocolInfo {0x02, 0x01, 0x03}. Null or any
                        // other length sends disconnect.
                        if (data != null && data.length() == 8) {
                            String header = data.substring(0, 2);
                            String value = data.substring(2);
                            // Eight-character data with any other header raises no event.
                            if (header.compareTo("01") == 0) {
                                byte[] rawProtocolInfo = HexUtils.parseHex(value);
                                ProtocolInfoParser.parse(rawProtocolInfo);
                                // The label holds the three parsed bytes re-encoded as hex, which
                                // HANDLE_PROTOCOL_VERSION checks and passes to createConnection.
                                this.session.label = ByteUtils.toHexString(rawProtocolInfo);
                                log.debug("trigger receivedProtocolInfo");
                                this.session.trigger(ConnectionEvent.receivedProtocolInfo);
                            }
                        } else {
                            this.session.trigger(ConnectionEvent.disconnect);
                        }
                    } else {
                        log.debug("New data and not in READ_PROTOCOL_INFO");
                    }
                    break;
            }
        }
    }

    @Override
    protected void configureStateMachine() {
        stateMachine.addState(ProtocolState.IDLE, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) {
            }
        }).onEvent(ConnectionEvent.disconnect, new StateAction<Command>() {
            // Runs on each disconnect event. alreadyConnected is true for 409, follows whether a
            // created connection exists and reports connected for 406, and is false for any other
            // code. With no stored error, a generic 400 is reported instead. For example, a
            // rejected characteristic read fires disconnect without setting an error, so 400 is
            // reported unless an earlier error is still on the session.
            @Override
            public void onTransition(Command output) {
                if (ProtocolInfoConnection.this.session.error != null) {
                    JustinException error = ProtocolInfoConnection.this.session.error;
                    boolean alreadyConnected = false;
                    switch (error.getCode()) {
                        // no services found
                        case 409:
                            alreadyConnected = true;
                            break;
                        // phone disconnected
                        case 406:
                            alreadyConnected = connection != null && connection.isConnected();
                            break;
                    }
                    ProtocolInfoConnection.this.reportErrorEvent(session.error, true, alreadyConnected);
                } else {
                    ProtocolInfoConnection.this.reportError(new com.saltosystems.justinmobile.sdk.exceptions.JustinException(400), true);
                }
            }
        }).addTransientState(ProtocolState.CONNECTING, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState input) {
            }
        }).addState(ProtocolState.CONNECTED_WITH_SERVICES, new StateAction<SessionState>() {
            // Moves straight on: triggerNext fires readProtocolInfo, so READ_PROTOCOL_INFO follows
            // without waiting for another broadcast.
            @Override
            public void onTransition(SessionState context) throws Exception {
                ProtocolInfoConnection.this.log.debug("CONNECTED AND GOT SERVICES");
                context.triggerNext(ConnectionEvent.readProtocolInfo);
            }
        }).addState(ProtocolState.READ_PROTOCOL_INFO, new StateAction<SessionState>() {
            // Requests a read of one characteristic of the single supported service, and the value
            // comes back later as ACTION_DATA_AVAILABLE. A service count other than one stores
            // 409; a rejected read request fires disconnect with no error.
            @Override
            public void onTransition(SessionState context) {
                ProtocolInfoConnection.this.log.debug("READ_PROTOCOL_INFO");
                Optional<List<BluetoothGattService>> gattServices = Optional.of(ProtocolInfoConnection.this.service.getSupportedGattServices());
                if (gattServices.isPresent() && gattServices.get().size() == 1) {
                    BluetoothGattCharacteristic versioning = gattServices.get()
                            .get(0)
                            .getCharacteristic(java.util.UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
                    if (!ProtocolInfoConnection.this.service.readCharacteristic(versioning)) {
                        context.trigger(ConnectionEvent.disconnect);
                    } else {
                        ProtocolInfoConnection.this.log.debug("VERSION INFO SUCCESSFULLY READ");
                    }
                } else {
                    ProtocolInfoConnection.this.log.debug("NO_SERVICES_FOUND_ERROR");
                    context.error = new JustinException(409);
                    context.trigger(ConnectionEvent.disconnect);
                }
            }
        }).addState(ProtocolState.HANDLE_PROTOCOL_VERSION, new StateAction<SessionState>() {
            // The timeout is cancelled on both outcomes, since the version exchange ends here
            // either way. An empty or unsupported label stores 412. Otherwise createConnection
            // receives the label, context, service, callbacks and controller. A null result fires
            // disconnect with no error, and a created connection stays in the connection field
            // that the disconnect handler later queries.
            @Override
            public void onTransition(SessionState context) {
                ProtocolInfoConnection.this.log.debug("HANDLE_PROTOCOL_VERSION");
                boolean disconnectError;
                ProtocolInfoConnection.this.log.debug("lock version: " + ProtocolInfoConnection.this.session.label);
                // Check protocol Version
                if (!TextUtils.isEmpty(ProtocolInfoConnection.this.session.label)
                        && LockProtocolUtils.isSupportedVersion(ProtocolInfoConnection.this.session.label)) {
                    disconnectError = false;
                } else {
                    ProtocolInfoConnection.this.log.debug("Error managing received version");
                    disconnectError = true;
                }
                ProtocolInfoConnection.this.cancelTimeout();
                if (disconnectError) {
                    context.error = new JustinException(412);
                    ProtocolInfoConnection.this.log.warn(context.error.getMessage());
                    context.trigger(ConnectionEvent.disconnect);
                } else {
                    ProtocolInfoConnection.this.connection = LockProtocolUtils.createConnection(
                            ProtocolInfoConnection.this.session.label,
                            ProtocolInfoConnection.this.context,
                            ProtocolInfoConnection.this.service,
                            ProtocolInfoConnection.this.callbacks,
                            ProtocolInfoConnection.this.controller);

                    if (ProtocolInfoConnection.this.connection == null) {
                        context.trigger(ConnectionEvent.disconnect);
                        return;
                    }
                    ProtocolInfoConnection.this.connection.start(key);
                }
            }
        });
    }

    /**
     * The chain is IDLE to CONNECTED_WITH_SERVICES on connectedWithServices, then
     * READ_PROTOCOL_INFO on readProtocolInfo, then HANDLE_PROTOCOL_VERSION on
     * receivedProtocolInfo. disconnect returns each of those three states to IDLE. The machine is
     * built once, and a second call keeps it.
     */
    @Override
    protected void buildStateMachine() {
        if (stateMachine != null) {
            return;
        }
        StateMachineBuilder<ProtocolState, Command, SessionState> builder = StateMachineBuilder.create(ProtocolState.IDLE);
        stateMachine = builder
                .transitions(
                        builder.on(ConnectionEvent.connectedWithServices)
                                .to(ProtocolState.CONNECTED_WITH_SERVICES)
                                .then(
                                        builder.on(ConnectionEvent.readProtocolInfo)
                                                .to(ProtocolState.READ_PROTOCOL_INFO)
                                                .then(
                                                        builder.on(ConnectionEvent.receivedProtocolInfo)
                                                                .to(ProtocolState.HANDLE_PROTOCOL_VERSION)
                                                                .then(builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)),
                                                        builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)
                                                ),
                                        builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)
                                )
                )
                .build(new SerialExecutor());
    }
}
