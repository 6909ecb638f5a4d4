package com.ibm.sysmgt.lib.comm.rmcp;

import com.ibm.util.debug.ASMLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class HMAC {

	protected static final byte IPAD = 0x36;
	protected static final byte OPAD = 0x5c;

	protected static final int KEY_BLOCK_SIZE = 64; // in bytes

	public final static int DIGEST_LENGTH_MD5 = 16;
	public final static int DIGEST_LENGTH_SHA = 20;

	public final static String HASH_ALG_MD5 = "MD5";
	public final static String HASH_ALG_SHA = "SHA";

	protected final static String logPrefix = "LIB - ASF.UTIL -- HMAC";

	/**
	 * Return Hashed Message Authentication Code based on SHA HMAC operation as
	 * defined in RFC(2104). Note our key is limited to 64 bytes to allow
	 * streamlined implementation. Our 20 byte output remains unaltered
	 * 
	 * @param text
	 * @param textOff
	 * @param textLen
	 * @param key
	 * 
	 * @return the HMAC encoded message.
	 */
	public static byte[] getHMAC_SHA1(byte[] text, int textOff, int textLen,
			byte[] key) {
		return getHMAC(text, textOff, textLen, key, HASH_ALG_SHA);
	}

	/**
	 * Return Hashed Message Authentication Code based on MD5 HMAC operation as
	 * defined in RFC(2104). Note our key is limited to 64 bytes to allow
	 * streamlined implementation. Our 16 byte output remains unaltered
	 * 
	 * @param text
	 * @param textOff
	 * @param textLen
	 * @param key
	 * 
	 * @return the HMAC encoded message.
	 */
	public static byte[] getHMAC_MD5(byte[] text, int textOff, int textLen,
			byte[] key) {
		return getHMAC(text, textOff, textLen, key, HASH_ALG_MD5);
	}

	/**
	 * Return Hashed Message Authentication Code based on SHA HMAC operation as
	 * defined in RFC(2104). Note our key is limited to 64 bytes to allow
	 * streamlined implementation. Our 20 byte output remains unaltered
	 * 
	 * @param text
	 * @param key
	 * 
	 * @return the HMAC encoded message.
	 */
	public static byte[] getHMAC_SHA1(byte[] text, byte[] key) {
		return getHMAC(text, 0, text.length, key, HASH_ALG_SHA);
	}

	/**
	 * Return Hashed Message Authentication Code based on MD5 HMAC operation as
	 * defined in RFC(2104). Note our key is limited to 64 bytes to allow
	 * streamlined implementation. Our 16 byte output remains unaltered
	 * 
	 * @param text
	 * @param key
	 * 
	 * @return the HMAC encoded message.
	 */
	public static byte[] getHMAC_MD5(byte[] text, byte[] key) {
		return getHMAC(text, 0, text.length, key, HASH_ALG_MD5);
	}

	public static byte[] getHMAC(byte[] text, int textOff, int textLen,
			byte[] key, String hashAlg) {

		try {

			// Only keys up to one block are supported; a longer key yields null rather than being
			// hashed down first.
			if (key.length > KEY_BLOCK_SIZE) {
				ASMLog.error.println(logPrefix
						+ ".getHMACSHA() HMAC Key Sizes Over "
						+ KEY_BLOCK_SIZE + " Bytes Not Supported!");
				return null;
			}

			// The key is zero-padded to 64 bytes because new arrays start zeroed and only
			// key.length bytes are copied over them.
			byte k_ipad[] = new byte[KEY_BLOCK_SIZE];
			byte k_opad[] = new byte[KEY_BLOCK_SIZE];

			System.arraycopy(key, 0, k_ipad, 0, key.length);
			System.arraycopy(key, 0, k_opad, 0, key.length);

			// All 64 bytes are XORed, padding included, so a 20-byte key still produces full inner
			// and outer pads.
			for (int i = 0; i < KEY_BLOCK_SIZE; i++) {
				k_ipad[i] ^= IPAD;
				k_opad[i] ^= OPAD;
			}
			MessageDigest hash;

			hash = MessageDigest.getInstance(hashAlg);
			hash.update(k_ipad);
			hash.update(text, textOff, textLen);
			byte[] digest = hash.digest();

			// A fresh digest instance runs the outer pass over the outer pad followed by the inner
			// digest.
			hash = MessageDigest.getInstance(hashAlg);
			hash.update(k_opad);
			hash.update(digest);
			digest = hash.digest();

			return digest;

		} catch (NoSuchAlgorithmException e) {
			ASMLog.error.println(logPrefix + ".getHMACSHA() caught " + e);
		}

		return null;
	}

	/**
	 * Simple digest compare.
	 * 
	 * @param digesta
	 * 
	 * @param digestb
	 * 
	 * @return true if both digests match exactly
	 */
	public static boolean isSameDigest(byte[] digesta, byte[] digestb) {
		// Compares both the lengths and every byte of the two arrays.
		return MessageDigest.isEqual(digesta, digestb);
	}

	/**
	 * Generate a Psuedo Random sequence. The randomization is based on
	 * SHA1PRNG.
	 * 
	 * @param msgLength
	 *            the size of the generated sequence in bytes
	 * @return array containing generated sequence
	 */
	public static byte[] generateRandom(int msgLength) {
		try {
			// A new generator is created on each call; a negative msgLength makes the array
			// allocation throw.
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			byte[] ranBlk = new byte[msgLength];
			random.nextBytes(ranBlk);
			return ranBlk;
		} catch (NoSuchAlgorithmException e) {
			ASMLog.error.println(logPrefix + ".generateRandom() caught " + e);
		}

		return null;
	}

}
