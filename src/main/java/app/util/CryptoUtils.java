/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, storing the ciphertext as
 * Base64 text. The public methods convert between text and bytes and turn every failure into null.
 * The private helpers use the password's UTF-8 bytes as the key and the same IV in both
 * directions, so encryptAes output decrypts only with the same password.
 */
package app.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {

	public static String decryptAes(String password, String data) {

		// Null or empty input is returned unchanged rather than decrypted.
		if (TextUtils.isEmpty(data)) {
			return data;
		}

		try {

			byte[] encryptedDataBys = Base64Decoder.decode(data);

			byte[] clearTextBys = decryptBytes(password, encryptedDataBys);

			// Decodes with the platform default charset, which is UTF-8 on Android and matches
			// encryptAes.
			return new String(clearTextBys);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static byte[] decryptBytes(String keyStr, byte[] encryptedDataBys) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		// These bytes are the raw AES key, so the password must be 16, 24 or 32 bytes long;
		// otherwise init throws InvalidKeyException, which the public methods return as null.
		byte[] raw = keyStr.getBytes("UTF-8");

		SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		// The IV must be 16 bytes and identical to the one in encryptBytes, or the first block
		// decrypts wrongly.
		cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes("UTF-8")));

		// A wrong key or damaged ciphertext usually fails here with BadPaddingException.
		return cipher.doFinal(encryptedDataBys);
	}

	public static String encryptAes(String password, String data) {

		// Null or empty input is returned unchanged, so callers may store it as-is.
		if (TextUtils.isEmpty(data)) {
			return data;
		}

		try {

			byte[] clearTextBys = data.getBytes("UTF-8");

			byte[] encryptedDataBys = encryptBytes(password, clearTextBys);

			return Base64Encoder.encode(encryptedDataBys);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static byte[] encryptBytes(String keyStr, byte[] clearTextBys) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		byte[] raw = keyStr.getBytes("UTF-8");

		SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec("0102030405060708".getBytes("UTF-8")));

		return cipher.doFinal(clearTextBys);
	}

}
