/*
 * Decodes Base64 text with Android's Base64 and the NO_WRAP flag.
 */
package app.util;

import android.util.Base64;

public abstract class Base64Decoder {

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
