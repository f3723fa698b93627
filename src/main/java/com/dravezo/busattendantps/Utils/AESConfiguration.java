package com.dravezo.busattendantps.Utils;

import java.util.Arrays;

public class AESConfiguration {

    // first 16 bytes of the configured key are used as the AES-128 key
    public byte[] getEncKey() {
        return Arrays.copyOfRange(encKey.getBytes(), 0, 16);
    }

    private String encKey = "REPLACE_WITH_ENCRYPTION_KEY";
}
