package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The keys pressed, fed by the Canvas from its game actions, and the screen size.
 */
public final class InputState {

    private static int gameAction;
    private static int screenWidth;
    private static int screenHeight;

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static void press(int action) {
        gameAction = action;
    }

    public static boolean isUpPressed() {
        return gameAction == Canvas.UP;
    }

    public static boolean isDownPressed() {
        return gameAction == Canvas.DOWN;
    }

    // With consume set, reading the press clears it.
    public static boolean isSelectPressed(boolean consume) {
        boolean pressed = gameAction == Canvas.FIRE;
        if (pressed && consume) {
            gameAction = 0;
        }
        return pressed;
    }

    public static void restoreClip(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
    }
}
