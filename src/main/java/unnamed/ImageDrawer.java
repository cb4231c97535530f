package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the icons, 16x16 cells side by side in one strip image.
 */
public final class ImageDrawer {

    private final Image strip;

    public ImageDrawer(Image strip) {
        this.strip = strip;
    }

    /**
     * The cell is drawn by clipping to it, so the caller restores the clip afterwards.
     */
    public final void drawImage(Graphics g, int index, int x, int y) {
        g.clipRect(x, y, 16, 16);
        g.drawImage(strip, x - index * 16, y, Graphics.TOP | Graphics.LEFT);
    }
}
