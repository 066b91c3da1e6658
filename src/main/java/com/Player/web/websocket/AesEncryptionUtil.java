/*
 * Both directions build a fresh Cipher from the same three client fields, so those fields alone
 * reverse a value. Text is turned into UTF-8 bytes, and the result is Base64 without line breaks.
 */
package com.Player.web.websocket;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding, Base64 text) under a key made from the client's custom flag, type
 * and id: the MD5 of the three written one after the other. The same inputs always give the same
 * text, so a device id can be built again from its node, umid and channel. The server decrypts
 * with the client fields sent beside the text.
 */
public class AesEncryptionUtil {

	public static String encryptPassword(String custom_flag, int client_type, String client_id, String password) {
		return encrypt(custom_flag, client_type, client_id, password);
	}

	/** The device id of a channel: node id, umid and channel joined by '|'. */
	public static String encryptDevId(String custom_flag, int client_type, String client_id, String node_id, String umid, int ch) {
		// Example: node "n1", umid "u" and channel 2 give the plaintext "n1|u|2" before
		// encryption.
		return encrypt(custom_flag, client_type, client_id, node_id + "|" + umid + "|" + ch);
	}

	static String encrypt(String custom_flag, int client_type, String client_id, String text) {
		// Null text gives null rather than an exception; an empty string still encrypts, to one
		// padded block.
		if (text == null)
			return null;
		try {
			byte[] out = cipher(Cipher.ENCRYPT_MODE, custom_flag, client_type, client_id).doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// With a 16-byte key, encryption has no input-dependent failure, so errors here are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** The text back, or null when it was not encrypted under this key. */
	public static String decrypt(String custom_flag, int client_type, String client_id, String text) {
		if (text == null)
			return null;
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			return new String(cipher(Cipher.DECRYPT_MODE, custom_flag, client_type, client_id).doFinal(in), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return null;
		}
	}

	static Cipher cipher(int mode, String custom_flag, int client_type, String client_id) throws GeneralSecurityException {
		// The MD5 digest is 16 bytes, exactly an AES-128 key; e.g. flag "a", type 3 and id "x"
		// hash "a3x", and a null flag or id joins as the text null.
		byte[] key = MessageDigest.getInstance("MD5").digest((custom_flag + client_type + client_id).getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}
}
