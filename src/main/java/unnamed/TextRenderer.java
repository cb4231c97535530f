package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

    // Draws s in the current font with a 1 px outline, top-left at x, y
    public static void drawText(Graphics g, String s, int x, int y, int textColor, int outlineColor) {
        g.setColor(outlineColor);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (dx != 0 || dy != 0) {
                    g.drawString(s, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        g.setColor(textColor);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
