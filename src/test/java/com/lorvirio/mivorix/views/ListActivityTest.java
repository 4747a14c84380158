/*
 * Tests the game list: the state buttons on each card, adding and removing local games, the
 * catalogue's background and blacklist, and the option that opens the mapper. Static helpers,
 * which other test classes also use, install launchable packages in the shadow package manager,
 * store a local game in the default SharedPreferences, start ListActivity with catalogue JSON and
 * read cards from the static ListActivity.binding. setUp serves a 4x4 PNG and a 1000-byte APK,
 * stores and installs "com.local.game", and reports 1000 free blocks. Cards are read by index: two
 * option cards first, then the catalogue's games, then the stored local games.
 */
package com.lorvirio.mivorix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.cloud.LocalApp;
import com.lorvirio.mivorix.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import server.FileServer;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    FileServer files;
    LocalApp local;

    /** Installs a launchable package with the given version code. */
    public static void install(String pkg, long version) throws Exception {
        // The version code and a main activity with a launcher filter are registered, so the app
        // sees the package as installed and launchable.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(version);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Stores one local game, as a previous run would have. */
    public static LocalApp storeLocalGame(String pkg) {
        LocalApp local = new LocalApp();
        local.packageName = pkg;
        // commit writes before returning, so the activity finds the game as soon as it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("localApps", local.serialize()).commit();
        return local;
    }

    public static ListActivity start(String catalogue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("information", catalogue);
        // Each call starts a new activity, and ListActivity.binding then points at that activity's
        // list.
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    public static View card(int index) {
        return ListActivity.binding.list.getChildAt(index);
    }

    static void freeSpace(int blocks) {
        // External storage gets 1,000,000 blocks in all, with the given number both free and
        // available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, blocks, blocks);
    }

    @Before
    public void setUp() throws Exception {
        File dir = Files.createTempDirectory("files").toFile();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "bg.png"));
        Files.write(new File(dir, "game.apk").toPath(), new byte[1000]);
        files = new FileServer(dir);
        // The stored local game is also installed, so its card shows as a launchable game.
        local = storeLocalGame("com.local.game");
        install("com.local.game", 1);
        freeSpace(1000);
    }

    @After
    public void tearDown() {
        files.stop();
    }

    /**
     * Every game shares the served image and APK. The OBB link points at a file named obbName,
     * which is never served.
     */
    String game(String pkg, int version, String obbName) {
        return "{\"name\":\"" + pkg + "\",\"image\":\"" + files.url("bg.png") + "\",\"background\":\"" + files.url("bg.png")
                + "\",\"pkgId\":\"" + pkg + "\",\"version\":" + version + ",\"apkLink\":\"" + files.url("game.apk")
                + "\",\"obbName\":\"" + obbName + "\",\"obbLink\":\"" + files.url(obbName) + "\"}";
    }

    String catalogue(String... games) {
        return "{\"version\":1,\"width\":320,\"height\":180,\"apps\":[" + String.join(",", games) + "]}";
    }

    /** "L", "C" and "R" for the visible buttons of a card, then the centre icon's resource. */
    static String buttons(View card) {
        // The result holds the letters of the visible buttons in the order left, centre, right,
        // plus ":" and the centre icon's resource name when the centre button shows. For example,
        // "C:download" means only the centre button, with the download icon.
        String shown = "";
        for (int id : new int[]{R.id.BtnLft, R.id.BtnCntr, R.id.BtnRgt}) {
            if (card.findViewById(id).getVisibility() == View.VISIBLE) shown += id == R.id.BtnLft ? "L" : id == R.id.BtnCntr ? "C" : "R";
        }
        ImageView centre = card.findViewById(R.id.BtnCntr);
        if (shown.contains("C")) shown += ":" + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(centre.getDrawable()).getCreatedFromResId());
        return shown;
    }

    @Test
    public void cardsShowTheirStateButtons() throws Exception {
        install("com.game.ready", 3);
        install("com.game.old", 1);
        install("com.game.oldobb", 1);
        install("com.game.noobb", 3);
        // ready is installed at its catalogue version 3. fresh is not installed.
        start(catalogue(game("com.game.ready", 3, ""), game("com.game.fresh", 1, "")));
        // the two option cards, the two cloud games and the stored local game
        assertEquals(5, ListActivity.binding.list.getChildCount());
        // The option cards come first. Card 0 shows left and right, and card 1 shows only left.
        assertEquals("LR", buttons(card(0)));
        assertEquals("L", buttons(card(1)));
        // An installed, up-to-date game offers left and right instead of a centre action.
        assertEquals("LR", buttons(card(2)));
        assertEquals("C:download", buttons(card(3)));
        assertEquals("LR", buttons(card(4)));

        // installed but older than the catalogue: with and without its OBB; up to date without its OBB
        start(catalogue(game("com.game.old", 2, ""), game("com.game.oldobb", 2, "main.obb"), game("com.game.noobb", 3, "main.obb")));
        // Installed version 1 is below the catalogue's 2, so the card offers an update, and it
        // does so whether or not an OBB is named.
        assertEquals("C:update", buttons(card(2)));
        assertEquals("C:update", buttons(card(3)));
        // The version is current, but the named OBB is missing, so the card offers a download.
        assertEquals("C:download", buttons(card(4)));

        // no room: nothing to offer until clearing Downloads would make room
        freeSpace(0);
        start(catalogue(game("com.game.fresh", 1, "")));
        // With no free blocks, the uninstalled game shows no buttons.
        assertEquals("", buttons(card(2)));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "old.bin").toPath(), new byte[5000]);
        // reloadList recomputes the cards on the running activity, which now sees the 5000 bytes
        // in Downloads.
        ListActivity.Companion.reloadList();
        assertEquals("C:clean", buttons(card(2)));
    }

    @Test
    public void pickedAppIsAddedSelectedAndKept() throws Exception {
        install("com.picked.game", 1);
        start(catalogue());
        // Card 1's left button opens the picker of installed apps, whose items are pairs of a flag
        // and the ApplicationInfo.
        card(1).findViewById(R.id.BtnLft).performClick();
        ListView picker = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The picker's order is not fixed, so the position is found by package name.
        int position = 0;
        while (!"com.picked.game".equals(((kotlin.Pair<Boolean, ApplicationInfo>) picker.getItemAtPosition(position)).getSecond().packageName)) position++;
        picker.performItemClick(null, position, 0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The two option cards, the stored local game and the picked one.
        assertEquals(4, ListActivity.binding.list.getChildCount());
        assertEquals("com.picked.game", ((LocalApp) ListActivity.Companion.getApps().get(3)).packageName);
        // the list has moved to the new card
        shadowOf(Looper.getMainLooper()).idle();
        View list = ListActivity.binding.list;
        // After the looper runs, the list has scrolled right until the new card lies fully inside
        // the visible range.
        assertTrue(list.getScrollX() > 0 && card(3).getLeft() >= list.getScrollX() && card(3).getRight() <= list.getScrollX() + list.getWidth());

        // Restarting the activity still shows the picked game, so the pick was saved.
        start(catalogue());
        assertEquals(4, ListActivity.binding.list.getChildCount());
        assertEquals("com.picked.game", ((LocalApp) ListActivity.Companion.getApps().get(3)).packageName);
    }

    @Test
    public void catalogueBackgroundIsShownBehindTheCards() throws Exception {
        ListActivity list = start("{\"background\":\"" + files.url("bg.png") + "\",\"apps\":[]}");
        // The background loads from the server on another thread, so the test waits for the decor
        // view's background to become a bitmap.
        SplashActivityTest.waitFor(() -> list.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        // Width 4 matches the served 4x4 PNG.
        assertEquals(4, ((BitmapDrawable) list.getWindow().getDecorView().getBackground()).getBitmap().getWidth());
    }

    @Test
    public void pickerLeavesOutTheBlacklist() throws Exception {
        install("com.tools.banned", 1);
        install("com.tools.keep", 1);
        // The blacklist from the catalogue applies to the app picker.
        start("{\"blacklist\":[\"com.tools.banned\"],\"apps\":[]}");
        card(1).findViewById(R.id.BtnLft).performClick();
        ListView picker = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        List<String> offered = new ArrayList<>();
        // Every row is collected so the test can look for both packages.
        for (int i = 0; i < picker.getCount(); i++) {
            offered.add(((kotlin.Pair<Boolean, ApplicationInfo>) picker.getItemAtPosition(i)).getSecond().packageName);
        }
        assertTrue(offered.contains("com.tools.keep"));
        assertFalse(offered.contains("com.tools.banned"));
    }

    @Test
    public void removerRemovesTheLocalGame() {
        start(catalogue());
        // With an empty catalogue, card 2 is the stored local game.
        card(2).findViewById(R.id.BtnLft).performClick();
        // Item 3 of the game's options is "Remover".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // Only the two option cards remain, and a restart keeps it that way, so the removal was
        // saved.
        assertEquals(2, ListActivity.binding.list.getChildCount());
        start(catalogue());
        assertEquals(2, ListActivity.binding.list.getChildCount());
    }

    @Test
    public void optionOpensTheEditorForThatGame() {
        ListActivity list = start(catalogue());
        card(2).findViewById(R.id.BtnLft).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remover", options.getListView().getAdapter().getItem(3));
        // Item 1 of the game's options starts MapperActivity.
        shadowOf(options).clickOnItem(1);
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(MapperActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the local game's id in the "information" bundle.
        assertEquals(local.id, editor.getBundleExtra("information").getString("id"));
    }
}
