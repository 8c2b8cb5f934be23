/*
 * Runs the lock-side authentication exchange over BLE as a state machine driven by broadcasts.
 * start stores the key, registers a receiver and fires enableIndication. Entering each state
 * writes to a GATT characteristic, and the lock's reply arrives as an ACTION_DATA_AVAILABLE
 * broadcast that fires the next event. The sequence is: enable indications, write the
 * identification entry, store the lock's 16-byte hex value in session.label, and write an entry
 * encrypted with that value. Finally the status and audit reply is decoded into a TlvPacket for
 * the ResultCallback, after which the receiver is unregistered and the state returns to IDLE.
 */
package ble.session;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;

import auth.AuthResult;
import com.saltosystems.justinmobile.sdk.ble.JustinBleService;
import com.saltosystems.justinmobile.sdk.exceptions.JustinException;
import model.Key;
import java.util.Optional;

import java.util.ArrayList;
import java.util.List;

public class LockConnection extends BaseBleHandler {
    // Protocol state machine status
    private SessionState session;
    /**
     * Per instance, so each instance has its own session and its own machine.
     */
    private StateMachine<SessionState> stateMachine;
    // Receives the result or the error of the process
    private ResultCallback callbacks;
    private Logger log = LoggerFactory.getLogger(LockConnection.class);


    /**
     * The transition graph must exist before configureStateMachine attaches state actions to it.
     * The session is created last, and start later binds it to the machine.
     */
    public LockConnection(Context context, JustinBleService driver, ResultCallback callback, ConnectionFlags controller) {
        super(context, driver, controller);
        this.callbacks = callback;
        buildStateMachine();
        configureStateMachine();
        // Each instance creates its own session.
        session = new SessionState();
    }

    /**
     * Reports a lost connection only while a run is in progress. The state is set to IDLE before
     * the callback, so a repeated disconnect reports nothing. The same holds after PROCESS_OK or
     * disconnect() has already reset the state. The second callback argument is the base handler's
     * isConnected().
     */
    private void onGattDisconnected() {
        if (session.getState() != ProtocolState.IDLE) {
            session.setState(ProtocolState.IDLE);
            unregisterReceiver();
            callbacks.onError(new JustinException(406), isConnected());
        }
    }

    /**
     * The chain is IDLE to ENABLE_INDICATION on enableIndication, then WRITE_IDD_AND_AT on
     * writeIddAndAt, then WRITE_SIGNED_RANDOM on writeIddAndAtAck, then PROCESS_OK on
     * writeRandomSignedAck. disconnect returns each of these states to IDLE, and from
     * WRITE_SIGNED_RANDOM unexpectedResponse does too. The machine is built once with a
     * SerialExecutor, and a second call keeps it.
     */
    private void buildStateMachine() {
        if (stateMachine != null) {
            return;
        }
        StateMachineBuilder<ProtocolState, Command, SessionState> builder = StateMachineBuilder.create(ProtocolState.IDLE);
        stateMachine = builder
                .transitions(
                        builder.on(ConnectionEvent.enableIndication).to(ProtocolState.ENABLE_INDICATION).then(
                                builder.on(ConnectionEvent.writeIddAndAt).to(ProtocolState.WRITE_IDD_AND_AT).then(
                                        builder.on(ConnectionEvent.writeIddAndAtAck).to(ProtocolState.WRITE_SIGNED_RANDOM).then(
                                                builder.on(ConnectionEvent.writeRandomSignedAck).to(ProtocolState.PROCESS_OK).then(builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)),
                                                builder.on(ConnectionEvent.unexpectedResponse).to(ProtocolState.IDLE),
                                                builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE)
                                        ),
                                        builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE))
                                , builder.on(ConnectionEvent.disconnect).to(ProtocolState.IDLE))
                ).build(new SerialExecutor());
    }

    /**
     * The receiver object is created once and reused. Each call registers it again, not exported,
     * for the actions from LockProtocolUtils.createFilter; start calls unregisterReceiver before
     * this.
     */
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // While the controller is not running, every broadcast reports error 407 and
                    // is otherwise ignored.
                    if (!controller.isRunning()) {
                        callbacks.onError(new JustinException(407), false);
                        return;
                    }
                    final String action = intent.getAction();
                    if ("com.saltosystems.bluetooth.ACTION_GATT_CONNECTED".equals(action)) {
                        controller.setConnected(true);
                    } else if ("com.saltosystems.bluetooth.ACTION_GATT_DISCONNECTED".equals(action)) {
                        log.debug("ACTION_GATT_DISCONNECTED received");
                        controller.setConnected(false);
                        connected = false;
                        LockConnection.this.onGattDisconnected();
                    } else if ("com.saltosystems.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR".equals(action)) {
                        log.debug("ACTION_GATT_WROTE_DESCRIPTOR received");
                        // A descriptor-write broadcast fires writeIddAndAt, which moves
                        // ENABLE_INDICATION on to WRITE_IDD_AND_AT.
                        session.trigger(ConnectionEvent.writeIddAndAt);
                    } else if ("com.saltosystems.bluetooth.ACTION_DATA_AVAILABLE".equals(action)) {
                        String data = intent.getStringExtra("com.saltosystems.bluetooth.EXTRA_DATA");
                        log.debug("ACTION_DATA_AVAILABLE: " + data);
                        // The reply expected depends on the current state; data arriving in any
                        // other state is ignored.
                        if (session.getState() == ProtocolState.WRITE_IDD_AND_AT) {

                            // The acknowledgement must be exactly 34 hex characters starting with
                            // "03". The other 32 characters (16 bytes) go into session.label for
                            // the encrypted write, so "03" followed by 32 hex digits stores those
                            // 32 digits.
                            if (data.length() == 34 && data.substring(0, 2).compareTo("03") == 0) {
                                session.label = data.substring(2);
                                session.trigger(ConnectionEvent.writeIddAndAtAck);
                            } else {
                                session.trigger(ConnectionEvent.unexpectedResponse);
                            }
                        } else if (session.getState() == ProtocolState.WRITE_SIGNED_RANDOM) {
                            // The label is read and cleared together, so it serves one reply only.
                            // It must hold at least 26 characters for a nonce record to be added.
                            String randomNonce = session.label;
                            session.label = null;

                            // The reply is "05", then a two-hex-digit status, then optional
                            // BER-TLV audit data from the fifth character on. For example, "0500"
                            // gives status 0x00 with no audit data. A reply shorter than 4
                            // characters, with another header or with a non-hex status fires no
                            // event.
                            if (data.length() >= 4) {
                                String header = data.substring(0, 2);
                                if (header.compareTo("05") == 0) {
                                    String status = data.substring(2, 4);

                                    Byte result = null;
                                    if (HexUtils.isValidHex(status)) {
                                        result = HexUtils.parseHexByte(status);
                                    }

                                    byte[] auditBytes = null;
                                    if (result != null) {
                                        List<AuditRecord> audits = new ArrayList<>();
                                        try {
                                            if (data.length() >= 6) {
                                                BerTlvCodec tlvCodec = new BerTlvCodec();
                                                byte[] allTagBytes = HexUtils.parseHex(data.substring(4));
                                                List<AuditRecord> auditsR = tlvCodec.decodeAll(allTagBytes);

                                                // Keeps only a record with id 1 and a 16-byte value,
                                                // each paired with an id-2 record holding the first
                                                // 26 hex characters (13 bytes) of the nonce. The
                                                // whole kept list is re-encoded after each match, so
                                                // auditBytes covers every match so far.
                                                for (AuditRecord auditRecord : auditsR) {
                                                    if (auditRecord.getId() == 1 && randomNonce.length() >= 26 && auditRecord.getLength() == 16) {
                                                        AuditRecord nonce = new AuditRecord(2, HexUtils.parseHex(randomNonce.substring(0, 26)));
                                                        audits.add(auditRecord);
                                                        audits.add(nonce);

                                                        auditBytes = new BerTlvCodec().encodeAll(audits);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            log.info("Error parsing audits: " + e.getLocalizedMessage());
                                        }
                                        // The packet is the status byte followed by the encoded
                                        // audits; status 0x00 with no matching record gives
                                        // {0x00}.
                                        session.packet = new TlvPacket(auditBytes != null ? ByteUtils.prependByte(result, auditBytes) : new byte[]{result});
                                        session.trigger(ConnectionEvent.writeRandomSignedAck);
                                    }
                                }
                            }
                        }
                    } else if ("com.saltosystems.bluetooth.ACTION_DATA_WRITE_FINISHED".equals(action)) {
                        connected = false;
                        log.debug("ACTION_DATA_WRITE_FINISHED");
                    }
                }
            };
        }
        IntentFilter intentFilter = LockProtocolUtils.createFilter();
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void configureStateMachine() {
        // Expects exactly one supported GATT service and enables indications on one of its
        // characteristics. If the service count differs or enabling fails, disconnect fires.
        // Success fires no event, because the descriptor-write broadcast advances the state.
        stateMachine.addState(ProtocolState.ENABLE_INDICATION, new StateAction<SessionState>() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onTransition(SessionState s) throws Exception {
                log.debug(String.format("CALLBACK RANDOM NONCE READ: %s", s.label));
                Optional<List<BluetoothGattService>> gattServices = Optional.of(service.getSupportedGattServices());
                if (gattServices.isPresent() && gattServices.get().size() == 1) {
                    BluetoothGattCharacteristic signatureCharacteristic = gattServices.get()
                            .get(0)
                            .getCharacteristic(java.util.UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
                    if (!service.setCharacteristicIndication(signatureCharacteristic, true)) {
                        log.debug("Impossible to enable indications, disconnecting...");
                        s.trigger(ConnectionEvent.disconnect);
                    } else {
                        log.debug("NOTIFICATION SUCCESSFULLY ENABLED");
                    }
                } else {
                    log.debug("GATT services not found, disconnecting...");
                    s.trigger(ConnectionEvent.disconnect);
                }
            }
        }).addState(ProtocolState.WRITE_IDD_AND_AT, new StateAction<SessionState>() {
            // Writes 0x02 followed by the key's ByteTag.ONE entry, and the lock's "03" reply
            // drives the next step. A missing entry, a service count other than one or a failed
            // write fires disconnect.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onTransition(SessionState context) throws Exception {
                Optional<List<BluetoothGattService>> gattServices = Optional.of(service.getSupportedGattServices());
                ByteTag identificationType = new ByteTag(ByteTag.ONE);
                CharacteristicInfo info = key.getEntry(identificationType);
                if (gattServices.isPresent() && gattServices.get().size() == 1 && info != null) {
                    BluetoothGattCharacteristic writeCharacteristic = gattServices.get()
                            .get(0)
                            .getCharacteristic(java.util.UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    writeCharacteristic.setValue(ByteUtils.prependByte(HexUtils.parseHexByte("02"), info.getValue()));
                    if (!service.writeCharacteristic(writeCharacteristic)) {
                        context.trigger(ConnectionEvent.disconnect);
                    }
                    log.debug("WROTE IDD AND AT: " + context.getState().name());
                } else {
                    context.trigger(ConnectionEvent.disconnect);
                }
            }
        }).addState(ProtocolState.READ_RANDOM_NONCE, new StateAction<SessionState>() {
            @Override
            public void onTransition(SessionState context) throws Exception {
                context.triggerNext(ConnectionEvent.writeRandomSigned);
            }
        }).addState(ProtocolState.WRITE_SIGNED_RANDOM, new StateAction<SessionState>() {
            // Writes 0x04 followed by the key's ByteTag.TWO entry, encrypted in CBC mode with the
            // bytes parsed from session.label and a newly generated IV. The label still holds the
            // lock's 32-digit value here, because the receiver clears it only when the reply
            // arrives. Without that key entry the method returns without writing or firing an
            // event.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onTransition(SessionState context) throws Exception {
                log.debug("NOTIFICATION WROTE CALLBACK RECEIVED");
                Optional<List<BluetoothGattService>> gattServices = Optional.of(service.getSupportedGattServices());
                if (gattServices.isPresent() && gattServices.get().size() == 1) {
                    BluetoothGattCharacteristic writeCharacteristic = gattServices.get()
                            .get(0)
                            .getCharacteristic(java.util.UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    byte header = HexUtils.parseHexByte("04");

                    ByteTag randomNonceTag = new ByteTag(ByteTag.TWO);
                    CharacteristicInfo randomSignedChar = key.getEntry(randomNonceTag);
                    if (randomSignedChar == null) {
                        return;
                    }
                    byte[] data = randomSignedChar.getValue();
                    data = CipherUtils.encrypt(HexUtils.parseHex(context.label),
                            data,
                            CipherUtils.generateIv(),
                            CipherUtils.CipherMode.CBC);
                    writeCharacteristic.setValue(ByteUtils.prependByte(header, data));
                    if (!service.writeCharacteristic(writeCharacteristic)) {
                        context.trigger(ConnectionEvent.disconnect);
                    }
                    log.debug("ENCRYPTED RANDOM WROTE");
                } else {
                    context.trigger(ConnectionEvent.disconnect);
                }
            }
        }).addState(ProtocolState.PROCESS_OK, new StateAction<SessionState>() {
            // ACCEPTED and REJECTED both end the exchange through onSuccess with the packet.
            // Otherwise status 1 reports 414, status 5 reports 402 and anything else reports 400.
            // Afterwards it unregisters, stops the controller, returns to IDLE and drops the key,
            // so a later GATT disconnect reports nothing.
            @Override
            public void onTransition(SessionState s) throws Exception {
                log.debug("ENTER PROCESS_OK");
                AuthResult.AuthResultCode authResultCode = AuthResult.fromCode(s.packet.getStatus());
                if (authResultCode == AuthResult.AuthResultCode.ACCEPTED || authResultCode == AuthResult.AuthResultCode.REJECTED) {
                    callbacks.onSuccess(s.packet);
                } else {
                    switch (s.packet.getStatus()) {
                        case 1:
                            callbacks.onError(new JustinException(414), false);
                            break;
                        case 5:
                            callbacks.onError(new JustinException(402), false);
                            break;
                        default:
                            callbacks.onError(new JustinException(400), false);
                    }
                }
                unregisterReceiver();
                controller.setRunning(false);
                session.setState(ProtocolState.IDLE);
                key = null;
            }
        }).onEvent(ConnectionEvent.disconnect, new StateAction<SessionState>() {
            // On a disconnect event, reports through onGattDisconnected, which does nothing if the
            // state is already IDLE, then drops the key.
            @Override
            public void onTransition(SessionState s) throws Exception {
                LockConnection.this.onGattDisconnected();
                LockConnection.this.key = null;
            }
        });
    }

    /**
     * The key, the receiver and the IDLE reset are all in place before the machine starts and
     * enableIndication fires. That way the first state actions can read the key, and the
     * broadcasts that follow reach this instance.
     */
    @Override
    public void start(Key key) {
        this.key = key;

        this.connected = true;

        unregisterReceiver();
        registerReceiver();
        session.reset();
        session.setState(ProtocolState.IDLE);
        stateMachine.start(true, session);
        session.trigger(ConnectionEvent.enableIndication);
    }

    /**
     * Resetting to IDLE after the base disconnect stops a following GATT-disconnected broadcast
     * from reporting an error.
     */
    @Override
    public void disconnect() {
        super.disconnect();
        session.setState(ProtocolState.IDLE);
    }

}
