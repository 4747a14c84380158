/*
 * Checks that ItemList keeps an unknown field it parsed, so that writing back, directly or through
 * toBuilder().build(), gives the same bytes.
 */
package protos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ItemListTest {
    // Two items (field 1, length-delimited), each holding a string field 1, then an unknown varint field 2.
    private static final byte[] WIRE = {10, 3, 10, 1, 'a', 10, 4, 10, 2, 'b', 'c', 16, 5};

    @Test
    public void parsesAndWritesBackTheSameBytes() throws Exception {
        ItemList list = (ItemList) ItemList.PARSER.parseFrom(WIRE);
        assertEquals(2, list.items.size());
        assertArrayEquals(new byte[] {10, 2, 'b', 'c'}, list.items.get(1).toByteArray());
        // The size counts the trailing unknown field too, so it equals the full 13-byte input.
        assertEquals(WIRE.length, list.getSerializedSize());
        assertArrayEquals(WIRE, list.toByteArray());
        assertArrayEquals(WIRE, list.toBuilder().build().toByteArray());
    }
}
