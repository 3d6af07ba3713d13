/*
 * Encrypts and decrypts strings with password-based PBEWithMD5AndDES, using a fixed password, the
 * shared salt and 19 iterations, and carries the ciphertext as Base64 text. Each call derives the
 * key anew and reinitialises a static cipher, so decrypt recovers only text that encrypt produced
 * with the same password, salt and iteration count.
 */
package com.jalmevio.surveys.utility;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class Encryption {

    static int iterationCount = 19;
    /**
     * Both cipher fields are static and replaced on every call rather than reused.
     */
    static Cipher ecipher;
    // 8-byte salt for PBEWithMD5AndDES
    private static byte[] salt = {
            0, 0, 0, 0,
            0, 0, 0, 0
    };
    private static Cipher dcipher;

    public static String encrypt(String toEncrypt) throws NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException, InvalidKeySpecException, InvalidAlgorithmParameterException, UnsupportedEncodingException {

        String password = "PLACEHOLDER_PASSWORD";

        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);

        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
        SecretKey key = skf.generateSecret(keySpec);

        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);
        // The cipher is looked up by the key's own algorithm name, so cipher and key always match.
        ecipher = Cipher.getInstance(key.getAlgorithm());

        ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);

        byte[] utf8 = toEncrypt.getBytes("UTF-8");
        byte[] enc = ecipher.doFinal(utf8);
        // Base64.DEFAULT inserts line breaks in long output; decrypt decodes with the same flag,
        // which accepts them.
        return Base64.encodeToString(enc, Base64.DEFAULT);

    }


    public static String decrypt(String dec) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, UnsupportedEncodingException, InvalidKeySpecException {

        String password = "PLACEHOLDER_PASSWORD";
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
        SecretKey key = skf.generateSecret(keySpec);
        PBEParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);

        dcipher = Cipher.getInstance(key.getAlgorithm());

        dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        byte[] dec64 = Base64.decode(dec, Base64.DEFAULT);
        // Input that is not valid ciphertext for this key typically fails here with
        // BadPaddingException or IllegalBlockSizeException.
        byte[] utf8 = dcipher.doFinal(dec64);
        return new String(utf8, "UTF-8");

    }


}
