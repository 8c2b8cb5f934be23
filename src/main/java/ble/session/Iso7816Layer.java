/*
 * Frames the payloads of ISO-7816-4 style APDUs, checks their headers, and passes complete request
 * data to a StackProcessor, returning its answer with a status word. A small state machine tracks
 * each transaction: a request can arrive in one packet or as several chained chunks, and an answer
 * longer than the caller's Le is split into chunks pulled out by later packets. The buffers
 * pendingData, requestData, extraData and expectedLe carry this progress between process() calls.
 * Any framing or state error resets the layer to SELECTED and answers 6F 00.
 */
package ble.session;

import com.saltosystems.justinmobile.obscured.Iso7816Exception;
import com.saltosystems.justinmobile.obscured.StateViolationException;

/**
 * Implements the basic commands of the ISO7816-4 Protocol on top of a small
 * state machine.
 *
 * This layer enforces that the data sent to process is a valid ISO7816-4 command, and runs on a transaction basis.
 *
 * The command payloads are handed to the stack processor.
 */

public class Iso7816Layer implements Channel {

    /**
     * SELECTED waits for a new request, MULTI_RECV collects chained request chunks, PROCESS runs
     * the processor, and MULTI_SEND hands out the rest of a long answer.
     */
    private enum LayerState implements Labeled {
        SELECTED, MULTI_RECV, PROCESS, MULTI_SEND
    }

    /**
     * Events fired by process() to move between LayerState values; only the transitions built in
     * setupStateMachine are allowed.
     */
    private enum LayerEvent implements Event {
        onDisconnected, onSelect, onMultiReq, onSimpleReq, onMultiRsp, onSimpleRsp
    }

    /**
     * Packet kinds told apart by parseCommandType from the CLA and INS bytes.
     */
    private enum ApduType {
        GET_RESP, SIMPLE_REQ, MULTI_REQ
    }

    public StackProcessor processor;
    private Logger log = LoggerFactory.getLogger(Iso7816Layer.class);

    /**
     * Assigned inside setupStateMachine through the argument of start(), so it is set before the
     * constructor calls reset().
     */
    private ProtocolStateMachine stateMachine;

    /**
     * Request chunks collected while in MULTI_RECV; it is moved into requestData when the final
     * chunk arrives.
     */
    private byte[] pendingData;
    /**
     * The complete request payload, without header or Le, that PROCESS hands to the processor.
     */
    private byte[] requestData;
    /**
     * Answer bytes still to be sent in MULTI_SEND, after the first expectedLe bytes have gone out.
     */
    private byte[] extraData;

    /**
     * Chunk size for answers, taken from the request's Le and capped at 196; it is -1 between
     * transactions.
     */
    private int expectedLe = -1;



    public Iso7816Layer(StackVersionDetector.StackVersion stackVersion) {
        log.debug("Initializing ISO-7816-4 layer");

        // The state machine must exist before reset(), which sets its state.
        setupStateMachine();
        processor = new StackProcessor(stackVersion);

        this.reset();

        log.debug("ISO-7816-4 layer initialized");
    }

    private void setupStateMachine() {
        // Builds the transitions: SELECTED goes to MULTI_RECV on onMultiReq or to PROCESS on
        // onSimpleReq; MULTI_RECV goes to PROCESS on onSimpleReq; PROCESS goes back to SELECTED on
        // onSimpleRsp or to MULTI_SEND on onMultiRsp; MULTI_SEND goes back to SELECTED on
        // onSimpleRsp; onDisconnected leads from every state but SELECTED back to SELECTED. No
        // onMultiReq transition leaves MULTI_RECV, so further chunks in that state fire no event.
        StateMachineBuilder.create(LayerState.SELECTED)
                // Multi request from SELECTED
                .transitions(
                        StateMachineBuilder.on(LayerEvent.onMultiReq)
                                .to(LayerState.MULTI_RECV)
                                .then(
                                        StateMachineBuilder.on(LayerEvent.onSimpleReq)
                                                .to(LayerState.PROCESS)
                                                .then(),
                                        StateMachineBuilder.on(LayerEvent.onDisconnected)
                                                .to(LayerState.SELECTED)
                                                .then()
                                ),

                        // Simple request from SELECTED
                        StateMachineBuilder.on(LayerEvent.onSimpleReq)
                                .to(LayerState.PROCESS)
                                .then(
                                        // Simple response from PROCESS, back to SELECTED
                                        StateMachineBuilder.on(LayerEvent.onSimpleRsp)
                                                .to(LayerState.SELECTED)
                                                .then(),

                                        // Multi response from PROCESS to prepare sending, and Simple response from MULTI_SEND back to SELECTED
                                        StateMachineBuilder.on(LayerEvent.onMultiRsp)
                                                .to(LayerState.MULTI_SEND)
                                                .then(
                                                        StateMachineBuilder.on(LayerEvent.onSimpleRsp)
                                                                .to(LayerState.SELECTED)
                                                                .then(),
                                                        StateMachineBuilder.on(LayerEvent.onDisconnected)
                                                                .to(LayerState.SELECTED)
                                                                .then()
                                                ),
                                        StateMachineBuilder.on(LayerEvent.onDisconnected)
                                                .to(LayerState.SELECTED)
                                                .then()
                                )
                )
                .build(new SerialExecutor())
                .start(false, stateMachine = new ProtocolStateMachine());
    }

    @Override
    public void open() {
        processor.open();
    }

    /**
     * Clears the processor and forces SELECTED directly with setState, without firing an event, so
     * it works from any state.
     */
    @Override
    public void close() {
        log.verbose("ISO-7816-4 layer, performing full-stack cleanUp");

        processor.cleanUp();
        stateMachine.setState(LayerState.SELECTED);
    }

    @Override
    public void setLevel(int level) {
        processor.setLevel(level);
    }

    /**
     * Status word 90 00, appended to a complete answer or returned to confirm a stored request
     * chunk.
     */
    private byte[] getSuccessStatus() {
        return new byte[] {(byte)0x90, (byte)0x00};
    }

    /**
     * Status word 6F 00, the default answer and the answer to any rejected packet.
     */
    private byte[] getUnknownStatus() {
        return new byte[] {(byte)0x6F, (byte)0x00};
    }

    public static byte[] getErrorStatus() {
        return new byte[] {(byte)0x66, (byte)0x00};
    }

    /**
     * Returns the Lc data bytes that start at offset 5 and leaves out the trailing Le byte. For
     * example, 00 10 00 00 03 AA BB CC 20 gives AA BB CC. At least 6 bytes and an Lc of 1 or more
     * are required.
     */
    private byte[] extractData(byte[] parsedPacket) {
        if (parsedPacket.length < 6)
            throw new Iso7816Exception("Trying to extract data but it's not long enough to have data!");
        int iSize = parsedPacket[4] & 0xFF;
        if (iSize < 1)
            throw new Iso7816Exception("Trying to extract data but size is invalid!");
        byte[] response = new byte[iSize];
        System.arraycopy(parsedPacket, 5, response, 0, iSize);
        return response;
    }

    private byte[] appendSuccess(byte[] packet) {
        byte[] status = this.getSuccessStatus();
        byte[] newPacket = new byte[packet.length + status.length];
        System.arraycopy(packet, 0, newPacket, 0, packet.length);
        System.arraycopy(status, 0, newPacket, packet.length, status.length);
        return newPacket;
    }

    /**
     * Adds 61 XX, where XX is the number of bytes still pending, capped at FF. For example, 104
     * remaining gives 61 68, and 300 remaining gives 61 FF.
     */
    private byte[] appendLength(byte[] packet, int rest) {
        byte[] status = new byte[] {(byte)0x61, (rest > 255) ? (byte)0xFF : (byte)rest};
        byte[] newPacket = new byte[packet.length + status.length];
        System.arraycopy(packet, 0, newPacket, 0, packet.length);
        System.arraycopy(status, 0, newPacket, packet.length, status.length);
        return newPacket;
    }

    /**
     * Returns the layer to the start of a transaction; requestData is left alone because each new
     * request overwrites it.
     */
    private void reset() {
        stateMachine.setState(LayerState.SELECTED);
        pendingData = null;
        extraData = null;
        expectedLe = -1;
    }

    /**
     * Classifies a packet and checks its header. CLA 00 with INS C0 is GET_RESP, which needs P1
     * and P2 of 00 and a nonzero Le. CLA 00 with any other INS is SIMPLE_REQ. CLA 10 with INS C2
     * is MULTI_REQ. Any failed check throws Iso7816Exception.
     */
    private ApduType parseCommandType(byte[] packet) {
        // If message is too short
        if (packet.length < 5)
            throw new Iso7816Exception("Invalid ISO-7816-4 packet length");

        // Else, check CLA byte..
        if (packet[0] == 0x00) {
            // CLA is ok, check INS byte..
            if (packet[1] == (byte)0xC0) {
                // GET_RESP command detected, check P1 byte..
                if (packet[2] != 0x00)
                    throw new Iso7816Exception("Invalid ISO-7816-4 GET_REST P1 byte");
                // Then P2 byte..
                if (packet[3] != 0x00)
                    throw new Iso7816Exception("Invalid ISO-7816-4 GET_REST P2 byte");
                // Then Le byte..
                int le = packet[4] & 0xFF;
                // Byte 4 is read unsigned, so only 00 fails here.
                if (le < 0x01)
                    throw new Iso7816Exception("Invalid ISO-7816-4 GET_REST Le byte");
                // Every field is ok
                return ApduType.GET_RESP;
            } else {
                // Simple command request detected, check Lc byte..
                int lc = packet[4] & 0xFF;
                // A simple request carries a header, Lc data bytes and one Le byte, so with Lc of
                // 3 the packet must be 9 bytes long.
                if (lc < 0x01)
                    throw new Iso7816Exception("Invalid ISO-7816-4 SIMPLE_REQ Lc byte");
                // Then size of data matches Lc byte..
                if (packet.length != lc + 6)
                    throw new Iso7816Exception("Unknown ISO-7816-4 command");
                // Every field is ok
                return ApduType.SIMPLE_REQ;
            }
        } else if (packet[0] == 0x10) {
            // Multi command detected, check INS byte..
            if (packet[1] != (byte)0xC2)
                throw new Iso7816Exception("Invalid ISO-7816-4 MULTI_REQ INS byte");
            // Then P1 byte..
            if (packet[2] != 0x00)
                throw new Iso7816Exception("Invalid ISO-7816-4 MULTI_REQ P1 byte");
            // Then P2 byte..
            if (packet[3] != 0x00)
                throw new Iso7816Exception("Invalid ISO-7816-4 MULTI_REQ P2 byte");
            // Then Lc byte..
            int lc = packet[4] & 0xFF;
            // A chained chunk has no Le byte, so with Lc of 3 the packet must be exactly 8 bytes.
            if (lc < 0x01)
                throw new Iso7816Exception("Invalid ISO-7816-4 MULTI_REQ Lc byte");
            // Then size of data matches Lc byte..
            if (packet.length != lc + 5)
                throw new Iso7816Exception("Invalid ISO-7816-4 MULTI_REQ packet length");
            // Every field is ok
            return ApduType.MULTI_REQ;
        } else {
            // Any CLA other than 00 or 10 is rejected, which returns the layer to SELECTED through
            // the catch below.
            throw new Iso7816Exception("Invalid ISO-7816-4 packet");
        }

    }

    /**
     * Handles one incoming packet and returns the bytes to send back, always ending with a status
     * word. The loop runs a second time only after a `continue`, when a request has just become
     * complete: the same packet is then handled again in PROCESS, so the processor's answer goes
     * back in the same call.
     */
    @Override
    public byte[] process(byte[] info) {
        // Stays 6F 00 unless a branch sets a real answer.
        byte[] resp = this.getUnknownStatus();

        boolean finished = false;
        while (!finished) {
            // Check state
            LayerState state = (LayerState)stateMachine.getState();

            try {
                // Parsed again on every pass, including PROCESS and MULTI_SEND, so those states
                // also need a well-formed packet.
                ApduType aptype = parseCommandType(info);

                switch (state) {
                    // Process initial request command
                    case SELECTED:
                        log.debug("ISO-7816-4 layer (SELECTED), treating data: " + ByteUtils.toHexString(info));

                        switch (aptype) {
                            case SIMPLE_REQ: {
                                log.debug("ISO-7816-4 layer (SELECTED), got SIMPLE_REQ");
                                // Save expected size in Le
                                int le = info[info.length - 1] & 0xFF;
                                // Le is the last byte; a value of 196 or more is capped at 196, so
                                // Le FF gives chunks of 196 bytes.
                                if (le < 0x01)
                                    throw new Iso7816Exception("Invalid Le size!");
                                if (le < 196)
                                    expectedLe = le;
                                else
                                    expectedLe = 196;
                                // Command is ok to process
                                requestData = this.extractData(info);
                                // Fires onSimpleReq to enter PROCESS, then skips the `finished`
                                // flag so the next pass runs the processor.
                                stateMachine.fire(LayerEvent.onSimpleReq);
                                // Process the request right away in the new state
                                continue;
                            }
                            case MULTI_REQ: {
                                log.debug("ISO-7816-4 layer (SELECTED), got MULTI_REQ");
                                // Store the data and respond success
                                int lc = info[4] & 0xFF;
                                if (lc < 0x01)
                                    throw new Iso7816Exception("Invalid Lc size!");
                                // Starts a new chained request, dropping any earlier pendingData.
                                pendingData = new byte[lc];
                                System.arraycopy(info, 5, pendingData, 0, lc);
                                resp = this.getSuccessStatus();
                                // Moves to MULTI_RECV; the sender gets 90 00 and must send the
                                // next chunk.
                                stateMachine.fire(LayerEvent.onMultiReq);
                                break;
                            }
                            // No answer is pending in SELECTED, so a GET_RESP here is rejected.
                            case GET_RESP:
                                log.debug("ISO-7816-4 layer (SELECTED), got GET_RESP");
                                throw new Iso7816Exception("Invalid command!");
                        }

                        break;
                    // Receive multi request command
                    case MULTI_RECV:
                        log.debug("ISO-7816-4 layer (MULTI_RECV), treating data: " + ByteUtils.toHexString(info));

                        switch (aptype) {
                            // A SIMPLE_REQ in MULTI_RECV is the last chunk: its data is added to
                            // pendingData and its Le sets the answer chunk size.
                            case SIMPLE_REQ: {
                                log.debug("ISO-7816-4 layer (MULTI_WRITE), got MULTI_WRITE");
                                // This is the last part of a multi request command
                                // Retrieve Lc.
                                int lc = info[4] & 0xFF;
                                if (lc < 0x01)
                                    throw new Iso7816Exception("Invalid Lc size!");
                                // Save expected size in Le
                                int le = info[info.length - 1] & 0xFF;
                                if (le < 0x01)
                                    throw new Iso7816Exception("Invalid Le size!");
                                if (le < 196)
                                    expectedLe = le;
                                else
                                    expectedLe = 196;
                                // Combine this data with pending one and proceed to processing
                                byte[] combined = new byte[pendingData.length + lc];
                                // Copies the stored chunks first and then this packet's Lc bytes
                                // from offset 5, so the request keeps its arrival order.
                                System.arraycopy(pendingData, 0, combined, 0, pendingData.length);
                                System.arraycopy(info, 5, combined, pendingData.length, lc);
                                requestData = combined;
                                pendingData = null;
                                // Enters PROCESS and loops to run the processor on the combined
                                // request.
                                stateMachine.fire(LayerEvent.onSimpleReq);
                                // Process the request right away in the new state
                                continue;
                            }
                            // Another chained chunk is appended and answered 90 00; the state
                            // stays MULTI_RECV.
                            case MULTI_REQ: {
                                log.debug("ISO-7816-4 layer (MULTI_REQ), got MULTI_REQ");
                                // Retrieve Lc.
                                int lc = info[4] & 0xFF;
                                if (lc < 0x01)
                                    throw new Iso7816Exception("Invalid Lc size!");
                                // Append to existing data, and respond success
                                byte[] combined = new byte[pendingData.length + lc];
                                System.arraycopy(pendingData, 0, combined, 0, pendingData.length);
                                System.arraycopy(info, 5, combined, pendingData.length, lc);
                                pendingData = combined;
                                resp = this.getSuccessStatus();
                            }
                            break;
                            // A GET_RESP while chunks are still arriving is rejected.
                            case GET_RESP:
                                log.debug("ISO-7816-4 layer (MULTI_RECV), got GET_RESP");
                                throw new Iso7816Exception("Invalid command!");

                        }

                        break;
                    // Now process the received request
                    case PROCESS: {
                        // If we got there, we are not waiting for more multi commands, and we got a request command
                        log.debug("ISO-7816-4 layer (PROCESS), treating data: " + ByteUtils.toHexString(info));
                        // Runs the full request. The answer is sent in one piece when it fits in
                        // expectedLe; otherwise it is split.
                        byte[] response = processor.process(requestData);
                        // Example: a 300-byte answer with Le 196 sends bytes 0 to 195 plus 61 68
                        // and keeps the other 104 bytes in extraData.
                        if (response.length > expectedLe) {
                            // We'll need to respond 61XX
                            byte[] respPacket = new byte[expectedLe];
                            System.arraycopy(response, 0, respPacket, 0, expectedLe);
                            extraData = new byte[response.length - expectedLe];
                            System.arraycopy(response, expectedLe, extraData, 0, response.length - expectedLe);
                            resp = this.appendLength(respPacket, response.length - expectedLe);
                            // Moves to MULTI_SEND so the next packet gets the stored bytes.
                            stateMachine.fire(LayerEvent.onMultiRsp);
                        } else {
                            // A short answer goes back whole with 90 00, and the transaction ends
                            // in SELECTED.
                            resp = this.appendSuccess(response);
                            stateMachine.fire(LayerEvent.onSimpleRsp);
                        }
                        log.debug("ISO-7816-4 layer (PROCESS), responding data: " + ByteUtils.toHexString(resp));
                        }
                        break;
                    // Gives each later packet the next chunk of extraData, of at most expectedLe
                    // bytes. Example: with 250 bytes left and expectedLe 100, this sends 100 bytes
                    // plus 61 96 and keeps 150. When the rest fits, it is sent with 90 00 and the
                    // layer returns to SELECTED.
                    case MULTI_SEND: {
                        // No need to process in any command, we're here only to get data ready
                        log.debug("ISO-7816-4 layer (MULTI_SEND), treating data: " + ByteUtils.toHexString(info));
                        if (extraData.length > expectedLe) {
                            // We'll need to extract the first expectedLe bytes, and store the rest
                            byte[] respPacket = new byte[expectedLe];
                            System.arraycopy(extraData, 0, respPacket, 0, expectedLe);
                            byte[] toStore = new byte[extraData.length - expectedLe];
                            System.arraycopy(extraData, expectedLe, toStore, 0, extraData.length - expectedLe);
                            resp = this.appendLength(respPacket, extraData.length - expectedLe);
                            // The state stays MULTI_SEND because more bytes remain.
                            extraData = toStore;
                        } else {
                            resp = this.appendSuccess(extraData);
                            stateMachine.fire(LayerEvent.onSimpleRsp);
                        }
                        log.debug("ISO-7816-4 layer (MULTI_SEND), responding data: " + ByteUtils.toHexString(resp));
                        }
                        break;
                }
            } catch (StateViolationException fse) {
                log.info("ISO-7816-4 layer, event logic violation: " + fse.getLocalizedMessage());
                processor.cleanUp();
                this.reset();
                resp = this.getUnknownStatus();
            } catch (Iso7816Exception e) {
                log.info("ISO-7816-4 layer, runtime exception: " + e.getLocalizedMessage());
                processor.cleanUp();
                this.reset();
                resp = this.getUnknownStatus();
            }

            // Reached on every pass that does not `continue`, so each call does at most two
            // passes.
            finished = true;
        }

        return resp;
    }


    /**
     * State holder given to the built state machine; process() reads and moves the current state
     * through it.
     */
    private class ProtocolStateMachine extends Command {}

}
