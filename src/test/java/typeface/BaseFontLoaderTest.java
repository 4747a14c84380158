/*
 * Tests how BaseFontLoader picks the font closest to a Typeface style, and how it loads a font
 * from a stream. The font helper builds a ProvidedFont with only weight and italic set.
 */
package typeface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Typeface;

import fontprovider.ProviderFonts.ProvidedFont;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFontLoaderTest {
    private static ProvidedFont font(int weight, boolean italic) {
        ProvidedFont font = new ProvidedFont();
        font.weight = weight;
        font.italic = italic;
        return font;
    }

    @Test
    public void bestMatchWeighsWeightOverSlant() {
        ProvidedFont regular = font(400, false), boldItalic = font(700, true), bold = font(700, false);
        ProvidedFont otherRegular = font(400, false);
        BaseFontLoader loader = new BaseFontLoader();
        // Asked for BOLD among upright 400 and italic 700, the weight match wins even though the
        // slant is wrong.
        assertSame(boldItalic, loader.findBestFont(new ProvidedFont[] {regular, boldItalic}, Typeface.BOLD));
        // Once an upright 700 is present it wins, matching both weight and slant.
        assertSame(bold, loader.findBestFont(new ProvidedFont[] {regular, boldItalic, bold}, Typeface.BOLD));
        // Of two equal matches, the first in the array is returned.
        assertSame(regular, loader.findBestFont(new ProvidedFont[] {regular, otherRegular}, Typeface.NORMAL));
        // An empty array gives null rather than an exception.
        assertNull(loader.findBestFont(new ProvidedFont[0], Typeface.BOLD));
    }

    @Test
    public void loadsFontFileThroughCacheCopyAndRemovesTheCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (InputStream in = getClass().getResourceAsStream("/typeface/DejaVuSans-A.ttf")) {
            assertNotNull(new BaseFontLoader().createFromInputStream(context, in));
        }
        // Loading goes through a temporary copy in the cache directory, and no file whose name
        // starts with .font may remain once the call returns.
        assertArrayEquals(new String[0], context.getCacheDir().list((dir, name) -> name.startsWith(".font")));
    }
}
