package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The password digest the server receives (MD5, hex), and the SMS service's CheckSum header. */
public final class CheckSumUtils {
    private CheckSumUtils() {
    }

    public static String encrypt(String value) {
        return digest("MD5", value);
    }

    public static String encode(String value) {
        return encrypt(value);
    }

    /** SHA1 of appSecret + nonce + curTime, in lower-case hex. */
    public static String getCheckSum(String appSecret, String nonce, String curTime) {
        return digest("SHA-1", appSecret + nonce + curTime);
    }

    private static String digest(String algorithm, String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
