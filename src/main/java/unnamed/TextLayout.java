/*
 * Breaks a string into the lines of a TextBox. Static fields hold the box, font, width limit, line
 * being built and active style for the length of one layout call. Text is read as words, runs of
 * spaces and tabs, newlines and brace tags. Tags that TextTag.parse accepts become style or image
 * entries, and anything else is text. Words join the current line until the next one would pass
 * the limit, then the line is committed to box.lines. Because this state is static, layout calls
 * must not overlap.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextLayout {

    private static TextBox box;
    private static Font font;
    private static int limit;
    private static int lineWidth;
    private static Vector line;
    private static TextTag style;
    /**
     * Set only by added text or images, so a line holding only style tags is dropped on commit.
     */
    private static boolean lineHasContent;

    private static void resetLine() {
        line = new Vector();
        lineWidth = 0;
        lineHasContent = false;
    }

    // Every line starts with the style that was active when it began
    private static void ensureStyle() {
        if (line.isEmpty()) {
            line.addElement(new TextTag(style));
        }
    }

    /**
     * contentWidth keeps the widest line seen, which TextBox.centerContent uses. An empty string
     * still marks the line as having content, which the end of layout relies on.
     */
    private static void addText(String s) {
        if (s == null) return;
        ensureStyle();
        line.addElement(s);
        lineWidth += font.stringWidth(s);
        if (lineWidth > box.contentWidth) {
            box.contentWidth = lineWidth;
        }
        lineHasContent = true;
    }

    /**
     * Only non-image tags become the carried style that later lines start with.
     */
    private static void addStyle(TextTag tag) {
        if (tag == null) return;
        line.addElement(tag);
        if (!tag.isImage()) {
            style = tag;
        }
    }

    /**
     * Images wrap like words: one that would pass the limit starts a new line, unless the line is
     * empty. Example: with limit 100 and lineWidth 90, an image 18 wide gives 108, so the line is
     * committed first.
     */
    private static void addImage(TextTag tag) {
        if (tag == null) return;
        int width = TextBox.getImageWidth();
        if (lineWidth > 0 && lineWidth + width > limit) {
            commit();
        }
        ensureStyle();
        line.addElement(tag);
        lineWidth += width;
        if (lineWidth > box.contentWidth) {
            box.contentWidth = lineWidth;
        }
        lineHasContent = true;
    }

    /**
     * Lines without content are dropped, so two newlines in a row add no blank line.
     */
    private static void commit() {
        if (lineHasContent) {
            box.lines.addElement(line);
        }
        resetLine();
    }

    private static String spaces(int count) {
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < count; n++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    // Splits text into wrapped lines of strings, style tags and images
    public static void layout(TextBox target, String text, int maxWidth, Font f) {
        box = target;
        font = f;
        limit = maxWidth;
        box.font = f;
        box.lines.removeAllElements();
        box.contentWidth = 0;
        // This default style gives the first line a style tag even when the text has no tags.
        style = new TextTag(-1, 0);
        resetLine();
        if (text == null) {
            text = "";
        }
        int pos = 0;
        // Counts spaces and tabs since the last word. They are written only before a word or tag
        // on the same line, so leading spaces on a line are dropped.
        int pending = 0;
        int len = text.length();
        while (pos < len) {
            char c = text.charAt(pos);
            if (c == '\r') {
                pos++;
                continue;
            }
            if (c == '\n') {
                pending = 0;
                commit();
                pos++;
                continue;
            }
            if (c == '{') {
                int end = text.indexOf('}', pos + 1);
                // With no closing brace, end is -1 and the brace falls through to be read as text;
                // the same happens when parse rejects the tag.
                if (end > pos) {
                    TextTag tag = TextTag.parse(text.substring(pos + 1, end));
                    if (tag != null) {
                        if (pending > 0 && lineWidth > 0) {
                            addText(spaces(pending));
                            pending = 0;
                        }
                        if (tag.isImage()) {
                            addImage(tag);
                        } else {
                            addStyle(tag);
                        }
                        pos = end + 1;
                        continue;
                    }
                }
            }
            if (c == ' ' || c == '\t') {
                pending++;
                pos++;
                continue;
            }
            int start = pos;
            while (pos < len) {
                c = text.charAt(pos);
                // a '{' that does not start a valid tag is kept as literal text
                if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || (c == '{' && pos > start)) {
                    break;
                }
                pos++;
            }
            String word = text.substring(start, pos);
            String token;
            // Pending spaces are joined to the word so they count toward its width. If the word
            // then wraps, the new line gets the bare word.
            if (pending > 0 && lineWidth > 0) {
                token = new StringBuffer().append(spaces(pending)).append(word).toString();
            } else {
                token = word;
            }
            pending = 0;
            int wordWidth = font.stringWidth(token);
            // A word wider than the limit on an empty line is placed whole and never split.
            // Example: with limit 100, lineWidth 80 and a token 30 wide, 110 > 100 wraps.
            if (lineWidth > 0 && lineWidth + wordWidth > limit) {
                commit();
                token = word;
            }
            addText(token);
        }
        commit();
        if (box.lines.isEmpty()) {
            resetLine();
            addText("");
            commit();
        }
        // Clears the static references so the box and font are not held after layout returns.
        box = null;
        font = null;
        line = null;
        style = null;
    }
}
