/*
 * encrypt and encode give the same lower-case MD5 hex of the UTF-8 bytes. getCheckSum hashes the
 * three strings joined in that order, so swapping the arguments gives a different digest.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

/** The password digest the server receives (MD5, hex), and the SMS service's CheckSum header. */
public final class CheckSumUtils {
    private CheckSumUtils() {
    }

    public static String encrypt(String value) {
        // Lower-cased, so the digest has one case whatever case the helper returns.
        return EncryptUtils.encryptMD5ToString(value.getBytes(StandardCharsets.UTF_8)).toLowerCase();
    }

    public static String encode(String value) {
        return encrypt(value);
    }

    /** SHA1 of appSecret + nonce + curTime, in lower-case hex. */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return EncryptUtils.encryptSHA1ToString((appSecret + nonce + curTime).getBytes(StandardCharsets.UTF_8)).toLowerCase();
    }
}
