package com.chuanglan.shanyan_sdk.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the one-key login SDK's token cipher: the key and IV are the lowercase hex MD5 of
 * the secret (first and last 16 characters), the cipher AES/CBC/PKCS5Padding. The stand-in server
 * reads the token back with the same secret (OneKeyLoginManager.APP_KEY).
 */
public class CryptoUtils {

    public static String generateKeyIv(String secretKey) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(secretKey.getBytes("utf-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static byte[] encrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("utf-8"), "AES"),
                new IvParameterSpec(iv.getBytes("utf-8")));
        return cipher.doFinal(data);
    }
}
