/*
 * Reads string values from Android string resources whose names are derived from the key by
 * hashing. It falls back to the given default whenever the name cannot be built or the resource is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ResourceStringProvider implements StringProvider {
    public final Context context;
    public final String resourcePackage;

    /**
     *  sha-256算法
     *
     * @param input 原串
     * @return sha-256 算法后的字节数组
     * @throws NoSuchAlgorithmException 异常
     */
    public static byte[] sha256(byte[] input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest(input);
    }

    /**
     * 根据name构造res name
     *
     * @param name 名字
     * @return 资源名
     */
    public static String buildResourceName(String name) {
        try {
            // The name is "agc_" plus the hex of the SHA-256 of the key's UTF-8 bytes. The 32
            // digest bytes give 64 lowercase hex characters, 68 characters in all. Any failure
            // yields an empty string, which getString treats as not found.
            return "agc_" + ConvertUtils.bytes2HexString(sha256(name.getBytes("UTF-8")), false);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public ResourceStringProvider(Context context, String resourcePackage) {
        this.context = context;
        this.resourcePackage = resourcePackage;
    }

    @Override
    public String getString(String key, String defaultValue) {
        String resourceName = buildResourceName(key);

        if (TextUtils.isEmpty(resourceName)) {
            return defaultValue;
        }
        int res = context.getResources().getIdentifier(resourceName, "string", resourcePackage);
        // getIdentifier returns 0 when no string resource with that name exists in the given
        // package.
        if (res == 0) {
            return defaultValue;
        }
        try {
            return context.getResources().getString(res);
        } catch (Resources.NotFoundException ex) {
            return defaultValue;
        }
    }
}
