/*
 * Reports a session's outcome: a TLV packet on success, or an exception flagged as coming from
 * decommissioning.
 */
package ble.session;

import com.saltosystems.justinmobile.sdk.exceptions.JustinException;

public interface ResultCallback {

    void onSuccess(TlvPacket packet);

    void onError(JustinException e, boolean fromDecommission);

}
