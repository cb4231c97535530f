/*
 * Holds text that TextLayout splits into lines and draws a window of those lines, either paging
 * through them on input or scrolling them as a marquee. Each line is a Vector of strings and
 * TextTag entries. drawLine walks that Vector, switching colors on style tags, drawing images
 * through the shared imageDrawer and advancing x by each piece's width. Paging moves scrollIndex
 * by whole pages of visibleLines, while the marquee moves scrollOffset by scrollSpeed pixels per
 * advanceMarquee call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBox {

    public int lineHeight;
    public int visibleLines = 1;
    public int scrollIndex;
    public int scrollOffset;
    public int scrollSpeed;
    public int boxWidth;
    public int boxHeight;
    private int tagIndex = 0;
    public int contentWidth;
    public boolean atScrollEnd;
    public boolean scrollable;
    public boolean wrapped;
    public int lineCount;
    public boolean visible;
    Font font;
    Vector lines = new Vector();
    /**
     * Static, so every TextBox shares the drawer most recently passed to the six-argument
     * constructor.
     */
    public static ImageDrawer imageDrawer;
    public TextTag currentTag;
    private int textColor;
    private int outlineColor;
    private int xOffset;

    /**
     * Only single-line boxes are centered. For boxWidth 120 and contentWidth 80 the shift is
     * (120-80)>>1 = 20 pixels.
     */
    public final void centerContent() {
        if (visibleLines <= 1) {
            xOffset = boxWidth - contentWidth >> 1;
        }
    }

    /**
     * boxHeight is fixed at visibleLines full lines. Layout fills lines, font and contentWidth.
     */
    public TextBox(String text, int width, int visibleLines, Font font, int lineHeight) {
        this.lineHeight = lineHeight;
        this.visibleLines = visibleLines;
        boxWidth = width;
        boxHeight = visibleLines * lineHeight;
        layoutText(text, width, font);
    }

    public TextBox(String text, int width, int visibleLines, Font font, int lineHeight, ImageDrawer drawer) {
        this(text, width, visibleLines, font, lineHeight);
        boxWidth = width;
        boxHeight = visibleLines * lineHeight;
        imageDrawer = drawer;
    }

    // Marquee box: scrolls vertically when the text is taller than the box
    public TextBox(String text, int width, int height, int scrollSpeed, int startOffset, Font font) {
        lineHeight = font.getHeight();
        layoutText(text, width, font);
        // visibleLines becomes the full line count, so draw renders every line and only
        // scrollOffset moves the text.
        visibleLines = lines.size();
        boxWidth = width;
        boxHeight = height;
        this.scrollSpeed = scrollSpeed;
        // Example: 5 lines of height 12 make 60 pixels, which is more than a 40-pixel box, so the
        // marquee starts at startOffset. Text that fits stays still at offset 0.
        if (lines.size() * lineHeight > height) {
            scrollable = true;
            scrollOffset = startOffset;
        }
    }

    private void layoutText(String text, int width, Font font) {
        TextLayout.layout(this, text, width, font);
    }

    /**
     * TextLayout wraps with this image width too.
     */
    static int getImageWidth() {
        return 18;
    }

    /**
     * drawLine places an image's top this many pixels above the bottom of the font height.
     */
    private static int getImageOffset() {
        return 16;
    }

    // Width of the character at index; an image tag counts as an image width
    private int charWidthAt(String text, int index) {
        switch (text.charAt(index)) {
            case '\n':
                return 0;
            case '{':
                tagIndex = text.indexOf('}', index);
                currentTag = TextTag.parse(text.substring(index + 1, tagIndex));
                if (currentTag == null) {
                    return font.charWidth('{');
                }
                if (currentTag.isImage()) {
                    return getImageWidth();
                }
                return 0;
            default:
                return font.charWidth(text.charAt(index));
        }
    }

    /**
     * Moves one page up and clamps at 0. Once reaching the top sets atScrollEnd, further calls do
     * nothing until scrollForward moves past the top again. Example: with visibleLines 3,
     * scrollIndex 3 goes to 0 and sets atScrollEnd.
     */
    private void scrollBack() {
        wrapped = false;
        if (atScrollEnd) return;
        if (scrollIndex > 0) {
            scrollIndex -= visibleLines;
        }
        if (scrollIndex <= 0) {
            scrollIndex = 0;
            atScrollEnd = true;
        } else {
            atScrollEnd = false;
        }
    }

    private static boolean exceedsLimit(int currentWidth, int charWidth, int maxWidth) {
        if (currentWidth + charWidth > maxWidth) {
            return true;
        }
        return false;
    }

    /**
     * Advances a page only if the next page's first line exists; otherwise scrollIndex stays and
     * wrapped is set. Example: with 7 lines and visibleLines 3, the index goes 0 to 3, then 3 to
     * 6, and then 9 is not below 7, so wrapped is set.
     */
    private void scrollForward() {
        wrapped = false;
        if (scrollIndex + visibleLines < lines.size()) {
            scrollIndex += visibleLines;
            if (scrollIndex <= 0) {
                atScrollEnd = true;
            } else {
                atScrollEnd = false;
            }
        } else {
            wrapped = true;
        }
    }

    /**
     * When the text has moved fully above the top, at or below minus the total text height, it
     * restarts from the bottom edge at boxHeight. wrapped is flagged for that one call only.
     * Example: 5 lines of 12 pixels wrap when scrollOffset reaches -60.
     */
    public final void advanceMarquee() {
        wrapped = false;
        if (scrollable) {
            scrollOffset -= scrollSpeed;
            if (scrollOffset <= -lines.size() * lineHeight) {
                scrollOffset = boxHeight;
                wrapped = true;
            }
        }
    }

    /**
     * Select pages forward like down, so pressing it on the last page sets wrapped.
     */
    public final void handleInput() {
        if (InputState.isUpPressed()) {
            scrollBack();
        } else if (InputState.isDownPressed() || InputState.isSelectPressed(true)) {
            scrollForward();
        }
    }

    /**
     * Colors are fields, so a color tag lasts until the next one. TextLayout starts every line
     * with a style tag, so each line sets its own colors before any text.
     */
    private void drawLine(Graphics g, int lineIndex, int x, int y) {
        Vector lineElements = (Vector) lines.elementAt(lineIndex);
        for (int i = 0; i < lineElements.size(); i++) {
            Object element = lineElements.elementAt(i);
            if (element instanceof TextTag) {
                TextTag tag = (TextTag) element;
                if (tag.isImage()) {
                    if (imageDrawer != null) {
                        imageDrawer.drawImage(g, tag.imageIndex, x + 1, (y + font.getHeight()) - getImageOffset());
                        InputState.restoreClip(g);
                        // x advances only when an image is drawn, so with no drawer set the
                        // following text closes the gap that layout reserved.
                        x += getImageWidth();
                    }
                } else {
                    textColor = tag.textColor;
                    outlineColor = tag.outlineColor;
                }
            } else {
                String seg = (String) element;
                TextRenderer.drawText(g, seg, x, y, textColor, outlineColor);
                x += font.stringWidth(seg);
            }
        }
    }

    /**
     * Clips to the box size plus one pixel on each axis. It then draws up to visibleLines lines
     * from scrollIndex, each lineHeight below the last, all shifted by scrollOffset, which
     * advanceMarquee changes.
     */
    public final void draw(Graphics g, int x, int y) {
        g.setClip(x, y, boxWidth + 1, boxHeight + 1);
        for (int i = 0; i < visibleLines; i++) {
            if (scrollIndex + i < lines.size()) {
                drawLine(g, scrollIndex + i, x + xOffset, y + scrollOffset);
                y += lineHeight;
            }
        }
    }

    /**
     * For a paged box this equals boxHeight. For a marquee box, where visibleLines is the line
     * count, it is the full text height.
     */
    public final int getContentHeight() {
        return lineHeight * visibleLines;
    }
}
