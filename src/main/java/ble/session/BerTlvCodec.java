/*
 * Encodes lists of AuditRecord as back-to-back BER-style tag-length-value elements and decodes
 * such bytes back into records. encodeElement joins the header from encodeHeader, the length from
 * encodeLength and the record's raw data. Decoding loops in decodeElements over readElement.
 * readElement reads tag class and form from the first byte, then the tag number, the length and
 * the value, and each reader returns the index where the next one starts. The static masks list is
 * the only shared state.
 */
package ble.session;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

/**
 * This class handles the serialization of a audit struct
 * <p>
 * The process is:
 * <p>
 * <ol type="1">
 * <li>Serialize the tag class</li>
 * <li>Serialize the tag form</li>
 * <li>Serialize the tag number</li>
 * <li>Serialize the length. If length is zero, then write a zerobyte instead</li>
 * <li>Serialize the value bytes</li>
 * </ol>
 */

public class BerTlvCodec {

    private byte[] valueBytes(AuditRecord entry) {
        return entry.getData();
    }

    /**
     * The class value goes into the top two bits, e.g. 2 gives 0x80.
     */
    private static byte classBits(TagClass tagClass) {
        return (byte) (tagClass.getValue() << 6 & 0xC0);
    }

    /**
     * Only the lowest bit of the form value survives, moved to bit 5 (1 gives 0x20).
     */
    private static byte formBits(AsnTagType form) {
        return (byte) (form.getValue() << 5 & 0x20);
    }

    /**
     * Rounds up through logarithms: 3 gives 4, 4 gives 4, 1 gives 1.
     */
    private int ceilPowerOfTwo(int n) {
        return (int) Math.pow(2, Math.ceil(Math.log(n) / Math.log(2)));
    }

    /**
     * Left-pads with zeros to a power-of-two size before conversion, e.g. three bytes are copied
     * to offset 1 of a four-byte array.
     */
    private long bytesToPaddedLong(byte[] bytes) {
        int npot = ceilPowerOfTwo(bytes.length);
        int padding = npot - bytes.length;
        if (padding > 0) {
            int newLen = bytes.length + padding;
            byte[] fixed = new byte[newLen];
            System.arraycopy(bytes, 0, fixed, padding, bytes.length);
            bytes = fixed;
        }
        long value = BitUtils.bytesToLong(bytes);
        return value;
    }

    /**
     * If bit 7 of the first byte is clear, its low seven bits are the length, so 0x05 yields
     * {0x05}. Otherwise those bits count the bytes that follow, so 0x82 0x01 0x2C yields {0x01,
     * 0x2C} and the index start + 3.
     */
    private Pair<byte[], Integer> readLength(byte[] data, int start) {
        byte[] ret = null;
        byte b0 = data[start++];
        byte length = (byte) (b0 & 0x7F);
        boolean indefinte = ((b0 & 0x80) >> 7 == 0);

        if (indefinte) {
            ret = new byte[]{length};
        } else {
            ret = new byte[length];
            for (int i = 0; i < length; i++) {
                ret[i] = data[start++];
            }
        }

        Pair<byte[], Integer> pair = new Pair<byte[], Integer>(ret, start);
        return pair;
    }

    /**
     * If len reaches past the end, Arrays.copyOfRange zero-fills the missing bytes and the
     * returned index lies past the end, so the next tryReadElement ends decoding.
     */
    private Pair<byte[], Integer> readValue(byte[] data, long len, int start) {
        int length = (int) len + start;
        byte[] ret = Arrays.copyOfRange(data, start, length);
        Pair<byte[], Integer> pair = new Pair<byte[], Integer>(ret, length);
        return pair;
    }

    private TagClass parseTagClass(byte b) {
        TagClass clazz = null;
        // The mask leaves 0 to 3, so every possible value has a case and the default is
        // unreachable.
        byte bits = (byte) ((b >> 6) & 0x03);
        switch (bits) {
            case 0:
                clazz = TagClass.Universal;
                break;
            case 1:
                clazz = TagClass.Application;
                break;
            case 2:
                clazz = TagClass.ContextSpecific;
                break;
            case 3:
                clazz = TagClass.Private;
                break;
            default:
                throw new IllegalArgumentException("this should never happen.");
        }
        return clazz;
    }

    private AsnTagType parseTagForm(byte b) {
        AsnTagType type = null;
        boolean primitive = ((b >> 5) & 0x01) == 0x00;
        if (primitive)
            type = AsnTagType.Primitive;
        else
            type = AsnTagType.Constructed;
        return type;
    }

    private static byte[] zeroBytes(int len) {
        byte[] bytes = new byte[len];
        Arrays.fill(bytes, (byte) 0);
        return bytes;
    }

    /**
     * Mask i picks bits 7i to 7i+6 of the four bytes, so only the low 28 bits of the tag number
     * count. Each group is moved by i positions with BitUtils.shiftRight and OR-ed into enc.
     */
    private static byte[] encodeTagNumber(long n) {
        byte[] bytes = BitUtils.intToBytes((int) n);
        byte[] enc = zeroBytes(bytes.length);
        for (int i = 0; i < bytes.length; i++)
            enc = BitUtils.or(BitUtils.shiftRight(BitUtils.and(bytes, masks.get(i)), i), enc);
        return enc;
    }

    private byte[] encodeLength(AuditRecord entry) {
        byte[] length = wrapLength(intToBytes(entry.getData().length));
        return length;
    }

    /**
     * No significant bytes gives {0x00}, and a single byte below 0x80 is written alone. Anything
     * else gets a 0x80|count header, so a stripped {0xC8} becomes {0x81, 0xC8}.
     */
    private byte[] wrapLength(byte[] info) {
        byte[] lengthBytes = stripLeadingZeros(info);
        if (lengthBytes.length == 0)
            return new byte[]{0x00};
        else if (lengthBytes.length == 1) {
            byte firstByte = lengthBytes[0];
            if ((0xFF & firstByte) < 0x80)
                return new byte[]{firstByte};
        }
        byte headerByte = (byte) (0x80 | lengthBytes.length);

        return ByteUtils.concat(new byte[]{headerByte}, lengthBytes);
    }

    /**
     * Each byte, alone in a zeroed array at its own position, is moved left by j, its distance
     * from the last byte, and OR-ed into rev. Then rev is padded the same way as in
     * bytesToPaddedLong.
     */
    private long paddedBytesToLong(byte[] bytes) {
        byte[] rev = new byte[bytes.length];
        for (int i = bytes.length - 1, j = 0; j < bytes.length; i--, j++) {
            byte tmp[] = new byte[bytes.length];
            tmp[i] = bytes[i];
            rev = BitUtils.or(BitUtils.shiftLeft(tmp, j), rev);
        }
        int npot = ceilPowerOfTwo(rev.length);
        int padding = npot - rev.length;
        if (padding > 0) {
            int newLen = rev.length + padding;
            byte[] fixed = new byte[newLen];
            System.arraycopy(rev, 0, fixed, padding, rev.length);
            rev = fixed;
        }
        long value = BitUtils.bytesToLong(rev);
        return value;
    }

    /**
     * Class and form both come from the first byte before readTagNumber moves past it. The
     * returned count is the number of bytes consumed, not an absolute index.
     */
    private Pair<AuditRecord, Integer> readElement(byte[] data, int start) {
        AuditRecord res = null;
        int elementStart = start;

        TagClass tagClass = parseTagClass(data[start]);
        AsnTagType tagType = parseTagForm(data[start]);
        Pair<byte[], Integer> tagRet = readTagNumber(data, start);
        start = tagRet.getSecond();
        long id = paddedBytesToLong(tagRet.getFirst());
        Pair<byte[], Integer> lengthRet = readLength(data, start);
        start = lengthRet.getSecond();
        long length = bytesToPaddedLong(lengthRet.getFirst());
        Pair<byte[], Integer> valueRet = readValue(data, length, start);
        start = valueRet.getSecond();
        byte[] value = valueRet.getFirst();
        res = new AuditRecord(tagClass, tagType, id, value);

        Integer read = start - elementStart;
        return new Pair<AuditRecord, Integer>(res, read);
    }

    private byte[] intToBytes(int n) {
        return BitUtils.intToBytes(n);
    }

    private byte[] concatBytes(List<byte[]> all) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (byte[] bytes : all)
            outputStream.write(bytes, 0, bytes.length);
        byte[] c = outputStream.toByteArray();
        return c;
    }

    private byte[] encodeElement(AuditRecord entry) {
        byte[] res = null;
        byte[] header = encodeHeader(entry);
        byte[] length = encodeLength(entry);
        byte[] value = valueBytes(entry);
        res = zeroBytes(header.length + length.length + value.length);
        System.arraycopy(header, 0, res, 0, header.length);
        System.arraycopy(length, 0, res, header.length, length.length);
        System.arraycopy(value, 0, res, header.length + length.length, value.length);
        return res;
    }

    /**
     * Zero gives {0x00}, and one byte with a signed value up to 30 stays as is. Otherwise every
     * byte but the last gets continuation bit 7 and 0x1F is prepended, so {0x1F} becomes {0x1F,
     * 0x1F} and {0x01, 0x05} becomes {0x1F, 0x81, 0x05}.
     */
    private static byte[] encodeTagNumberBytes(byte[] id) {

        byte[] bytes = stripLeadingZeros(id);
        if (bytes.length == 0)
            return new byte[]{0x00};
        else if (bytes.length == 1) {
            byte first = bytes[0];
            if (first <= 30)
                return new byte[]{first};
        }
        for (int i = 0; i < bytes.length - 1; i++)
            bytes[i] |= 0x80;
        bytes[bytes.length - 1] &= 0x7F;

        return ByteUtils.prependByte((byte) 0x1F, bytes);
    }

    /**
     * Low five bits other than 0x1F are the tag number itself. 0x1F starts long form, collecting
     * later bytes without bit 7 until one arrives with bit 7 clear, so 0x1F 0x81 0x05 yields
     * {0x01, 0x05}.
     */
    private Pair<byte[], Integer> readTagNumber(byte[] data, int start) {
        byte firstTagVal = (byte) (data[start++] & 0x1F);
        if (firstTagVal != 0x1F) {
            return new Pair<byte[], Integer>(new byte[]{firstTagVal}, start);
        } else {
            List<Byte> all = new ArrayList<Byte>();
            boolean more = false;
            do {
                byte b = (byte) (data[start] & 0x7F);
                all.add(b);
                more = ((data[start] >> 7) & 0x01) == 0x01;
                start += 1;
            } while (more);
            byte[] ret = new byte[all.size()];
            for (int i = 0; i < ret.length; i++)
                ret[i] = all.get(i);
            return new Pair<byte[], Integer>(ret, start);
        }
    }

    private static byte[] encodeHeader(AuditRecord entry) {
        byte b0 = classBits(entry.getVisibility());
        byte b1 = formBits(entry.getType());
        byte[] tagNumberBytes = encodeTagNumber(entry.getId());
        byte[] tagId = encodeTagNumberBytes(tagNumberBytes);
        // Class and form go into the first tag octet, beside either the low tag number or the 0x1F
        // marker in bits 0 to 4.
        tagId[0] |= b0;
        tagId[0] |= b1;
        return tagId;
    }

    /**
     * All-zero or empty input gives an empty array, which both encoders turn into {0x00}.
     */
    private static byte[] stripLeadingZeros(byte[] a) {
        int firstNonZero = -1;
        for (int i = 0; i < a.length; i++) {
            if (a[i] != 0) {
                firstNonZero = i;
                break;
            }
        }
        byte[] result = firstNonZero != -1 ? Arrays.copyOfRange(a, firstNonZero, a.length) : new byte[0];
        return result;
    }

    private Pair<Boolean, Pair<AuditRecord, Integer>> tryReadElement(byte[] data, int start) {
        // Reaching the end is the only normal stop for an unlimited decode.
        if (start >= data.length)
            return new Pair<Boolean, Pair<AuditRecord, Integer>>(false, new Pair<AuditRecord, Integer>(null, 0));
        Pair<AuditRecord, Integer> pair = readElement(data, start);
        return new Pair<Boolean, Pair<AuditRecord, Integer>>(true, pair);
    }

    /**
     * Decode all the audit entries contained in the array
     */
    public List<AuditRecord> decodeAll(byte[] input) {
        return decodeFrom(input, 0);
    }

    /**
     * Decode all the audit entries contained in the array starting from a position
     */
    public List<AuditRecord> decodeFrom(byte[] input, int start) {
        return decodeElements(input, start, -1);
    }

    /**
     * Decode the number of requested elements starting from a position
     */
    public List<AuditRecord> decodeElements(byte[] input, int start, int amount) {
        List<AuditRecord> result = new ArrayList<>();

        // Zero or less means no limit; decodeFrom passes -1 for that.
        boolean nlimit = amount > 0;

        while (true) {
            // Checked before each read, so an amount of 2 stops after two records even if data
            // remains.
            if (nlimit && amount == result.size())
                break;
            Pair<Boolean, Pair<AuditRecord, Integer>> ret = tryReadElement(input, start);
            if (!ret.getFirst())
                break;
            else {
                int nread = ret.getSecond().getSecond();
                AuditRecord entry = ret.getSecond().getFirst();
                start += nread;
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Encode the supplied audit entries
     */
    public byte[] encodeAll(List<AuditRecord> entries) {
        List<byte[]> encElements = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++)
            encElements.add(encodeElement(entries.get(i)));
        return concatBytes(encElements);
    }

    /**
     * Masks for bits 0–6, 7–13, 14–20 and 21–27, indexed by 7-bit group.
     */
    private static List<byte[]> masks = Arrays.asList(
            new byte[]{0x00, 0x00, 0x00, 0x7F},
            new byte[]{0x00, 0x00, 0x3F, (byte) 0x80},
            new byte[]{0x00, 0x1F, (byte) 0xC0, 0x00},
            new byte[]{0x0F, (byte) 0xE0, 0x00, 0x00}
    );
}
