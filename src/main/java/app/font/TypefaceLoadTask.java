/*
 * Loads a typeface for a font request and style through FontProvider. A successful typeface is
 * cached under the given key, and the full result is returned either way.
 */
package app.font;

import android.content.Context;
import android.provider.FontRequest;

import java.util.concurrent.Callable;

public final class TypefaceLoadTask implements Callable {
    public final Context context;
    public final FontRequest request;
    public final int style;
    public final String cacheKey;

    public TypefaceLoadTask(Context context, FontRequest request, int style, String cacheKey) {
        this.context = context;
        this.request = request;
        this.style = style;
        this.cacheKey = cacheKey;
    }

    @Override
    public final Object call() {
        FontProvider.FontResult result = FontProvider.loadFont(this.context, this.request, this.style);
        // A null typeface is never stored, so the cache only holds fonts that loaded.
        if (result.typeface != null) {
            FontProvider.typefaceCache.put(this.cacheKey, result.typeface);
        }
        return result;
    }
}
