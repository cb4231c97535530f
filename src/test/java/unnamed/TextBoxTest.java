/*
 * Starts a headless emulator once so that fonts and images work. It checks that TextBox wraps
 * words while carrying style and icon tags across lines, and checks drawing by counting pixel
 * colours on a black image. It also checks an item's name colour, paging with UP, DOWN and FIRE,
 * and the marquee's scroll and restart.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextBoxTest {

    static Font font;

    @BeforeClass
    public static void startEmulator() {
        org.microemu.app.Headless.main(new String[0]);
        font = Font.getDefaultFont();
    }

    /**
     * Each line is a Vector of elements. Only its String elements are joined, so tags drop out of
     * the result.
     */
    private static String text(TextBox box, int line) {
        StringBuffer sb = new StringBuffer();
        Vector elements = (Vector) box.lines.elementAt(line);
        for (int i = 0; i < elements.size(); i++) {
            if (elements.elementAt(i) instanceof String) {
                sb.append(elements.elementAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * The cast relies on each line starting with its style tag.
     */
    private static TextTag firstTag(TextBox box, int line) {
        return (TextTag) ((Vector) box.lines.elementAt(line)).elementAt(0);
    }

    // Draws the box at 2, 2 on black and returns the pixels, RGB only
    private static int[] draw(TextBox box, int width, int height) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        // restoreClip uses the stored size, so it is set to this image's size.
        InputState.setScreenSize(width, height);
        box.draw(g, 2, 2);
        int[] pixels = new int[width * height];
        image.getRGB(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Masking off alpha lets pixels be compared as plain 0xRRGGBB.
            pixels[i] &= 0xFFFFFF;
        }
        return pixels;
    }

    private static int count(int[] pixels, int color, int width, int fromX, int toX) {
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            // i % width is the pixel's column, and a pixel counts when that column is in [fromX,
            // toX).
            if (pixels[i] == color && i % width >= fromX && i % width < toX) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void wrapsWordsAndCarriesStyleTagsIconsAndBreaks() {
        TextBox box = new TextBox("{fc=FF0000}aaa bbb ccc\na{b c}", font.stringWidth("aaa bbb"), 3, font, 20);
        assertEquals(3, box.lines.size());
        assertEquals("aaa bbb", text(box, 0));
        assertEquals("ccc", text(box, 1));
        assertEquals("a{b c}", text(box, 2));
        assertEquals(0xFF0000, firstTag(box, 1).textColor);
        assertEquals(0xFF0000, firstTag(box, 2).textColor);

        // An icon pushed onto the next line still has the red style tag before it.
        TextBox wrappedIcon = new TextBox("{fc=FF0000}aaa {img=2}", font.stringWidth("aaa"), 2, font, 20);
        assertEquals(0xFF0000, firstTag(wrappedIcon, 1).textColor);

        TextBox icon = new TextBox("{img=2}x", 100, 1, font, 20);
        // An icon takes 18 px of width in the content.
        assertEquals(18 + font.stringWidth("x"), icon.contentWidth);
        // Element 0 is the style tag and element 1 is the icon.
        assertEquals(2, ((TextTag) ((Vector) icon.lines.elementAt(0)).elementAt(1)).imageIndex);
    }

    @Test
    public void drawsOutlinedTextIconsClippedAndCentred() {
        int[] colours = draw(new TextBox("{fc=FF0000,bc=0000FF}WW", 40, 1, font, 20), 60, 30);
        assertTrue(count(colours, 0xFF0000, 60, 0, 60) > 0);
        assertTrue(count(colours, 0x0000FF, 60, 0, 60) > 0);

        // Cell 0 is magenta and cell 1 is green, so img=1 must show only green.
        Image strip = Image.createImage(32, 16);
        Graphics cells = strip.getGraphics();
        cells.setColor(0xFF00FF);
        cells.fillRect(0, 0, 16, 16);
        cells.setColor(0x00FF00);
        cells.fillRect(16, 0, 16, 16);
        int[] icon = draw(new TextBox("{img=1} W", 60, 1, font, 20, new ImageDrawer(strip)), 60, 30);
        // The icon ends at the line's bottom, so the box's top cuts what stands above the line
        assertEquals(16 * font.getHeight(), count(icon, 0x00FF00, 60, 3, 19));
        // No magenta means the clip kept cell 0 out.
        assertEquals(0, count(icon, 0xFF00FF, 60, 0, 60));
        // The text after an icon at a line's start keeps the line's style: white, not black.
        assertTrue(count(icon, 0xFFFFFF, 60, 19, 60) > 0);

        // Ten W's overflow the 20 px box. Columns 24 to 99 must stay black, 76 × 30 = 2280 pixels,
        // so nothing is drawn past the box and its outline.
        int[] clipped = draw(new TextBox("WWWWWWWWWW", 20, 1, font, 20), 100, 30);
        assertTrue(count(clipped, 0xFFFFFF, 100, 0, 24) > 0);
        assertEquals(76 * 30, count(clipped, 0, 100, 24, 100));

        TextBox title = new TextBox("W", 100, 1, font, 20);
        assertTrue(count(draw(title, 110, 30), 0xFFFFFF, 110, 0, 10) > 0);
        title.centerContent();
        // The extra -1 leaves room for the 1 px outline: with a W 8 px wide, left = 2 + 46 - 1 =
        // 47.
        int left = 2 + (100 - font.stringWidth("W")) / 2 - 1;
        int[] centred = draw(title, 110, 30);
        assertEquals(0, count(centred, 0xFFFFFF, 110, 0, left));
        assertTrue(count(centred, 0xFFFFFF, 110, left, 110) > 0);
    }

    @Test
    public void describedNameDrawsInItsItemColour() {
        Equip poison = new Equip(ItemTemplates.items[3]);
        int[] pixels = draw(new TextBox(poison.describe(), 100, 1, font, 20), 110, 30);
        assertTrue(count(pixels, TextTag.parse("fc=s3").textColor, 110, 0, 110) > 0);
        assertEquals(0, count(pixels, 0xFFFFFF, 110, 0, 110));
    }

    @Test
    public void pagesWithTheKeys() {
        // Five one-character lines with 2 visible give pages starting at 0, 2 and 4.
        TextBox box = new TextBox("1\n2\n3\n4\n5", 50, 2, font, 20);
        InputState.press(Canvas.DOWN);
        box.handleInput();
        assertEquals(2, box.scrollIndex);
        InputState.press(Canvas.FIRE);
        // FIRE pages like DOWN and uses up the select press, which the next assert confirms.
        box.handleInput();
        assertEquals(4, box.scrollIndex);
        assertFalse(InputState.isSelectPressed(false));
        InputState.press(Canvas.DOWN);
        box.handleInput();
        assertEquals(4, box.scrollIndex);
        assertTrue(box.wrapped);

        InputState.press(Canvas.UP);
        box.handleInput();
        assertEquals(2, box.scrollIndex);
        assertFalse(box.wrapped);
        // No new press is fed, but UP still acts, because InputState keeps the last action and
        // clears only a select press.
        box.handleInput();
        box.handleInput();
        assertEquals(0, box.scrollIndex);
        assertTrue(box.atScrollEnd);
    }

    @Test
    public void marqueeMovesUpAndRestartsFromTheBottom() {
        int lineHeight = font.getHeight();
        // Each advance moves the offset up by the step of 5. When the three lines have passed,
        // wrapped is set and the offset restarts at lineHeight, below the box. With lineHeight 16,
        // that takes (48 + 4) / 5 = 10 steps.
        TextBox marquee = new TextBox("a\nb\nc", 50, lineHeight, 5, 0, font);
        assertTrue(marquee.scrollable);
        int steps = 0;
        while (!marquee.wrapped) {
            marquee.advanceMarquee();
            steps++;
            assertEquals(marquee.wrapped ? lineHeight : -5 * steps, marquee.scrollOffset);
        }
        assertEquals((3 * lineHeight + 4) / 5, steps);

        // One line fits the box, so it is not scrollable and advancing leaves the offset at 0.
        TextBox fits = new TextBox("a", 50, lineHeight, 5, 7, font);
        fits.advanceMarquee();
        assertFalse(fits.scrollable);
        assertEquals(0, fits.scrollOffset);
    }
}
