/*
 * Static byte-array helpers: big-endian conversion to and from long, hex rendering, prepending,
 * concatenation with null handling, and one-step rotation. None of them writes into its input
 * arrays.
 */
package ble.session;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {
	/**
	 * Big-endian, so {0x01, 0x02} gives 258; beyond eight bytes the earliest bytes shift out.
	 */
	public static long bytesToLong(byte[] bytes) {
		long value = 0;
		for (int i = 0; i < bytes.length; i++)
			value = (value << 8) + (0xFF & bytes[i]);

		return value;
	}

	/**
	 * Renders a hexadecimal string representation of a byte
	 * 
	 * @param b
	 *            the byte
	 * @return an hex-string representation of the byte
	 */
	public static String toHex(byte b) {
		Byte x = b;
		// Masking gives the unsigned value, so -1 renders as FF.
		int y = ((int) x) & 0xFF;
		return String.format("%02X", y);
	}

	/**
	 * Renders a hexadecimal string representation of a byte array
	 * 
	 * @param data
	 *            the byte array
	 * @return an hex-string representation of the array
	 */
	public static String toHexString(@NonNull byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte x : data)
			sb.append(toHex(x));
		return sb.toString();
	}

	public static byte[] prependByte(byte a, byte[] dst) {
		int dstlen = dst.length;
		byte[] all = new byte[dstlen + 1];
		System.arraycopy(dst, 0, all, 1, dstlen);
		all[0] = a;
		return all;
	}

	public static byte[] longToBytes(long a) {
		// ByteBuffer is big-endian by default, so this yields eight bytes, most significant first.
		ByteBuffer byteBuffer = ByteBuffer.allocate(8);
		byteBuffer.putLong(a);
		return byteBuffer.array();
	}

	public static byte[] cloneBytes(byte[] a) {
		return a == null ? null : a.clone();
	}

	/**
	 * An empty array gives null, and a one-byte array comes back as the same array. Longer ones
	 * are copied, e.g. a left rotation turns {1,2,3} into {2,3,1}.
	 */
	public static byte[] rotate(byte[] a, Side side) {
		if (a.length == 0)
			return null;
		if (a.length == 1)
			return a;
		else {
			if (side == Side.LEFT)
				return rotateLeft(a);
			else
				return rotateRight(a);
		}
	}

	private static byte[] rotateLeft(byte[] a) {
		int alen = a.length;
		byte[] b = new byte[alen];
		byte z = a[0];
		System.arraycopy(a, 1, b, 0, alen - 1);
		b[alen - 1] = z;
		return b;
	}

	/**
	 * With one side null the other is cloned; both null gives null.
	 */
	public static byte[] concat(byte[] a, byte[] b) {
		if (a == null)
			return ByteUtils.cloneBytes(b);
		else if (b == null)
			return ByteUtils.cloneBytes(a);
		else {
			byte[] ret = Arrays.copyOf(a, a.length + b.length);
			System.arraycopy(b, 0, ret, a.length, b.length);
			return ret;
		}
	}

	private static byte[] rotateRight(byte[] a) {
		int alen = a.length;
		byte[] b = new byte[alen];
		byte z = a[a.length - 1];
		System.arraycopy(a, 0, b, 1, alen - 1);
		b[0] = z;
		return b;
	}
}
