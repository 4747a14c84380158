/*
 * Fetches a font family from a provider and turns it into a styled typeface, reporting any failure
 * through FontResult's status. The pending-reply map and the cache are shared statics guarded by
 * LOCK, but loadFont itself touches neither of them.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads typefaces from a font provider. Replies waiting for a load are kept per cache key under
 * LOCK; loaded typefaces are cached by key.
 */
public final class FontProvider {
    public static final Object LOCK = new Object();
    public static final HashMap<String, ArrayList<AsyncCallbacks.Callback<FontResult>>> pendingReplies = new HashMap<>();
    /**
     * LruCache counts entries here, so at most 16 typefaces are kept and the least recently used
     * one is dropped first.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * Status 0 with a typeface on success; otherwise -1 provider not found, -2 wrong certificates,
     * 1 no font found, -3 the font could not be loaded.
     */
    public static FontResult loadFont(Context context, FontRequest request, int style) {
        FontsContract.FontFamilyResult family;
        try {
            // fetchFonts is synchronous and gets no cancellation signal, so the calling thread
            // waits for the provider to answer.
            family = FontsContract.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(null, FontsContract.FontRequestCallback.FAIL_REASON_PROVIDER_NOT_FOUND);
        }
        if (family.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            // Only wrong certificates keep their own code; every other non-OK status is reported
            // as a load error, -3.
            return new FontResult(null, family.getStatusCode() == FontsContract.FontFamilyResult.STATUS_WRONG_CERTIFICATES
                    ? FontsContract.FontRequestCallback.FAIL_REASON_WRONG_CERTIFICATES : FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
        // An OK answer that holds no fonts means the provider found nothing, which is reported as
        // 1.
        if (family.getFonts().length == 0) {
            return new FontResult(null, FontsContract.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        }
        Typeface typeface = FontsContract.buildTypeface(context, null, family.getFonts());
        // style is applied on top of the built typeface (for example Typeface.BOLD), and a null
        // typeface from buildTypeface becomes -3.
        return typeface == null ? new FontResult(null, FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR) : new FontResult(Typeface.create(typeface, style), 0);
    }

    public static final class FontResult {
        public final Typeface typeface;
        public final int status;

        public FontResult(Typeface typeface, int status) {
            this.typeface = typeface;
            this.status = status;
        }
    }
}
