/*
 * Builds typefaces through the platform Font and FontFamily builders, reading resources and
 * content URIs directly with no temporary files. The provider and resource-family paths follow the
 * same pattern. Each font is built with its declared weight, slant and collection index. The first
 * font that builds seeds a FontFamily.Builder and the others are added to it. Fonts that fail with
 * an IOException are skipped. The requested style is then turned into a FontStyle for the
 * CustomFallbackBuilder, which picks the closest match within the family. The best-font search and
 * the stream loader inherited from BaseFontLoader always throw in this subclass, so callers must
 * take the family-based paths instead.
 */
package typeface;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import fontprovider.ProviderFonts.ProvidedFont;

import fontresources.FontResourceParser.FontFamilyEntry;

import java.io.IOException;
import java.io.InputStream;

public final class ModernFontLoader extends BaseFontLoader {
    @Override
    public Typeface createFromResourcesFontFile(
            Context context,
            Resources resources,
            int id,
            String path,
            int style
    ) {
        try {
            // The typeface takes the style stored in the font itself; the path and style arguments
            // are not consulted.
            final Font font = new Font.Builder(resources, id).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(font).build())
                    .setStyle(font.getStyle())
                    .build();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public ProvidedFont findBestFont(ProvidedFont[] fonts, int style) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontInfo(Context context, ProvidedFont[] fonts, int style) {
        // Stays null until a font opens, because FontFamily.Builder needs its first font in the
        // constructor.
        FontFamily.Builder familyBuilder = null;
        ContentResolver resolver = context.getContentResolver();

        for (ProvidedFont font : fonts) {
            // try-with-resources closes the descriptor once the Font has been built, and a null
            // descriptor just skips this entry.
            try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(font.uri, "r", null)) {
                if (descriptor != null) {
                    final var platformFont = new Font.Builder(descriptor)
                            .setWeight(font.weight)
                            .setSlant(font.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(font.ttcIndex)
                            .build();

                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(platformFont);
                    } else {
                        familyBuilder.addFont(platformFont);
                    }
                }
            } catch (IOException ignored) {
            }
        }
        // Null when no font could be opened or built, including an empty fonts array.
        if (familyBuilder == null) {
            return null;
        }
        // BOLD maps to weight 700 and ITALIC to italic slant, so style BOLD|ITALIC asks for
        // FontStyle(700, italic) and plain style asks for 400 upright.
        var fontStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);

        return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                .setStyle(fontStyle)
                .build();
    }

    @Override
    public Typeface createFromFontFamily(Context context,
            FontFamilyEntry family,
            Resources resources,
            int style) {
        FontFamily.Builder familyBuilder = null;
        // Mirrors createFromFontInfo, but each font comes from a resource id and also carries its
        // variation settings.
        for (var font : family.entries) {
            try {
                final var platformFont = new Font.Builder(resources, font.resourceId)
                        .setWeight(font.weight)
                        .setSlant(font.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                        .setTtcIndex(font.ttcIndex)
                        .setFontVariationSettings(font.variationSettings)
                        .build();

                if (familyBuilder == null) {
                    familyBuilder = new FontFamily.Builder(platformFont);
                } else {
                    familyBuilder.addFont(platformFont);
                }
            } catch (IOException ignored) {
            }
        }
        // Null when every entry failed or the family has no entries.
        if (familyBuilder == null) {
            return null;
        }

        final var fontStyle = new FontStyle((style & Typeface.BOLD) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & Typeface.ITALIC) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(familyBuilder.build())
                .setStyle(fontStyle)
                .build();
    }
}
