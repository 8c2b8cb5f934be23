/*
 * Serves a small command protocol: process takes each incoming packet, picks the command from its
 * first byte, and answers with a byte array whose first byte is a status code. A two-state machine
 * gates the commands. In READY only an open is accepted; once it succeeds, reads, writes and a
 * close are handled until the close. A successful open builds a lookup string from eight key bytes
 * and a checksum, and loads a Key and a read/write flag from the repository. Reads and writes then
 * go through the Key's tagged entries, where the entry under ByteTag.ELEVEN holds an operation
 * result byte followed by audit data.
 */
package ble.session;

import android.util.Pair;

import com.saltosystems.justinmobile.obscured.ProtocolException;
import com.saltosystems.justinmobile.obscured.InvalidEventException;

import java.util.ArrayList;
import java.util.List;

import model.Key;

/**
 * Protocol layer for JustIN Mobile Protocol.
 */
public class ProtocolLayer {

    /**
     * READY until an open succeeds, CONNECTED afterwards until a close.
     */
    private enum State implements Labeled {
        READY, CONNECTED
    }

    /**
     * Decoded from the first packet byte by identifyCommand: 0x00 Open, 0x01 Close, 0x02 ReadTag,
     * 0x03 WriteTag.
     */
    private enum Command {
        Open, Close, ReadTag, WriteTag
    }

    /**
     * The only two events the transitions in initStateMachine react to.
     */
    private enum Event2 implements Event {
        onOpen,
        onClose
    }

    private class StateListener extends StateObserver {
    }

    /**
     * Passed with every event, and read by process to learn the current State.
     */
    private StateListener stateListener;
    
    private StateMachine<StateListener> stateMachine;

    private Logger logger = LoggerFactory.getLogger(ProtocolLayer.class);

    private Connection connection;
    private KeyRepository keyRepository;
    /**
     * Null until the constructor or a successful open loads one; each tag operation throws
     * ProtocolException while it is null.
     */
    private Key key;
    /**
     * When false, writes are refused with NOT_FOUND for every tag except ByteTag.TEN and
     * ByteTag.ELEVEN.
     */
    private boolean rwEnabled;
    
    /**
     * Because initStateMachine runs here, for some connection types the layer may already have
     * fired onOpen and loaded a key when the constructor returns.
     */
    public ProtocolLayer(Connection connection, KeyRepository keyRepository){
        logger.debug("Initializing JustIN Mobile Protocol layer");
        this.connection = connection;
        this.keyRepository = keyRepository;
        initStateMachine();
        logger.debug("JustIN Mobile Protocol layer initialized");
    }


    /**
     * The data part is attached only on SUCCESS, so a null second is never read on failures.
     * Example: (SUCCESS, {0xAA, 0xBB}) gives {0x00, 0xAA, 0xBB}, while (NOT_FOUND, null) gives
     * {0x02}.
     */
    private byte[] toResponse(Pair<Status2, byte[]> p){
        byte[] status = new byte[] {p.first.getCode()};
        if (p.first != Status2.SUCCESS) {
            return status;
        }
        byte[] response = new byte[p.second.length + 1];
        System.arraycopy(status, 0, response, 0, 1);
        System.arraycopy(p.second, 0, response, 1, p.second.length);
        return response;
    }

    /**
     * Single status byte with no payload; errorResponse and resultBytes build the same one-byte
     * array.
     */
    private byte[] statusResponse(Status2 status){
        return new byte[] {status.getCode()};
    }

    private byte[] errorResponse(Status2 status){
        return new byte[] {status.getCode()};
    }

    /**
     * The checks run in a fixed order: missing entry gives NOT_FOUND; an encrypted entry is
     * returned before any permission check; an entry without READABLE gives NOT_FOUND; and outside
     * a session, READ_WITHOUT_SECURITY is also required, else GENERIC_ERROR.
     */
    private Pair<Status2, byte[]> getTagData(ByteTag tag, boolean inSession){
        if (key == null){
            throw new ProtocolException("Key wasn't initialized");
        }

        logger.debug("JustIN Mobile Protocol layer (getTagData)");
        CharacteristicInfo entry = key.getEntry(tag);
        if (entry == null){
            logger.debug("JustIN Mobile Protocol layer (getTagData): Tag doesn't exist in key");
            return new Pair<>(Status2.NOT_FOUND, null);
        }
        else if(entry.isEncrypted()){
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): Sending " + entry.getValueHex());
            return new Pair<>(Status2.SUCCESS, entry.getValue());
        }
        else if (!entry.getPermissions().contains(CharacteristicInfo.Permission.READABLE)){
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): Tag not readable");
            return new Pair<>(Status2.NOT_FOUND, null);
        }
        else if (!inSession && (!entry.getPermissions().contains(CharacteristicInfo.Permission.READ_WITHOUT_SECURITY))){
            logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): READ_WITHOUT_SECURITY flag missing while not in a session");
            return new Pair<>(Status2.GENERIC_ERROR, null);
        }
        logger.debug("JustIN Mobile Protocol layer (getTagData - " + ByteUtils.toHexString(entry.getType().value) +
            "): Sending " + entry.getValueHex());
        return new Pair<>(Status2.SUCCESS, entry.getValue());
    }

    /**
     * The tag is the single byte after the command; validateReadTag has already fixed the packet
     * at exactly two bytes, so packet[1] exists.
     */
    private Pair<Status2, byte[]> readTag(byte[] packet, boolean inSession){
        if (key == null){
            throw new ProtocolException("No key is present or requested tag is not valid");
        }
        return getTagData(new ByteTag(new byte[]{packet[1]}), inSession);
    }

    /**
     * Stores opResult as byte 0 of the ByteTag.ELEVEN entry without touching the audit data after
     * it.
     */
    private void updateOpResult(byte opResult){
        TlvContainer container = key;
        CharacteristicInfo entry;
        
        if (container == null) {
            throw new ProtocolException("Key wasn't retrieved on initialization");
        }
        try {
            entry = container.getEntry(new ByteTag(ByteTag.ELEVEN));
            byte[] current = entry.getValue();
            
            // A null or empty value is replaced by a one-byte array; otherwise only byte 0 is
            // overwritten and the remaining bytes stay as they were.
            if (current == null || current.length == 0) {
                entry.setValue(new byte[]{opResult});
            } else {
                current[0] = opResult;
                entry.setValue(current);
            }
            key.addEntry(entry);
            logger.debug("JustIN Mobile Protocol layer, updateOpResult set as " + opResult);
        } catch (Exception e){
            logger.info("JustIN Mobile Protocol layer,updateOpResult: " + e.getLocalizedMessage());
        }
    }

    /**
     * validateClose allows exactly two bytes, so when reached from process, packet[1] is always
     * passed on as the operation result.
     */
    private Status2 closeSession(byte[] packet){
        if (key == null){
            throw new ProtocolException("No key is present");
        }
        if (packet.length > 1){
            updateOpResult(packet[1]);
        }
        return Status2.SUCCESS;
    }

    /**
     * Expects exactly 29 bytes. Bytes 0 to 12 become an AuditRecord numbered 2 and bytes 13 to 28
     * one numbered 1. Both are BER-TLV encoded and stored behind the existing operation result
     * byte.
     */
    private void updateLegacyAudit(byte[] auditAndOp){
        TlvContainer container = key;
        CharacteristicInfo entry;
        
        if (container == null) {
            throw new ProtocolException("Key wasn't retrieved on initialization");
        }
        if (auditAndOp == null || auditAndOp.length != 29) {
            throw new ProtocolException("Invalid legacy audit size");
        }
        try {
            entry = container.getEntry(new ByteTag(ByteTag.ELEVEN));
            byte[] current = entry.getValue();
            byte[] auditBytes = new byte[13];
            System.arraycopy(auditAndOp, 0, auditBytes, 0, 13);
            AuditRecord lastOp = new AuditRecord(2L, auditBytes);
            byte[] lastAudit = new byte[16];
            System.arraycopy(auditAndOp, 13, lastAudit, 0, 16);
            AuditRecord secondAudit = new AuditRecord(1L, lastAudit);
            List<AuditRecord> records = new ArrayList<>();
            records.add(lastOp);
            records.add(secondAudit);
            BerTlvCodec codec = new BerTlvCodec();
            byte[] encodedData = codec.encodeAll(records);
            // Keeps the operation result already stored by a close, or 0x00 when the value is
            // empty; a null value throws and ends up in the catch below.
            Byte opResult = current.length > 0 ? current[0] : ((byte) 0x00);
            byte[] newData = ByteUtils.prependByte(opResult, encodedData);
            TlvPacket newPacket = new TlvPacket(newData);
            entry.setValue(newPacket.getRawData());
            key.addEntry(entry);
        } catch (Exception e){
            logger.info("JustIN Mobile Protocol layer, updateAudit: " + e.getLocalizedMessage());
            throw new ProtocolException("Failed storing legacy audit: " + e.getLocalizedMessage());
        }
    }

    /**
     * The whole input, the operation result byte followed by TLV audit data, is parsed as a
     * TlvPacket and its raw bytes replace the ELEVEN entry value.
     */
    private void updateAudit(byte[] opResultPlusTlvAudit){
        TlvContainer container = key;
        CharacteristicInfo entry;
        
        if (container == null) {
            throw new ProtocolException("Key wasn't retrieved on initialization");
        }
        if (opResultPlusTlvAudit == null || opResultPlusTlvAudit.length < 1) {
            throw new ProtocolException("Invalid audit and opResult size");
        }
        try {
            entry = container.getEntry(new ByteTag(ByteTag.ELEVEN));
            TlvPacket packet = new TlvPacket(opResultPlusTlvAudit);
            entry.setValue(packet.getRawData());
            
            key.addEntry(entry);
        } catch (Exception e){
            logger.info("JustIN Mobile Protocol layer, updateAudit: " + e.getLocalizedMessage());
            throw new ProtocolException("Failed storing audit: " + e.getLocalizedMessage());
        }

    }

    /**
     * Applies the same ordered checks as getTagData, using WRITABLE and WRITE_WITHOUT_SECURITY. An
     * encrypted entry is refused with GENERIC_ERROR instead of being handled. After the checks,
     * the value is routed by tag to audit handling or a plain set.
     */
    private Status2 writeTagData(ByteTag tag, byte[] value, boolean inSession){
        if (key == null){
            throw new ProtocolException("Key wasn't retrieved on initialization");
        }
        logger.debug("JustIN Mobile Protocol layer (writeTagData)");
        CharacteristicInfo entry = key.getEntry(tag);
        if (entry == null){
            logger.debug("JustIN Mobile Protocol layer (writeTagData): Invalid tagNum code");
            return Status2.NOT_FOUND;
        }
        else if(entry.isEncrypted()){
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): Forbidden");
            return Status2.GENERIC_ERROR;
        }
        else if(!entry.getPermissions().contains(CharacteristicInfo.Permission.WRITABLE)){
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): Tag not writable");
            return Status2.NOT_FOUND;
        }
        else if (!inSession && (!entry.getPermissions().contains(CharacteristicInfo.Permission.WRITE_WITHOUT_SECURITY))){
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): WRITE_WITHOUT_SECURITY flag missing while not in a session");
            return Status2.GENERIC_ERROR;
        }
        // ELEVEN is handled before the rwEnabled check, so audit writes are accepted even when
        // read/write is disabled.
        if (entry.getType().equals(new ByteTag(ByteTag.ELEVEN))){
            updateAudit(value);
        } else {
            // Only ByteTag.TEN gets past this while rwEnabled is false; the check uses the
            // requested tag rather than the entry's type.
            if (!rwEnabled && !tag.equals(new ByteTag(ByteTag.TEN))){
            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.toHexString(entry.getType().value) +
                "): R/W operation not enabled");
            return Status2.NOT_FOUND;
            }

            logger.debug("JustIN Mobile Protocol layer (writeTagData - " + ByteUtils.toHexString(entry.getType().value)
                + "): Got " + ByteUtils.toHexString(value));
            // TEN carries the fixed 29-byte legacy layout; any other length throws
            // ProtocolException out of process.
            if (entry.getType().equals(new ByteTag(ByteTag.TEN))) {
                updateLegacyAudit(value);
            } else if (entry.getType().equals(new ByteTag(ByteTag.ELEVEN))){
                updateAudit(value);
            } else {
                entry.setValue(value);
                key.addEntry(entry);
            }
        }
        return Status2.SUCCESS;
    }



    /**
     * Splits the packet into tag and value. Example: {0x03, 0x05, 0x11, 0x22} gives tag 0x05 and
     * value {0x11, 0x22}; a two-byte packet gives an empty value.
     */
    private Status2 writeTag(byte[] packet, boolean inSession){
        byte[] value;
        if (key == null){
            throw new ProtocolException("No key is present or requested tag is not valid");
        }
        ByteTag tag = new ByteTag(new byte[]{packet[1]});
        value = new byte[packet.length - 2];
        System.arraycopy(packet, 2, value, 0, packet.length-2);

       return writeTagData(tag, value, inSession);

    }

    /**
     * Value of the ByteTag.TWO entry; a missing key or a missing entry both throw.
     */
    private byte[] readKn(){
        ByteTag tagKn = new ByteTag(ByteTag.TWO);
        if (!(key == null) && !(key.getEntry(tagKn) == null)){
            return key.getEntry(tagKn).getValue();
        } else {
            throw new ProtocolException("Key wasn't initialized");
        }
    }

    /**
     * Starts in READY with two transitions, onOpen from READY to CONNECTED and onClose from
     * CONNECTED back to READY, run on a SerialExecutor.
     */
    private void initStateMachine(){
        stateMachine = StateMachineBuilder.create(State.READY).
            transitions(
            StateMachineBuilder.
                on(Event2.onOpen).to(State.CONNECTED).then(StateMachineBuilder.
                on(Event2.onClose).to(State.READY))).
            build(new SerialExecutor());
        stateListener = new StateListener();
        stateMachine.start(false, stateListener);

        // For connections that are not a ConnectionType, the layer opens without an OPEN packet
        // and fetches the key directly with read/write enabled. onOpen is fired before the fetch,
        // so a failed fetch leaves key null after the event.
        if (!(connection instanceof ConnectionType)) {
            stateMachine.onEvent(Event2.onOpen, stateListener);

            try {
                key = keyRepository.getKey();
                rwEnabled = true;
            } catch (Exception e) {
                logger.debug("Failed retrieving Key: " + e.getLocalizedMessage());
                key = null;
            }
        }
    }

    /**
     * The extra null check gives a distinct message before readKn repeats its own checks.
     */
    protected byte[] getKn(){
        if (key == null){
            throw new ProtocolException("No key selected, cannot provide kN");
        }
        return readKn();
    }

    /**
     * Throws ProtocolException for a null, empty or unknown packet before the state is consulted.
     * Otherwise it returns a status-prefixed response for the current state and command; only a
     * successful open and any close fire events.
     */
    public byte[] process(byte[] packet, boolean inSession){
        Command command;
        
        logger.debug("JustIN Mobile Protocol layer, identifying command for packet: " + ByteUtils.toHexString(packet));
        command = identifyCommand(packet);

        // Read once, so the whole packet is handled against the state seen at this point.
        State state = (State) stateListener.getState();

        try {
            switch (state){
                case READY:
                    if (command.equals(Command.Open)){
                        logger.debug("JustIN Mobile Protocol layer, treating OPEN command: " + ByteUtils.toHexString(packet));
                        byte[] response;
                        // validateOpen requires nine bytes, which processOpen relies on when it
                        // copies eight key bytes from offset 1.
                        Status2 status = validateOpen(packet);
                        if (status == Status2.SUCCESS) {
                            status = processOpen(packet);
                            response = statusResponse(status);
                        } else {
                            // A failed status makes toResponse ignore the empty array, so this is
                            // just the status byte.
                            response = toResponse(new Pair<>(status, new byte[0]));
                        }
                        
                        logger.debug("JustIN Mobile Protocol layer, responding to OPEN command: " + ByteUtils.toHexString(response));
                        // The state advances only on a successful open; a rejected key leaves the
                        // layer in READY for another attempt.
                        if (status == Status2.SUCCESS) {
                            stateMachine.handleEvent(Event2.onOpen, stateListener);
                        }
                        return response;
                    }
                    else {
                        logger.debug("JustIN Mobile Protocol layer, received something aside from OPEN when READY");
                        return statusResponse(Status2.GENERIC_ERROR);
                    }

                case CONNECTED:
                    switch (command) {
                        case ReadTag:
                            logger.debug("JustIN Mobile Protocol layer, treating READ TAG command: " + ByteUtils.toHexString(packet));
                            byte[] response;
                            Status2 status = validateReadTag(packet);
                            if (status == Status2.SUCCESS) {
                                // On SUCCESS the response is 0x00 followed by the tag value;
                                // otherwise it is the single status byte.
                                response = toResponse(readTag(packet, inSession));
                            } else {
                                response = toResponse(new Pair<>(status, new byte[0]));
                            }
                            logger.debug("JustIN Mobile Protocol layer, responding to READ TAG command: " + ByteUtils.toHexString(response));
                            return response;

                        case WriteTag:
                            logger.debug("JustIN Mobile Protocol layer, treating WRITE TAG command: " + ByteUtils.toHexString(packet));
                            Status2 status1 = validateWriteTag(packet);
                            byte[] response1;
                            if (status1 == Status2.SUCCESS) {
                                // Writes answer with the status byte only.
                                response1 = resultBytes(writeTag(packet, inSession));
                            } else {
                                response1 = resultBytes(status1);
                            }
                            logger.debug("JustIN Mobile Protocol layer, responding to WRITE TAG command: " + ByteUtils.toHexString(response1));
                            return response1;

                        case Close:
                            logger.debug("JustIN Mobile Protocol layer, treating CLOSE command: " + ByteUtils.toHexString(packet));
                            byte[] response2;
                            Status2 status2 = validateClose(packet);
                            if (status2 == Status2.SUCCESS) {
                                // closeSession returns SUCCESS whenever it does not throw, even if
                                // storing the operation result failed.
                                response2 = errorResponse(closeSession(packet));
                            } else {
                                response2 = errorResponse(status2);
                            }
                            logger.debug("JustIN Mobile Protocol layer, responding to CLOSE command: " + ByteUtils.toHexString(response2));
                            // Fired whether or not the packet validated, so any CLOSE received
                            // while CONNECTED ends the session.
                            stateMachine.handleEvent(Event2.onClose, stateListener);
                            return response2;

                        case Open:
                            // A second open inside a session is refused without changing state.
                            return statusResponse(Status2.GENERIC_ERROR);
                    }
                    break;
            }
        } catch (InvalidEventException x) {
            logger.info("Invalid event, logic violation: " + x.getLocalizedMessage());
            throw new ProtocolException(x.getLocalizedMessage());
        }
        // Reached only when no case above returned a response.
        throw new ProtocolException("Unrecognized JustIN Mobile Protocol Stack status");
    }

    /**
     * The byte value of each status is the first byte of every response.
     */
    private enum Status2 {
        SUCCESS((byte) 0x00), GENERIC_ERROR ((byte) 0x01), NOT_FOUND((byte) 0x02);
        private byte code;

        Status2(byte code){
            this.code = code;
        }

        public byte getCode(){
            return code;
        }
    }

    /**
     * Only the first byte is inspected; the length and the rest of the packet are checked later by
     * the validate methods.
     */
    private Command identifyCommand(byte[] packet){
        if (packet == null || packet.length < 1){
            throw new ProtocolException("Invalid JustIN Mobile Protocol Command size");
        }
        else{
            switch(packet[0]){
                case ((byte) 0x00):
                    logger.debug("JustIN Mobile Protocol layer, identified command OPEN for packet: " + ByteUtils.toHexString(packet));
                    return Command.Open;
                case ((byte) 0x01):
                    logger.debug("JustIN Mobile Protocol layer, identified command CLOSE for packet: " + ByteUtils.toHexString(packet));
                    return Command.Close;
                case ((byte) 0x02):
                    logger.debug("JustIN Mobile Protocol layer, identified command READ TAG for packet: " + ByteUtils.toHexString(packet));
                    return Command.ReadTag;
                case ((byte) 0x03):
                    logger.debug("JustIN Mobile Protocol layer, identified command WRITE TAG for packet: " + ByteUtils.toHexString(packet));
                    return Command.WriteTag;
                default:
                    throw new ProtocolException("Invalid JustIN Mobile Protocol Command Tag");
            }
        }
    }

    /**
     * Nine bytes: the 0x00 command byte followed by eight key bytes.
     */
    private Status2 validateOpen(byte[] packet){
        if (packet==null){
            logger.debug("Invalid OPEN is null");
            return Status2.GENERIC_ERROR;
        }
        if (packet.length != 9){
            logger.debug("Invalid OPEN size");
            return Status2.GENERIC_ERROR;
        }
        if (packet[0] != 0x00){
            logger.debug("Invalid OPEN Command value");
            return Status2.GENERIC_ERROR;
        }
        return Status2.SUCCESS;
    }

    /**
     * Two bytes: the 0x01 command byte and the operation result byte.
     */
    private Status2 validateClose(byte[] packet){
        if (packet == null){
            logger.debug("Invalid CLOSE is null");
            return Status2.GENERIC_ERROR;
        }
        if (packet.length != 2){
            logger.debug("Invalid CLOSE size");
            return Status2.GENERIC_ERROR;
        }
        if (packet[0] != 0x01){
            logger.debug("Invalid CLOSE Command value");
            return Status2.GENERIC_ERROR;
        }
        return Status2.SUCCESS;
    }

    private Status2 validateReadTag(byte[] packet){
        if (packet == null){
            logger.debug("Invalid READ TAG is null");
            return Status2.GENERIC_ERROR;
        }
        if (packet.length != 2){
            logger.debug("Invalid READ TAG size");
            return Status2.GENERIC_ERROR;
        }
        if (packet[0] != 0x02){
            logger.debug("Invalid READ TAG Command value");
            return Status2.GENERIC_ERROR;
        }
        return Status2.SUCCESS;
    }

    /**
     * At least the command and tag bytes; anything after them is the value, which may be empty.
     */
    private Status2 validateWriteTag(byte[] packet){
        if (packet == null){
            logger.debug("Invalid WRITE TAG is null");
            return Status2.GENERIC_ERROR;
        }
        if (packet.length < 2){
            logger.debug("Invalid WRITE TAG size");
            return Status2.GENERIC_ERROR;
        }
        if (packet[0] != 0x03){
            logger.debug("Invalid WRITE TAG Command value");
            return Status2.GENERIC_ERROR;
        }
        return Status2.SUCCESS;
    }

    private byte[] resultBytes(Status2 result){
        byte[] resultBytes = new byte[1];
        resultBytes[0] = result.getCode();
        return resultBytes;
    }

    /**
     * Builds a ten-byte array from the eight key bytes, mac[0] and mac[mac.length - 1], and passes
     * it as a 20-character hex string to parseKeyPair. Key and rwEnabled change only when both
     * parts of the result are present.
     */
    private Status2 processOpen(byte[] packet){
    	
    	byte[] keyBytes = new byte[8];
    	System.arraycopy(packet, 1, keyBytes, 0, 8);
    	byte[] mac = Crypto.computeChecksum(keyBytes);
    	// key bytes followed by the first and last checksum bytes
    	byte[] eightBytesMac = new byte[10];
    	System.arraycopy(keyBytes, 0, eightBytesMac, 0, 8);
    	eightBytesMac[8] = mac[0];
    	eightBytesMac[9] = mac[mac.length-1];
    	
        String keyWithChecksum = ByteUtils.toHexString(eightBytesMac);
        try {
            Pair<Key,Boolean> entry = keyRepository.parseKeyPair(keyWithChecksum);
            // A pair with a null part is refused without clearing an existing key, unlike the
            // exception path below.
            if ((entry.first != null) && (entry.second != null)){
                key = entry.first;
                rwEnabled = entry.second;
                return Status2.SUCCESS;
            }
            else {
                logger.info("Failed processing OPEN Command: Invalid key retrieved");
                return Status2.NOT_FOUND;
            }
        }
        catch(Exception e){
            logger.debug("Failed processing OPEN Command: " + e.getLocalizedMessage());
            key = null;
            return Status2.NOT_FOUND;
        }
    }
}
