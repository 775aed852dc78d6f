/*
 * Byte-array helpers for parsing packets: big-endian integer decoding, inclusive sub-range copies,
 * and uppercase hex conversion for logging and prefix matching.
 */
package com.dalvanex;

import java.util.Arrays;

public class ByteUtils {
    /**
     * Big-endian: byte i is shifted by 8*(bytesLength-1-i); e.g. {0x01,0x02} with bytesLength 2
     * gives 0x0102 = 258.
     */
    public static int bytesToInt(byte[] bytes, int bytesLength) {
        int val = 0;
        for (int i = 0; i < bytes.length; i++) {
            val += ((int) (bytes[i] & 0xff)) << (8 * (bytesLength - 1 - i));
        }
        return val;
    }
    public static int bytesToIntAt(byte[] bytes, int bytesLength,int start, int end) {
        byte[] copyBytes = copyRange(bytes, start,end);
        return bytesToInt(copyBytes,bytesLength);
    }



    public static String toDebugString(byte[]  bytesFrom){
            return  Arrays.toString(bytesFrom);
    }

    /**
     * Case-sensitive against uppercase hex digits, and false for null or empty input.
     */
    public static boolean hexStartsWith(byte[]  bytesFrom,String hex){
        String hexFrom = bytesToHex(bytesFrom);
        return hexFrom != null && hexFrom.startsWith(hex);
    }



    /**
     * end is inclusive, so start 1, end 3 yields a 3-byte array.
     */
    public static byte[] copyRange(byte[]  bytesFrom,int start, int end){

            byte buffer[] = new byte[(end - start) + 1];

            for (int i = start; i <= end; i++) buffer[i - start] = bytesFrom[i];

            return buffer;

    }


    /**
     * Returns null for null or empty input; each byte becomes two uppercase digits, so -1 gives
     * "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder(bytes.length);
            for (byte b : bytes) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }
        return null;
    }

}
