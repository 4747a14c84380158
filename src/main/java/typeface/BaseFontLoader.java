/*
 * Loads Android typefaces from raw resources or streams by copying them into a temporary cache
 * file, and picks the closest font in a set to a requested style. findBestMatch scores each font
 * through an Attributes adapter, so the same search works for any font type; FontEntryAttributes
 * is the adapter for ProvidedFont. Both file-based loaders rely on TypefaceCompatUtil to create
 * the cache file and fill it, and they return null rather than throw when any step fails.
 */
package typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import fontprovider.ProviderFonts.ProvidedFont;

import fontresources.FontResourceParser.FontFamilyEntry;

import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class BaseFontLoader {
    /**
     * Lower score wins: twice the weight distance plus one for a slant mismatch, so weight
     * outweighs slant. For example, with style BOLD the target is weight 700 upright; a 600
     * upright font scores 200 and a 700 italic font scores 1, so the italic one is chosen. Ties
     * keep the earlier font because the comparison is strict, and an empty array returns null.
     */
    public static <T> T findBestMatch(T[] fonts, int style, Attributes<T> attributes) {
        var targetWeight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        var targetItalic = (style & Typeface.ITALIC) != 0;
        T bestFont = null;
        var bestScore = Integer.MAX_VALUE;

        for (var font : fonts) {
            // Weight distance counts double; a slant mismatch adds one.
            final var score = Math.abs(attributes.getWeight(font) - targetWeight) * 2 +
                    (attributes.isItalic(font) == targetItalic ? 0 : 1);
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /**
     * Copies the resource into a fresh cache file and builds the typeface from that file's path;
     * path and style do not affect the result.
     */
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        final var tmpFile = TypefaceCompatUtil.createCacheFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException ignored) {
            return null;
        } finally {
            // Runs on every exit path, including success, after the typeface has been created, so
            // no cache file is left behind.
            tmpFile.delete();
        }
    }

    public ProvidedFont findBestFont(ProvidedFont[] fonts, int style) {
        return findBestMatch(fonts, style, new FontEntryAttributes());
    }

    /**
     * Same temp-file round trip as the resource loader, but the bytes come from the caller's
     * stream, which this method does not close.
     */
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        final var tmpFile = TypefaceCompatUtil.createCacheFile(context);
        if (tmpFile == null) {
            return null;
        }

        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, inputStream)) {
                return null;
            }
            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException ignored) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    public Typeface createFromFontInfo(Context context,
            ProvidedFont[] fonts,
            int style) {
        throw null;
    }

    public Typeface createFromFontFamily(Context context,
            FontFamilyEntry family, Resources resources, int style) {
        throw null;
    }

    /**
     * A ConcurrentHashMap, so threads can read and write entries without extra locking.
     */
    public ConcurrentHashMap<Long, FontFamilyEntry> cache = new ConcurrentHashMap<>();

    /**
     * Lets findBestMatch read weight and slant from any font type without depending on its fields.
     */
    public interface Attributes<T> {
        boolean isItalic(T attrs);
        int getWeight(T attrs);
    }

    public final static class FontEntryAttributes implements Attributes<ProvidedFont> {
        @Override
        public boolean isItalic(ProvidedFont attrs) {
            return attrs.italic;
        }

        @Override
        public int getWeight(ProvidedFont attrs) {
            return attrs.weight;
        }
    }
}
