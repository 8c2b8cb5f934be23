/*
 * Parses a status-prefixed response: byte 0 is the status and the remaining bytes are BER-TLV
 * records, of which only tags 1 and 2 are kept. toAuditTrail joins the tag 2 value, then the tag 1
 * value, base64-encodes them into a JSON object with version "v1", and base64-encodes that JSON
 * text. The result is paired with the status in an AuditResult.
 */
package ble.session;

import android.support.annotation.NonNull;
import android.util.Base64;

import org.json.JSONObject;

import java.util.Collection;

import model.AuditResult;

public class TlvPacket {

	private byte[] tagOneValue;
	private byte[] tagTwoValue;

	private Byte status;

	private Logger logger = LoggerFactory.getLogger(TlvPacket.class);
	private byte[] rawData;

	public TlvPacket(@NonNull byte[] newRawData) {
        // Null or empty input leaves every field null, so getStatus and getRawData both return
        // null.
        if (newRawData != null && newRawData.length != 0)
        {
            // Inputs of 1 to 3 bytes keep only the status, and no TLVs are parsed. For example,
            // {0x05, 0x01} gives status 5 and rawData {5, 0}.
            if (newRawData.length < 4)
            {
                status = newRawData[0];
                rawData = new byte[] {newRawData[0], 0};
            }
            else
            {
                rawData = newRawData;
                status = newRawData[0];
                // The status byte is removed so the codec sees only TLV records.
                byte[] tlvsToParse = new byte[newRawData.length - 1];
                System.arraycopy(newRawData, 1, tlvsToParse, 0, newRawData.length - 1);

                BerTlvCodec codec = new BerTlvCodec();
                Collection<AuditRecord> decode = codec.decodeAll(tlvsToParse);
                // A later record with the same tag overwrites an earlier one, and all other tags
                // are ignored.
                for (AuditRecord tlv : decode)
                {
                    long tag = tlv.getId();
                    if (tag == 0x01)
                    {
                        tagOneValue = tlv.getData();
                    }
                    else if (tag == 0x02)
                    {
                        tagTwoValue = tlv.getData();
                    }
                }
            }
        }
	}
	
	public Byte getStatus()
	{
		return status;
	}
	
	@NonNull
	public AuditResult toAuditTrail()
	{
        String an = null;
        try {
            // This is null unless both tags were found, and in that case the audit string stays
            // null.
            byte[] tlvs = combineTags();
            if (tlvs != null)
            {
                JSONObject objToHash = new JSONObject();
                objToHash.put("data", Base64.encodeToString(tlvs, Base64.NO_WRAP));
                objToHash.put("version", "v1");
                an = Base64.encodeToString(objToHash.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            }
        }
        catch (Exception e) {
            // A JSON or encoding failure is logged, and the result then carries a null audit
            // string but still has the status.
            logger.info("Error parsing audit trail information");
        }

        return new AuditResult(status, an);
	}
	
	public byte[] combineTags()
	{
		if (tagTwoValue != null && tagOneValue != null)
		{
			// Tag 2's value comes first, then tag 1's, and the audit data depends on this order.
			return ByteUtils.concat(tagTwoValue, tagOneValue);
		}
		return null;
	}

	public byte[] getRawData() {
		return rawData;
	}
}
