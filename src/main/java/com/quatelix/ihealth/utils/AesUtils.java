/*
 * Encrypts and decrypts strings with AES in CBC mode with no padding, using the bytes of the key
 * string as both the key and the IV. encrypt produces Base64 text that decrypt takes back. Neither
 * method throws: any failure is logged and the method returns null.
 */
package com.quatelix.ihealth.utils;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	public static String encrypt(String cleartext, String aesKey){
		String encryptStr = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();
			byte[] dataBytes = cleartext.getBytes();
			int plaintextLength = dataBytes.length;
			// 补零到块大小的整数倍
			if (plaintextLength % blockSize != 0) {
				// Zero-fills up to the next whole block. With 20 bytes and a 16-byte block the
				// length becomes 20 + (16 - 4) = 32, and the new array's extra bytes stay zero.
				plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
			}
			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
			SecretKeySpec keyspec = new SecretKeySpec(aesKey.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(aesKey.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
			byte[] encrypted = cipher.doFinal(plaintext);
			encryptStr = Base64.encodeToString(encrypted, Base64.DEFAULT);//输出字符
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptStr;
	}
	public static String decrypt(String cleartext, String aesKey) {
		try {
			byte[] encrypted1 = Base64.decode(cleartext, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			SecretKeySpec keyspec = new SecretKeySpec(aesKey.getBytes(), "AES");
			IvParameterSpec ivspec = new IvParameterSpec(aesKey.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
			byte[] original = cipher.doFinal(encrypted1);
			// trim strips the trailing zero fill that encrypt added, because trim drops chars at
			// or below a space. It also strips any leading or trailing whitespace the original
			// text had.
			cleartext = new String(original).trim();
		} catch (Exception e) {
			Log.e("AES解密异常", "加密字符串"+cleartext,e);
			return null;
		}
		return cleartext;
	}
}
