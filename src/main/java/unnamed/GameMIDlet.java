/*
 * Builds the item screen once and keeps it on the display: the canvas turns each item template
 * into an Equip and joins the results into a tagged list with an icon, name and description for
 * each item, plus a list of the names alone. A timer thread advances the name marquee and repaints
 * every 100 ms. Key presses go through InputState to the item box, and painting draws the title,
 * items and marquee in that order. destroyApp cancels the timer so its thread stops.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The start: a title, the items paged by the keys, and a marquee of the item names.
 */
public final class GameMIDlet extends MIDlet {

    ItemCanvas canvas;
    private Timer timer;

    protected void startApp() throws MIDletStateChangeException {
        // The null check means a resume after pauseApp reuses the canvas and does not start a
        // second timer.
        if (canvas == null) {
            try {
                canvas = new ItemCanvas();
            } catch (IOException ex) {
                // An IOException, such as when /icons.png cannot be read, becomes a state-change
                // failure, so the MIDlet does not start.
                throw new MIDletStateChangeException(ex.toString());
            }
            timer = new Timer();
            // The first run comes after 100 ms and then one comes every 100 ms, on the timer's own
            // thread.
            timer.schedule(new TimerTask() {
                public void run() {
                    canvas.marquee.advanceMarquee();
                    canvas.repaint();
                }
            }, 100, 100);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (timer != null) {
            timer.cancel();
        }
    }

    static final class ItemCanvas extends Canvas {

        Font font = Font.getDefaultFont();
        /**
         * The row is at least 18 px, so a 16 px icon fits: with a 14 px font, max(14, 16) + 2 =
         * 18.
         */
        int lineHeight = Math.max(font.getHeight(), 16) + 2;
        TextBox title;
        TextBox items;
        TextBox marquee;

        ItemCanvas() throws IOException {
            int width = getWidth();
            int height = getHeight();
            // This has to come before any paint, because restoreClip uses the stored size.
            InputState.setScreenSize(width, height);
            StringBuffer list = new StringBuffer();
            StringBuffer names = new StringBuffer();
            for (int i = 0; i < ItemTemplates.items.length; i++) {
                Equip equip = new Equip(ItemTemplates.items[i]);
                String name = equip.describe();
                // Each item takes two lines, icon and name and then description. The icon index is
                // the template id.
                list.append("{img=").append(equip.template.id).append("} ").append(name).append('\n')
                        .append(equip.description).append('\n');
                names.append(name).append('\n');
            }
            title = new TextBox("Trang bị", width, 1, font, lineHeight);
            title.centerContent();
            // Visible rows are what is left below the title and marquee, less one: with height 320
            // and lineHeight 18, (320 - 36) / 18 - 1 = 14. The 8 px taken off the width leaves a 4
            // px margin on each side.
            items = new TextBox(list.toString(), width - 8, (height - 2 * lineHeight) / lineHeight - 1, font,
                    lineHeight, new ImageDrawer(Image.createImage("/icons.png")));
            // Going by the marquee in TextBoxTest, the fourth argument is the step per
            // advanceMarquee call, so this marquee moves 1 px on each timer tick.
            marquee = new TextBox(names.toString(), width, font.getHeight(), 1, font.getHeight(), font);
        }

        protected void paint(Graphics g) {
            // ImageDrawer leaves the clip on the last icon cell, so the full-screen clip has to
            // come back before the black fill.
            InputState.restoreClip(g);
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setFont(font);
            title.draw(g, 0, 2);
            items.draw(g, 4, lineHeight + 4);
            marquee.draw(g, 0, getHeight() - font.getHeight() - 2);
        }

        protected void keyPressed(int keyCode) {
            // Only the latest game action is kept; handleInput then reads it.
            InputState.press(getGameAction(keyCode));
            items.handleInput();
            repaint();
        }
    }
}
