/*
 * Checks TextTag.parse on hex colour pairs in either letter case, on sN item colours, on the
 * default tag and on image tags. It also checks that each malformed input gives null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextTagTest {

    @Test
    public void parsesColourDefaultAndImageTags() {
        TextTag colours = TextTag.parse("fc=FF0000,bc=00ff00");
        assertEquals(0xFF0000, colours.textColor);
        assertEquals(0x00FF00, colours.outlineColor);
        assertFalse(colours.isImage());

        TextTag item = TextTag.parse("fc=s3,bc=0");
        assertEquals(TextTag.parse("fc=s3").textColor, item.textColor);
        assertTrue(item.textColor != TextTag.parse("fc=s0").textColor);
        assertEquals(0, item.outlineColor);

        TextTag reset = TextTag.parse("default");
        // The default tag carries the -1 text colour and the 0 outline that parse starts every tag
        // with.
        assertEquals(-1, reset.textColor);
        assertEquals(0, reset.outlineColor);
        assertFalse(reset.isImage());

        TextTag image = TextTag.parse("img=4");
        assertTrue(image.isImage());
        assertEquals(4, image.imageIndex);
    }

    @Test
    public void whatIsNoTagGivesNull() {
        // Each input fails its own way. "" and "hello" have no fc= or bc= part, "fc=zz" fails hex
        // parsing, and "fc=s6" is past the six item colours. The trailing comma and ",x=1" give
        // parts that are not fc= or bc=. "img=" has no number, "img=-1" is no image index, and the
        // match on "default" is case-sensitive.
        String[] noTags = {"", "hello", "fc=zz", "fc=s6", "fc=FF0000,x=1", "fc=FF0000,", "img=", "img=-1", "Default"};
        for (int i = 0; i < noTags.length; i++) {
            assertNull(noTags[i], TextTag.parse(noTags[i]));
        }
    }
}
