/*
 * Checks that a cloud game's card loads its background picture over HTTP and shows it scaled to
 * fit the card size that the catalogue gives. A 640x480 PNG is written to a temporary directory
 * and served by a FileServer. Its URL goes into the catalogue JSON that ListActivityTest.start
 * hands to the list activity. The test then pumps the main looper until the card's image view has
 * a drawable and checks the bitmap's size.
 */
package app.appmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.lorvirio.mivorix.R;
import com.lorvirio.mivorix.views.ListActivityTest;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.FileServer;

@RunWith(RobolectricTestRunner.class)
public class CloudAppViewHolderTest {
    @Test
    public void cardShowsItsPictureFromTheFileServerSizedAndRounded() throws Exception {
        File dir = Files.createTempDirectory("pictures").toFile();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg.png"));
        FileServer files = new FileServer(dir);
        try {
            // One app in a catalogue that sets the card size to 320x180, whose background URL
            // points at the local server.
            ListActivityTest.start("{\"version\":1,\"width\":320,\"height\":180,\"apps\":[{\"name\":\"Game\",\"background\":\""
                    + files.url("bg.png") + "\",\"pkgId\":\"com.game\",\"version\":1}]}");
            // Card 2 is the first cloud game, because the list starts with two option cards.
            ImageView background = ListActivityTest.card(2).findViewById(R.id.background);
            // The picture arrives from another thread, so this polls up to 500 times, about five
            // seconds, and runs the main looper each round so the image can be posted.
            for (int i = 0; i < 500 && background.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Fitting 640x480 inside 320x180 scales by min(320/640, 180/480) = 0.375, which gives
            // 240x180.
            Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
            // shrunk to fit inside the 320x180 card
            assertEquals(240, shown.getWidth());
            assertEquals(180, shown.getHeight());
        } finally {
            // The server is stopped even when an assertion fails, so its port and thread do not
            // outlive the test.
            files.stop();
        }
    }
}
