/*
 * Static helpers for bit arithmetic: joining two bytes into an unsigned 16-bit value, and masking,
 * reading, packing or shifting bits.
 */
package com.dalvanex;

public class BitUtils {

    public static int toUnsignedShort(byte high, byte low) {
        return (((high & 0xFF) << 8) + (low & 0xFF)) & 0xFFFF;
    }

    public static int mask14(int value) {
        return value & 0x3FFF;
    }

    public static int getBit(int value, int bit) {
        return (value >> bit) & 1;
    }

    public static int packBits(boolean[] flags) {
        int v = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) v |= 1 << i;
        }
        // With no flag set, 0x80 is returned instead of 0.
        return v == 0 ? 0x80 : v;
    }

    public static int getHighBits(int value) {
        return value >> 14;
    }
}
