/*
 * Converts primitives and strings to and from big-endian byte arrays, most significant byte first.
 * Every type comes in three forms: an xToBytes method that allocates a new array, a writeX method
 * that fills a caller's buffer at an offset and returns the byte count so the caller can advance
 * its offset, and a readX method that rebuilds the value from an offset. Doubles and floats travel
 * as their IEEE-754 bit patterns. Strings carry no length prefix, so the caller must keep the
 * count writeString returns in order to read them back with readString.
 */
package com.lorrorex.courser.player.util.codec;

import java.nio.charset.Charset;

/**
 * 封装了一些序列化和反序列化的方法
 */
public class ByteCodec {
    /**
     * Each unsigned shift brings one byte into the low 8 bits and the cast keeps only those, e.g.
     * -1 gives eight 0xFF bytes.
     */
    public static byte[] longToBytes(long x) {
        byte[] buffer = new byte[8];

        buffer[0] = (byte) (x >>> 56);
        buffer[1] = (byte) (x >>> 48);
        buffer[2] = (byte) (x >>> 40);
        buffer[3] = (byte) (x >>> 32);
        buffer[4] = (byte) (x >>> 24);
        buffer[5] = (byte) (x >>> 16);
        buffer[6] = (byte) (x >>> 8);
        buffer[7] = (byte) x;
        return buffer;
    }

    /**
     * Needs start + 8 <= buffer.length, otherwise an ArrayIndexOutOfBoundsException may come after
     * some bytes are already written; the returned 8 allows start += writeLong(...).
     */
    public static int writeLong(long x, byte[] buffer, int start) {
        buffer[start] = (byte) (x >>> 56);
        buffer[start + 1] = (byte) (x >>> 48);
        buffer[start + 2] = (byte) (x >>> 40);
        buffer[start + 3] = (byte) (x >>> 32);
        buffer[start + 4] = (byte) (x >>> 24);
        buffer[start + 5] = (byte) (x >>> 16);
        buffer[start + 6] = (byte) (x >>> 8);
        buffer[start + 7] = (byte) x;
        return 8;
    }

    /**
     * e.g. 300 (0x0000012C) gives 0, 0, 1, 44.
     */
    public static byte[] intToBytes(int x) {
        byte[] buffer = new byte[4];

        buffer[0] = (byte) (x >>> 24);
        buffer[1] = (byte) (x >>> 16);
        buffer[2] = (byte) (x >>> 8);
        buffer[3] = (byte) x;
        return buffer;
    }

    /**
     * Same layout as intToBytes at start; returns 4 so the caller can advance its offset.
     */
    public static int writeInt(int x, byte[] buffer, int start) {
        buffer[start] = (byte) (x >>> 24);
        buffer[start + 1] = (byte) (x >>> 16);
        buffer[start + 2] = (byte) (x >>> 8);
        buffer[start + 3] = (byte) x;
        return 4;
    }

    /**
     * x is widened to int for the shift, but the casts keep only the low 16 bits, so sign
     * extension does not change the two bytes.
     */
    public static byte[] shortToBytes(short x) {
        byte[] buffer = new byte[2];
        buffer[0] = (byte) (x >>> 8);
        buffer[1] = (byte) x;
        return buffer;
    }

    public static int writeShort(short x, byte[] buffer, int start) {
        buffer[start] = (byte) (x >>> 8);
        buffer[start + 1] = (byte) x;
        return 2;
    }

    public static byte[] byteToBytes(byte x) {
        byte[] buffer = new byte[1];
        buffer[0] = x;
        return buffer;
    }

    public static int writeByte(byte x, byte[] buffer, int start) {
        buffer[start] = x;
        return 1;
    }

    /**
     * Double.doubleToLongBits maps every NaN to one canonical pattern, so NaN payloads do not
     * survive a round trip.
     */
    public static byte[] doubleToBytes(double y) {
        long x = Double.doubleToLongBits(y);
        byte[] buffer = new byte[8];
        buffer[0] = (byte) (x >>> 56);
        buffer[1] = (byte) (x >>> 48);
        buffer[2] = (byte) (x >>> 40);
        buffer[3] = (byte) (x >>> 32);
        buffer[4] = (byte) (x >>> 24);
        buffer[5] = (byte) (x >>> 16);
        buffer[6] = (byte) (x >>> 8);
        buffer[7] = (byte) x;
        return buffer;
    }

    public static int writeDouble(double y, byte[] buffer, int start) {
        long x = Double.doubleToLongBits(y);
        buffer[start] = (byte) (x >>> 56);
        buffer[start + 1] = (byte) (x >>> 48);
        buffer[start + 2] = (byte) (x >>> 40);
        buffer[start + 3] = (byte) (x >>> 32);
        buffer[start + 4] = (byte) (x >>> 24);
        buffer[start + 5] = (byte) (x >>> 16);
        buffer[start + 6] = (byte) (x >>> 8);
        buffer[start + 7] = (byte) x;
        return 8;
    }

    /**
     * intToBytes layout applied to Float.floatToIntBits, which also canonicalises NaN.
     */
    public static byte[] floatToBytes(float y) {
        int x = Float.floatToIntBits(y);
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (x >>> 24);
        buffer[1] = (byte) (x >>> 16);
        buffer[2] = (byte) (x >>> 8);
        buffer[3] = (byte) x;
        return buffer;
    }

    public static int writeFloat(float y, byte[] buffer, int start) {
        int x = Float.floatToIntBits(y);
        buffer[start] = (byte) (x >>> 24);
        buffer[start + 1] = (byte) (x >>> 16);
        buffer[start + 2] = (byte) (x >>> 8);
        buffer[start + 3] = (byte) x;
        return 4;
    }

    /**
     * Encodes true as 1 and false as 0; readBoolean accepts only 1 as true.
     */
    public static byte[] booleanToBytes(boolean y) {
        byte[] buffer = new byte[1];
        if (y) {
            buffer[0] = 1;
        } else {
            buffer[0] = 0;
        }
        return buffer;
    }

    public static int writeBoolean(boolean y, byte[] buffer, int start) {
        if (y) {
            buffer[start] = 1;
        } else {
            buffer[start] = 0;
        }
        return 1;
    }

    /**
     * Returns only the encoded bytes; the caller must store their length to read the string back.
     */
    public static byte[] stringToBytes(String content, Charset cs) {
        return content.getBytes(cs);
    }

    /**
     * Copies the encoded bytes from start and returns how many there were; the buffer must have
     * that many free bytes, or the copy fails part way.
     */
    public static int writeString(String content, Charset cs, byte[] buffer, int start) {
        byte[] bytes = content.getBytes(cs);
        for (int i = 0; i < bytes.length; i++) {
            buffer[start + i] = bytes[i];
        }
        return bytes.length;
    }

    /**
     * Masking with 0xFF stops a negative byte from sign-extending over the higher bits; the first
     * byte is shifted 8 up front and 8 more after each of the next six, ending 56 bits up, the
     * inverse of longToBytes.
     */
    public static long readLong(byte[] bytes, int start) {
        long k = 0L;
        long temp = (long) (bytes[start] & 0xFF);
        k = k | (temp << 8); // 第一个字节
        temp = (long) (bytes[start + 1] & 0xFF);
        k = k | temp;
        k = k << 8; // 第二个字节
        temp = (long) (bytes[start + 2] & 0xFF);
        k = k | temp;
        k = k << 8; // 第三个字节
        temp = (long) (bytes[start + 3] & 0xFF);
        k = k | temp;
        k = k << 8; // 第四个字节
        temp = (long) (bytes[start + 4] & 0xFF);
        k = k | temp;
        k = k << 8; // 第五个字节
        temp = (long) (bytes[start + 5] & 0xFF);
        k = k | temp;
        k = k << 8; // 第六个字节
        temp = (long) (bytes[start + 6] & 0xFF);
        k = k | temp;
        k = k << 8; // 第七个字节
        temp = (long) (bytes[start + 7] & 0xFF);
        k = k | temp; // 第八个字节
        return k;
    }

    /**
     * Same scheme on 4 bytes, e.g. 0, 0, 1, 44 gives (1 << 8) | 44 = 300.
     */
    public static int readInt(byte[] bytes, int start) {
        int j = 0;
        int temp = (bytes[start] & 0xFF);
        j = j | (temp << 8);// 第一个字节
        temp = (bytes[start + 1] & 0xFF);
        j = j | temp;
        j = j << 8;// 第二个字节
        temp = (bytes[start + 2] & 0xFF);
        j = j | temp;
        j = j << 8;// 第三个字节
        temp = (bytes[start + 3] & 0xFF);
        j = j | temp; // 第四个字节
        return j;
    }

    /**
     * Builds 16 bits in an int, then the cast to short restores the sign, so 0xFF, 0xFF gives -1.
     */
    public static short readShort(byte[] bytes, int start) {
        int j = 0;
        int temp = (bytes[start] & 0xFF);
        j = j | (temp << 8);// 第一个字节
        temp = (bytes[start + 1] & 0xFF);
        j = j | temp;
        return (short) j;
    }

    public static byte readByte(byte[] bytes, int start) {
        return bytes[start];
    }

    /**
     * Only a byte equal to 1 reads as true; 2 or 0xFF read as false.
     */
    public static boolean readBoolean(byte[] bytes, int start) {
        return bytes[start] == 1;
    }

    /**
     * Rebuilds the 8 bytes exactly as readLong does, then reinterprets the bits with
     * Double.longBitsToDouble.
     */
    public static double readDouble(byte[] bytes, int start) {
        long k = 0L;
        long temp = (long) (bytes[start] & 0xFF);
        k = k | (temp << 8); // 第一个字节
        temp = (long) (bytes[start + 1] & 0xFF);
        k = k | temp;
        k = k << 8; // 第二个字节
        temp = (long) (bytes[start + 2] & 0xFF);
        k = k | temp;
        k = k << 8; // 第三个字节
        temp = (long) (bytes[start + 3] & 0xFF);
        k = k | temp;
        k = k << 8; // 第四个字节
        temp = (long) (bytes[start + 4] & 0xFF);
        k = k | temp;
        k = k << 8; // 第五个字节
        temp = (long) (bytes[start + 5] & 0xFF);
        k = k | temp;
        k = k << 8; // 第六个字节
        temp = (long) (bytes[start + 6] & 0xFF);
        k = k | temp;
        k = k << 8; // 第七个字节
        temp = (long) (bytes[start + 7] & 0xFF);
        k = k | temp; // 第八个字节
        return Double.longBitsToDouble(k);
    }

    /**
     * Reassembles 4 bytes as readInt does, then reinterprets them with Float.intBitsToFloat.
     */
    public static float readFloat(byte[] bytes, int start) {
        int j = 0;
        int temp = (bytes[start] & 0xFF);
        j = j | (temp << 8);// 第一个字节
        temp = (bytes[start + 1] & 0xFF);
        j = j | temp;
        j = j << 8;
        temp = (bytes[start + 2] & 0xFF);
        j = j | temp;
        j = j << 8;
        temp = (bytes[start + 3] & 0xFF);
        j = j | temp;
        return Float.intBitsToFloat(j);
    }

    /**
     * length is a byte count, not a character count, and cs must match the charset used when
     * writing.
     */
    public static String readString(byte[] buffer, int start, int length, Charset cs) {
        return new String(buffer, start, length, cs);
    }
}
