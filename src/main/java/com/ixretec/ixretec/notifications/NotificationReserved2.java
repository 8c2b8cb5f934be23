/*
 * Final class declaring no fields or methods, only the implicit constructor.
 */
package com.ixretec.ixretec.notifications;

public final class NotificationReserved2 {
}
