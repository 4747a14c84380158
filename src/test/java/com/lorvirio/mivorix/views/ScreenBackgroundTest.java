/*
 * Checks the backgrounds of two screens. The splash is built with the server property pointing at
 * a LoginServer already stopped, so no server answers, and its window background is matched by
 * resource id. The editor is then opened for an app whose "image" URL points at a FileServer
 * serving a large PNG from a temporary directory. The picture arrives later, so the test polls
 * until the anchor's background is a BitmapDrawable before checking its width.
 */
package com.lorvirio.mivorix.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.lorvirio.mivorix.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.FileServer;
import server.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenBackgroundTest {
    @Test
    public void splashAndEditorShowTheirBackgrounds() throws Exception {
        LoginServer down = new LoginServer(0);
        System.setProperty("mivorix.server", down.url());
        // Stopped just after its URL is read, so the address is well formed but nothing answers.
        down.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(R.drawable.background, shadowOf(splash.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        System.clearProperty("mivorix.server");

        // the editor of a cloud game shows the game's picture, served by the file server, behind the map
        File dir = Files.createTempDirectory("pictures").toFile();
        // 3840 x 2160 fits 1080 x 1920 only by width: the scale is 1080 / 3840 = 0.28125, giving a
        // height of 607.5.
        ImageIO.write(new BufferedImage(3840, 2160, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "game.png"));
        FileServer files = new FileServer(dir);
        try {
            ListActivityTest.start("{\"apps\":[{\"name\":\"Game\",\"image\":\"" + files.url("game.png") + "\",\"pkgId\":\"com.game\"}]}");
            Bundle information = new Bundle();
            information.putString("id", "com.game");
            MapperActivity editor = Robolectric.buildActivity(MapperActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MapperActivity.class).putExtra("information", information)).setup().get();
            SplashActivityTest.waitFor(() -> editor.getBinding().mapperAnchor.getBackground() instanceof BitmapDrawable);
            // shrunk to fit inside 1080 x 1920
            assertEquals(1080, ((BitmapDrawable) editor.getBinding().mapperAnchor.getBackground()).getBitmap().getWidth());
        } finally {
            // In finally so the server stops even when an assertion fails.
            files.stop();
        }
    }
}
