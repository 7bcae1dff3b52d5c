/*
 * Checks EncryptionUtil's helpers through round trips and by rebuilding their output with the JDK.
 * Password and verify values must decrypt back under their own keys. Signing must match an
 * HMAC-SHA256 computed here. decrypt must read what a Cipher built from the native key, IV and
 * transformation produces. Bad input gives null from decryptVerify and encodeWithKey, but an empty
 * string from decrypt.
 */
package com.nordatra.base.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptionUtilTest {

    @Test
    public void passwordsAndVerifyValuesRoundTripUnderTheirOwnKeys() {
        String pwd = "pässword&1";
        String encrypted = EncryptionUtil.nativeEncryptPassword(pwd);
        assertNotEquals(pwd, encrypted);
        assertEquals(pwd, EncryptionUtil.nativeDecryptPassword(encrypted));
        // The MQTT password the server hands out is "a&b&secret"; the client splits it after decrypting.
        String verify = EncryptionUtil.encryptVerify("user&1700000000&secret");
        assertEquals("user&1700000000&secret", EncryptionUtil.decryptVerify(verify));
        // A verify value fed to the password decryptor must not come back as its plain text, so
        // the two pairs of helpers cannot share one key.
        assertNotEquals("user&1700000000&secret", EncryptionUtil.nativeDecryptPassword(verify));
        assertNull(EncryptionUtil.decryptVerify("not base64!"));
    }

    @Test
    public void signIsHmacSha256OfTheJoinedArgsUnderTheIndexedKey() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("standin-sign-key-2".getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
        StringBuilder expected = new StringBuilder();
        // With the null skipped and no separator, the arguments REQ-1, null and NONCE-2 join to
        // REQ-1NONCE-2, which is the message signed here.
        for (byte b : mac.doFinal("REQ-1NONCE-2".getBytes(StandardCharsets.UTF_8))) {
            // Each of the 32 MAC bytes becomes two lowercase hex digits, so the expected signature
            // is 64 characters long.
            expected.append(String.format("%02x", b & 0xff));
        }
        assertEquals(expected.toString(), EncryptionUtil.encodeWithKey(2, "REQ-1", null, "NONCE-2"));
        assertNotEquals(expected.toString(), EncryptionUtil.encodeWithKey(3, "REQ-1", "NONCE-2"));
        // Index 4 is expected to give null rather than a signature.
        assertNull(EncryptionUtil.encodeWithKey(4, "REQ-1"));
    }

    @Test
    public void decryptUsesTheNativeKeyIvAndTransformation() throws Exception {
        Cipher cipher = Cipher.getInstance(EncryptionUtil.nativeRequestTransformation(0));
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(EncryptionUtil.nativeRequestDecryptKey().getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(EncryptionUtil.nativeRequestDecryptIV().getBytes()));
        String src = Base64.encodeToString(cipher.doFinal("hidden text".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("hidden text", EncryptionUtil.decrypt(src));
        // Input that is not valid Base64 gives an empty string here, where decryptVerify gives
        // null.
        assertEquals("", EncryptionUtil.decrypt("%%%"));
    }
}
