/*
 * Starts the MIDlet in MicroEmulator's headless mode and waits up to ten seconds for the item
 * canvas to be shown. It then sends a DOWN key and checks that the item list moves by one full
 * page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMIDletTest {

    @Test
    public void startsInTheEmulatorAndPagesOnDown() throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", "unnamed.GameMIDlet"});
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Displayable current = display.getCurrent();
        // startApp runs on the emulator's thread, so the test polls 100 times at 100 ms.
        for (int i = 0; i < 100 && current == null; i++) {
            Thread.sleep(100);
            current = display.getCurrent();
        }
        assertTrue(current instanceof GameMIDlet.ItemCanvas);
        GameMIDlet.ItemCanvas canvas = (GameMIDlet.ItemCanvas) current;
        assertEquals(0, canvas.items.scrollIndex);

        display.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        for (int i = 0; i < 100 && canvas.items.scrollIndex == 0; i++) {
            Thread.sleep(100);
        }
        // DOWN pages by visibleLines, not by one line.
        assertEquals(canvas.items.visibleLines, canvas.items.scrollIndex);
    }
}
