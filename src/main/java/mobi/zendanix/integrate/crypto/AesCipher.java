/*
 * Encrypts and decrypts UTF-8 text with AES in GCM mode under a key that must convert to 16 bytes,
 * producing unpadded single-line Base64. Every encryption draws a fresh random 12-byte nonce and
 * writes it in front of the ciphertext and its 128-bit tag. decrypt splits that nonce back off the
 * first 12 bytes, so both methods depend on IV_LENGTH and TAG_BITS staying equal.
 */
package mobi.zendanix.integrate.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.integrate.util.ByteUtils;

public class AesCipher implements Crypto {
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	@Override
	public String encrypt(String key, String content) throws Exception {
		// A null key or null content yields null rather than an exception.
		if (key == null || content == null) {
			return null;
		}

		byte[] raw = ByteUtils.toBytes(key);
		// Any length other than 16 bytes is rejected before a cipher is created, which fixes the
		// scheme to AES-128.
		if (raw.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(TAG_BITS, iv));
		byte[] sealed = cipher.doFinal(content.getBytes("UTF-8"));

		// 随机IV放在密文前面
		byte[] encrypted = new byte[IV_LENGTH + sealed.length];
		System.arraycopy(iv, 0, encrypted, 0, IV_LENGTH);
		// The output layout is nonce, then ciphertext, then tag. For example, 5 bytes of text give
		// 12 + 5 + 16 = 33 bytes before Base64.
		System.arraycopy(sealed, 0, encrypted, IV_LENGTH, sealed.length);

		return Base64.encodeToString(encrypted, Base64.NO_PADDING
				| Base64.NO_WRAP | Base64.NO_CLOSE);
	}

	@Override
	public String decrypt(String key, String content) throws Exception {
		if (key == null || content == null) {
			return null;
		}

		byte[] raw = ByteUtils.toBytes(key);
		if (raw.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		byte[] encrypted = Base64.decode(content, Base64.NO_PADDING
				| Base64.NO_WRAP | Base64.NO_CLOSE);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The nonce is taken from bytes 0 to 11 of the decoded input. With GCM, a wrong key or
		// altered bytes make doFinal throw instead of returning text.
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(TAG_BITS, encrypted, 0, IV_LENGTH));

		byte[] original = cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);

		return new String(original, "UTF-8");
	}
}
