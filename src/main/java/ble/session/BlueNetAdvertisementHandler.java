/*
 * Runs a lock session as a state machine fed by GATT broadcast intents: handleIntent maps each
 * intent to an event, and the state actions write and read lock characteristics. After services
 * are discovered it writes an encoded audit record, reads a protocol-info characteristic, checks
 * the returned version and hands the link to a connection built from that version. The session's
 * error and label fields carry results between handleIntent and the actions. Every failure sends
 * disconnect, and the IDLE disconnect action reports the error.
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

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * This class inherits {@link BaseSession} and overrides session flows in order to adapt to
 * BlueNet advertisement flows.
 */

public class BlueNetAdvertisementHandler extends BaseSession {

    /**
     * Logger helper.
     */
    private Logger logger = LoggerFactory.getLogger(BlueNetAdvertisementHandler.class);

    /**
     * Constructor.
     *
     * @param context    The current context.
     * @param service    The JustinBleService implementation.
     * @param deviceInfo Information about the device advertisement.
     */
    public BlueNetAdvertisementHandler(Context context, JustinBleService service, BluetoothDeviceInfo deviceInfo) {
        super(context, service, deviceInfo);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {

        final String action = intent.getAction();
        // Intents without an action are dropped here, because a switch on a null String throws
        // NullPointerException.
        if (action == null) return;
        switch (action) {

            case "com.saltosystems.bluetooth.ACTION_GATT_CONNECTED":
                // Passing null removes every pending callback and message on the handler, not just
                // those with one token.
                handler.removeCallbacksAndMessages(null);
                controller.setConnected(true);
                break;

            case "com.saltosystems.bluetooth.ACTION_GATT_DISCONNECTED":
                controller.setConnected(false);
                // Disconnect is sent only while a flow is under way, so a link that drops while
                // idle reports no error.
                if (session.getState() != ProtocolState.IDLE) {
                    logger.debug("ACTION_GATT_DISCONNECTED received");
                    // Set before sending: the disconnect action reads session.error to choose
                    // between reportErrorEvent and a generic 400 failure.
                    session.error = new JustinException(406);
                    session.trigger(ConnectionEvent.disconnect);
                }
                break;

            case "com.saltosystems.bluetooth.ACTION_GATT_SERVICES_DISCOVERED":
                // Services count only when the controller is both running and connected; otherwise
                // the state stays as it is and only a warning is logged.
                if (controller.isRunning() && controller.isConnected()) {
                    logger.debug("Triggering connectedWithServices when: " + session.getState().name());
                    session.trigger(ConnectionEvent.connectedWithServices);
                } else {
                    logger.warn("Triggered connectedWithServices when running: " + controller.isRunning() + " and connected: " + controller.isConnected());
                }
                break;

            case "com.saltosystems.bluetooth.ACTION_DATA_WRITE_FINISHED":
                // A write completion moves the flow on only when it answers the app-protocol
                // write; completions in other states are ignored.
                if (session.getState() == ProtocolState.WRITE_APP_PROTOCOL) {
                    session.trigger(ConnectionEvent.readProtocolInfo);
                }
                break;

            case "com.saltosystems.bluetooth.ACTION_DATA_AVAILABLE":
                String extraData = intent.getStringExtra("com.saltosystems.bluetooth.EXTRA_DATA");
                logger.debug("Received data: " + extraData);
                // Every reply is logged, but it is parsed only while the protocol-info read is
                // pending.
                if (session.getState() != ProtocolState.READ_PROTOCOL_INFO) break;

                // The reply needs at least 6 characters: a 2-character header, then 4 characters
                // of version. Anything after the sixth is ignored, e.g. "01ABCDEF" gives header
                // "01" and data "ABCD". Null or shorter input sends disconnect; a long
                // enough reply with another header sends nothing.
                if (extraData != null && extraData.length() >= 6) {
                    String header = extraData.substring(0, 2);
                    String data = extraData.substring(2, 6);

                    if (header.compareTo("01") == 0) {
                        byte[] lockVersion = HexUtils.parseHex(data);
                        ProtocolInfoParser.parse(lockVersion);
                        // The label keeps the version as hex text, which HANDLE_PROTOCOL_VERSION
                        // checks and uses to pick a connection.
                        session.label = ByteUtils.toHexString(lockVersion);
                        session.trigger(ConnectionEvent.receivedProtocolInfo);
                    }
                } else {
                    session.trigger(ConnectionEvent.disconnect);
                }
                break;
        }
    }

    @Override
    protected void configureStateMachine() {

        stateMachine.addState(ProtocolState.IDLE, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) {
            }
        }).onEvent(ConnectionEvent.disconnect, new StateAction<EventContext>() {
            @Override
            public void onTransition(EventContext context) {
                // The flag passed to reportErrorEvent depends on the error code. 406 (GATT drop)
                // sets it only if a lock connection exists and is still connected. 409 always sets
                // it. Other codes, such as 412, leave it false.
                boolean disconnected = false;
                if (session.error != null) {
                    switch (session.error.getErrorCode()) {
                        case 406:
                            if (connection != null && connection.isConnected()) {
                                disconnected = true;
                            }
                            break;

                        case 409:
                            disconnected = true;
                            break;
                    }
                    reportErrorEvent(session.error, true, disconnected);
                } else {
                    // If no error was recorded, a generic 400 is reported.
                    reportError(new JustinException(400), true);
                }
            }
        }).addTransientState(ProtocolState.CONNECTING, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) {
            }
        }).addState(ProtocolState.CONNECTED_WITH_SERVICES, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) throws Exception {
                logger.debug("CONNECTED AND GOT SERVICES");
                // triggerNext moves straight on to WRITE_APP_PROTOCOL, without waiting for another
                // intent.
                context.triggerNext(ConnectionEvent.writeAppProtocol);
            }
        }).addState(ProtocolState.WRITE_APP_PROTOCOL, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) {
                Optional<List<BluetoothGattService>> services = Optional.of(service.getSupportedGattServices());
                final ByteTag tag = new ByteTag(ByteTag.ONE);
                final CharacteristicInfo charDescriptor = key.getEntry(tag);

                // Exactly one GATT service is required, and the key needs an entry under tag ONE.
                // For example, two services or a missing entry sends disconnect here with no error
                // set.
                if (services.isPresent() && services.get().size() == 1 && charDescriptor != null) {
                    @SuppressWarnings("ConstantConditions")
                    final BluetoothGattService service = services.get().get(0);
                    // The app-protocol value is written to characteristic ...0003; the protocol
                    // info is read from ...0002.
                    final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    AuditRecord auditRecord = new AuditRecord(0L, new byte[]{1});
                    // The value is the BER-TLV encoding of a one-element list holding a record
                    // built from 0L and the byte 1.
                    characteristic.setValue(new BerTlvCodec().encodeAll(Collections.singletonList(auditRecord)));
                    // The outer class's service field is named explicitly here because the local
                    // GATT service shadows it. If the write cannot start, the session disconnects;
                    // otherwise the flow waits for ACTION_DATA_WRITE_FINISHED.
                    if (!BlueNetAdvertisementHandler.this.service.writeCharacteristic(characteristic)) {
                        context.trigger(ConnectionEvent.disconnect);
                    }
                    logger.debug("WRITE_APP_PROTOCOL");
                } else {
                    context.trigger(ConnectionEvent.disconnect);
                }
            }
        }).addState(ProtocolState.READ_PROTOCOL_INFO, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) {
                Optional<List<BluetoothGattService>> services = Optional.of(service.getSupportedGattServices());
                if (services.isPresent() && services.get().size() == 1) {
                    @SuppressWarnings("ConstantConditions")
                    final BluetoothGattService service = services.get().get(0);
                    final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
                    // A started read answers later through ACTION_DATA_AVAILABLE in handleIntent.
                    // A read that fails to start disconnects at once.
                    if (!BlueNetAdvertisementHandler.this.service.readCharacteristic(characteristic)) {
                        context.trigger(ConnectionEvent.disconnect);
                    } else {
                        logger.debug("VERSION INFO SUCCESSFULLY READ");
                    }
                } else {
                    // 409 marks an unexpected service count, and the IDLE action treats it as
                    // disconnected.
                    context.error = new JustinException(409);
                    context.trigger(ConnectionEvent.disconnect);
                }
            }
        }).addState(ProtocolState.HANDLE_PROTOCOL_VERSION, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) {
                logger.debug("HANDLE_PROTOCOL_VERSION");
                logger.debug("Lock version: " + session.label);
                int result = 0;

                // result becomes 1 when the label is empty or names a version that
                // LockProtocolUtils does not support.
                if (TextUtils.isEmpty(session.label) || !LockProtocolUtils.isSupportedVersion(session.label)) {
                    result = 1;
                    logger.debug("Error managing received version");
                }

                // The timeout is cancelled before branching, so it cannot fire on either the
                // failure path or the hand-off path.
                cancelTimeout();

                if (result != 0) {
                    // 412 reports an empty or unsupported lock version.
                    context.error = new JustinException(412);
                    logger.warn(context.error.getMessage());
                    context.trigger(ConnectionEvent.disconnect);
                } else {
                    connection = LockProtocolUtils.createConnection(session.label, BlueNetAdvertisementHandler.this.context, service, callbacks, controller);
                    // A null connection means no connection could be built for this version, so
                    // the session disconnects.
                    if (connection == null) {
                        context.trigger(ConnectionEvent.disconnect);
                    } else {
                        // From here the created connection drives the exchange, using the session
                        // key.
                        connection.start(key);
                    }
                }
            }
        });
    }

    @Override
    protected void buildStateMachine() {
        // The machine is built only once; later calls keep the existing instance and its states.
        if (stateMachine != null) {
            return;
        }

        StateMachineBuilder mainBuilder = StateMachineBuilder.create(ProtocolState.IDLE);
        // The transitions form one linear chain from IDLE: connectedWithServices,
        // writeAppProtocol, readProtocolInfo and receivedProtocolInfo each advance one step. As
        // nested here, disconnect returns to IDLE from HANDLE_PROTOCOL_VERSION, READ_PROTOCOL_INFO
        // and WRITE_APP_PROTOCOL.
        stateMachine = mainBuilder.transitions(StateMachineBuilder.on(ConnectionEvent.connectedWithServices)
                .to(ProtocolState.CONNECTED_WITH_SERVICES)
                .then(StateMachineBuilder.on(ConnectionEvent.writeAppProtocol)
                        .to(ProtocolState.WRITE_APP_PROTOCOL)
                        .then(StateMachineBuilder.on(ConnectionEvent.readProtocolInfo)
                                .to(ProtocolState.READ_PROTOCOL_INFO)
                                .then(StateMachineBuilder.on(ConnectionEvent.receivedProtocolInfo)
                                        .to(ProtocolState.HANDLE_PROTOCOL_VERSION)
                                        .then(StateMachineBuilder.on(ConnectionEvent.disconnect)
                                                .to(ProtocolState.IDLE)), StateMachineBuilder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)), StateMachineBuilder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)
                        )
                )).build(new SerialExecutor());
    }
}
