/*
 * Encrypts and decrypts short texts with RSA, PKCS#1 v1.5 padding and a Base64-encoded X.509
 * public key. Every public method catches any exception and returns null, so callers must check
 * the result for null.
 */
package com.dratavex.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
	private static final String ALGORITHM_RSA = "RSA";
	


	private static PublicKey generatePublicKey(String algorithm, String key) throws NoSuchAlgorithmException, Exception {
		// Flag 0 is Base64.DEFAULT; the decoded bytes must form an X.509 SubjectPublicKeyInfo
		// structure, or generatePublic throws.
		byte[] keyBytes = Base64.decode(key, 0);
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		return keyFactory.generatePublic(x509KeySpec);
	}
	

	

	public static String encryptWithPublicKey(String publicKey, String clearText) {
		try {
			PublicKey pubKey = generatePublicKey(ALGORITHM_RSA, publicKey);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);

			// Encrypts as a single block, so the UTF-8 bytes must fit the key size minus 11 bytes
			// of padding, e.g. 117 bytes for a 1024-bit key; longer input returns null.
			byte[] cipherByte = cipher.doFinal(clearText.getBytes("UTF-8"));
			String dest = new String(Base64.encode(cipherByte, 0));
			return dest;
		} catch (Exception e) {
		}
		return null;
	}


	/**
	 * 使用公钥解密信息，参数为公钥的Base64字符串和密文
	 * 
	 * @param publicKey
	 * @param ciphertext
	 * @return 明文字符串
	 */
	public static String decryptWithPublicKey(String publicKey, String ciphertext) {
		try {
			// Key and ciphertext are decoded with CommonUtils.base64Decode, not
			// android.util.Base64.
			byte[] keyBytes = CommonUtils.base64Decode(publicKey);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(keySpec);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pubKey);
			byte[] decrypted = cipher.doFinal(CommonUtils.base64Decode(ciphertext));

			return new String(decrypted, "utf-8");
		} catch (Exception e) {
		}
		return null;
	}


	/**
	 * 使用公钥分块解密信息，每块128字节
	 * 
	 * @param publicKey
	 * @param ciphertext
	 * @return 明文字符串
	 */
	public static String decryptChunked(String publicKey, String ciphertext) {
		try {
			PublicKey pubKey = generatePublicKey(ALGORITHM_RSA, publicKey);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, pubKey);
            
			InputStream ins = new ByteArrayInputStream(Base64.decode(ciphertext, 0));
			ByteArrayOutputStream writer = new ByteArrayOutputStream();

			// The ciphertext is cut into 128-byte blocks, one RSA block each for a 1024-bit key,
			// and each block is decrypted separately; 256 bytes of ciphertext give two doFinal
			// calls whose plaintexts are joined.
			byte[] buf = new byte[128];
			int bufl;
			while ((bufl = ins.read(buf)) != -1) {
				byte[] block = null;
				// A short final read is copied into an exactly sized array, so doFinal never sees
				// stale bytes from the previous block.
				if (buf.length == bufl) {
					block = buf;
				} else {
					block = new byte[bufl];
					for (int i = 0; i < bufl; i++) {
						block[i] = buf[i];
					}
				}
				writer.write(cipher.doFinal(block));
			}
			return new String(writer.toByteArray(), "utf-8");
		} catch (Exception e) {
        	
		}
		return null;
	}


}
