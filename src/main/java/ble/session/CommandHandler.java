/*
 * Handler contract that receives an APDU message together with the typed command it belongs to.
 */
package ble.session;

import com.saltosystems.justinmobile.obscured.ApduMessage;

public interface CommandHandler<C extends Command> extends BaseCallback {

    void handle(ApduMessage apduMessage, C command);

}
