/*
 * Computes MD5 digests as hex strings, from a byte array or by streaming a file. The byte-array
 * form and the File form give 32 lowercase digits with leading zeros kept; the path form goes
 * through BigInteger and so drops them. Failures come back as null from the first two and as an
 * empty string from the path form.
 */
package com.nordatra.base.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String encode(byte[] data) {
		return encode(data, false);
    }
	
	public static String encode(byte[] data, boolean short16Digit) {
		try {
			char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
			MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
			byte[] digest = md.digest();
			char strDigest[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				int byte0 = digest[i];
				// >>> binds tighter than &, and byte0 is sign-extended, so the mask matters: byte
				// -1 gives (0xFFFFFFFF >>> 4) & 0xf = 15, which is 'f'.
				strDigest[k++] = hex[byte0 >>> 4 & 0xf];
				strDigest[k++] = hex[byte0 & 0xf];
			}
			String md5 = new String(strDigest);
	    	if (short16Digit) {
	    		// Keeps the middle 16 of the 32 hex digits, indexes 8 to 23.
	    		return md5.substring(8, 24);
	    	} else {
	    		return md5;
	    	}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
    }


	public static String getFileMD5(File file) {
		try {
			MessageDigest md5Digest = MessageDigest.getInstance("MD5");
			FileInputStream fis = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int numRead = 0;
			try {
				while ((numRead = fis.read(buffer)) != -1) {
					md5Digest.update(buffer, 0, numRead);
				}
			} finally {
				fis.close();
			}
			// byteArrayToHex emits uppercase, so this lowercases the result to match encode.
			return byteArrayToHex(md5Digest.digest()).toLowerCase();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String byteArrayToHex(byte[] a) {
		StringBuilder sb = new StringBuilder(a.length * 2);
		char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		for (byte b : a) {
			sb.append(hexChars[(b & 0xF0) >>> 4]);
			sb.append(hexChars[b & 0x0F]);
		}
		return sb.toString();
	}

	public static String getFileMD5(String strFilePath) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			InputStream fis = new FileInputStream(strFilePath);
			byte[] buffer = new byte[4096];
			int bytesRead = 0;
			try {
				while ((bytesRead = fis.read(buffer)) > 0) {
					md5.update(buffer, 0, bytesRead);
				}
			} finally {
				fis.close();
			}
			byte[] rawBytes = md5.digest();
			// Signum 1 keeps the value non-negative, but leading zero nibbles vanish: a digest
			// starting 0x0a yields 31 digits.
			return new BigInteger(1, rawBytes).toString(16);
		} catch (Exception e) {
			return "";
		}
	}

}
