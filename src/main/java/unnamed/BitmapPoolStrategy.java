/*
 * Contract for storing and reusing bitmaps keyed by width, height and config, with byte sizes; get
 * and removeLast may return null.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapPoolStrategy {
    void put(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    @Nullable
    Bitmap removeLast();

    String getBitmapKey(Bitmap bitmap);

    int getSizeInBytes(Bitmap bitmap);

    String getKey(int width, int height, Bitmap.Config config);
}
