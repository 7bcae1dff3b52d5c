// Stand-in for com.analysys.EncryptEnum (Analysys Ark analytics SDK, not served by any registry
// here): how uploaded data would be encrypted.
package com.analysys;

public enum EncryptEnum {
    AES
}
