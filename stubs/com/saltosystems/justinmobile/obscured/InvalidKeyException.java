// Stand-in for com.saltosystems.justinmobile.obscured.InvalidKeyException of the Salto JustIN Mobile SDK
// (proprietary, not served): only caught by the ble.session stack (StackCoordinator), so only the type is needed.
package com.saltosystems.justinmobile.obscured;

public class InvalidKeyException extends RuntimeException {
}
