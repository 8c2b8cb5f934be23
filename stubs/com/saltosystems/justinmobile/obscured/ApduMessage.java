// Stand-in for com.saltosystems.justinmobile.obscured.ApduMessage of the Salto JustIN Mobile SDK (proprietary, not
// served): ble.session.CommandHandler only names it as a parameter type, so the type is all that is needed.
package com.saltosystems.justinmobile.obscured;

public class ApduMessage {
}
