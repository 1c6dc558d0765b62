/*
 * Wraps AesUtils.encrypt, always passing ApiUrls.PRIVATE_KEY as the key.
 */
package com.quatelix.ihealth.utils;

import com.quatelix.ihealth.api.ApiUrls;

/**
 * Encrypts the passwords sent to the server with the app's key.
 */
public class AesCrypto {

    public static String encrypt(String text) {
        return AesUtils.encrypt(text, ApiUrls.PRIVATE_KEY);
    }
}
