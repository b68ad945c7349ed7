/*
 * Turns Base64 key strings into RSA keys and uses them to encrypt or decrypt strings in fixed-size
 * blocks. encrypt splits the UTF-8 bytes into chunks of key bytes minus 11 and encrypts each chunk
 * with its own doFinal. It joins the results and Base64-encodes them without line breaks. decrypt
 * reverses this, splitting the decoded bytes into blocks of whole key size. Both block sizes come
 * from the key modulus, so the two sides only line up when the keys share a modulus size.
 */
package com.tortano.base.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA：X.509 公钥 / PKCS#8 私钥（Base64），RSA/ECB/PKCS1Padding 分段加解密，结果 Base64 不换行
 */
public final class Rsa {

    private static final String ALGORITHM = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** PKCS#1 v1.5 填充占用的字节 */
    private static final int PADDING_SIZE = 11;

    private Rsa() {
    }

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(bytes));
    }

    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance(ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }

    /**
     * 公钥加密，每段 密钥字节数 - 11（1024 位为 117）
     */
    public static String encrypt(String content, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] data = doFinalInBlocks(cipher, content.getBytes(StandardCharsets.UTF_8),
                getKeyBytes(publicKey) - PADDING_SIZE);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 私钥解密，每段 密钥字节数（1024 位为 128）
     */
    public static String decrypt(String content, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] data = doFinalInBlocks(cipher, Base64.decode(content, Base64.DEFAULT),
                getKeyBytes(privateKey));
        // A UTF-8 character split across two encryption chunks is joined again here, because all
        // decrypted blocks are concatenated before decoding.
        return new String(data, StandardCharsets.UTF_8);
    }

    private static int getKeyBytes(Key key) {
        // Rounds the bit length up to whole bytes. A 2048-bit modulus gives (2048+7)/8 = 256, so
        // encryption uses 245-byte chunks and decryption uses 256-byte blocks.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinalInBlocks(Cipher cipher, byte[] input, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For example, 300 input bytes with a block size of 117 give chunks of 117, 117 and 66
        // bytes. With a 1024-bit key each chunk becomes a 128-byte block, so the output is 384
        // bytes. Empty input skips the loop and yields an empty array.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
