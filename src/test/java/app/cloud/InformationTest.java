/*
 * Checks that a catalogue JSON string decodes into Information and CloudApp objects through
 * Information.json and InformationSerializer. Unknown keys are skipped and missing ones take
 * default values. The result is then encoded and decoded again to show the serializer reads its
 * own output.
 */
package app.cloud;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class InformationTest {
    @Test
    public void catalogueJsonDecodesIntoInformationIgnoringUnknownKeys() {
        // "promo" at the top level and "rating" in the first app are keys the model does not have.
        // Decoding must skip them and must not fail.
        String json = "{\"version\":3,\"background\":\"http://h/bg.png\",\"width\":320,\"height\":180,\"promo\":{\"x\":1},"
                + "\"apps\":[{\"name\":\"Game\",\"image\":\"http://h/i.png\",\"pkgId\":\"com.example.game\",\"version\":12,"
                + "\"apkLink\":\"http://h/g.apk\",\"obbName\":\"main.obb\",\"obbLink\":\"http://h/main.obb\","
                + "\"defaultMapText\":\"{}\",\"rating\":5},{\"pkgId\":\"com.example.other\"}],\"blacklist\":[\"com.bad\"]}";
        // The serializer's decode returns a general type, so the result is cast to Information.
        Information info = (Information) Information.json.decodeFromString(Information.InformationSerializer.instance, json);

        assertEquals(3, info.version);
        assertEquals("http://h/bg.png", info.background);
        assertEquals(320, info.width);
        assertEquals(180, info.height);
        assertEquals(Arrays.asList("com.bad"), info.blacklist);
        assertEquals(2, info.apps.size());
        CloudApp game = info.apps.get(0);
        // The first app has no "background" key, so that field decodes to an empty string, which
        // shows as the empty slot between the image and the package id.
        assertEquals("Game|http://h/i.png||com.example.game|12|http://h/g.apk|main.obb|http://h/main.obb|{}",
                game.name + "|" + game.image + "|" + game.background + "|" + game.pkgId + "|" + game.version + "|"
                        + game.apkLink + "|" + game.obbName + "|" + game.obbLink + "|" + game.defaultMapText);
        CloudApp other = info.apps.get(1);
        // The second app has only a pkgId. Its missing strings decode to "" and its version to 0.
        assertEquals("|com.example.other|0|", other.name + "|" + other.pkgId + "|" + other.version + "|" + other.obbName);

        // The round trip checks that encoding writes the fields back under names the decoder reads
        // again.
        Information back = (Information) Information.json.decodeFromString(Information.InformationSerializer.instance,
                Information.json.encodeToString(Information.InformationSerializer.instance, info));
        assertEquals(info.apps.get(0).apkLink, back.apps.get(0).apkLink);
        assertEquals(12, back.apps.get(0).version);
    }
}
