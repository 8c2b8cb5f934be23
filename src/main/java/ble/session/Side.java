/*
 * Two-valued enum naming a left or right side.
 */
package ble.session;

public enum Side
{
	LEFT, RIGHT
}
