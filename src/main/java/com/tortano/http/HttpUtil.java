/*
 * Wraps RSA encryption and decryption through the Rsa helper, using the key strings held in this
 * class. requestEncrypt encrypts with PUBLIC_KEY, and decryptByPrivateKey decrypts with
 * PRIVATE_KEY. Neither method throws. Any failure is logged and returned as an empty string, so
 * callers may get "" where they expected text.
 */
package com.tortano.http;

import com.tortano.base.utils.Rsa;

import java.security.PrivateKey;
import java.security.PublicKey;

import timber.log.Timber;

public class HttpUtil {

    private final static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    private final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDnA3aSX4wKyEgBXkZL0uASS0ejkULafAclMY2z3yIsJQNd2CG7Jj5erRUGb27C0JbnLwKUuCdVzbNNvhmSh8OO33aWXhdVnL8So6ffq3bHAAxUfq5eZJJB3mPM9GhxVu2e960YJXYiVCpDNFrUfpEsO0eSKg8zncc9UARDCHneKwIDAQAB";

    private final static String TEST_PRIVATE_KEY = "YOUR_TEST_PRIVATE_KEY";
    private final static String TEST_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYF+ALiupxKsQ/FZsQWUab6k2lu/5GkmIpfxv+o4zNFc+dwiHAzfaII2XgM4cSsMbP7UPqnYesFxaq66hnFp550VZ5/twXqGZbvuUksUb4pA1hKAw4dM1CBBnz4e7GT80+uIuG+Gmx+HqySnOpvN5uETPPS8rfAAnpqKh1pa5ttwIDAQAB";

    /**
     * Parses PUBLIC_KEY again on every call, then encrypts. RequestHeaderEncryptBean.getHeaders
     * uses this to fill the authorization-str header.
     */
    public static String requestEncrypt(String content) {
        String encryptContent;

        try {
            PublicKey publicKey = Rsa.getPublicKey(PUBLIC_KEY);
            encryptContent = Rsa.encrypt(content, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning "" instead of rethrowing means a failed encryption reaches the caller as a
            // blank value, not an exception.
            encryptContent = "";
            Timber.e("加密失败" + e.toString());
        }
        return encryptContent;
    }

    /**
     * Same shape as requestEncrypt but with PRIVATE_KEY. An exception from parsing the key or from
     * decrypting yields "".
     */
    public static String decryptByPrivateKey(String decryptContent) {
        String content;

        try {
            PrivateKey privateKey = Rsa.getPrivateKey(PRIVATE_KEY);
            content = Rsa.decrypt(decryptContent, privateKey);
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
            Timber.e("解密失败" + e.toString());
        }
        return content;
    }
}
