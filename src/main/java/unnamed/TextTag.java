package unnamed;

/**
 * One {...} tag of a text: {fc=X,bc=Y} sets the text and outline colours, {default} goes back to
 * white text with a black outline, {img=N} is icon N.
 */
public final class TextTag {

    // Item colours s0 to s5, chosen by Equip.bonusType: none, burn, freeze, poison, power strike, drain
    private static final int[] ITEM_COLORS = {0xFFFFFF, 0xFF6020, 0x40C0FF, 0x40E040, 0xFFD000, 0xE040E0};

    public int textColor;
    public int outlineColor;
    public int imageIndex = -1;

    public TextTag(int textColor, int outlineColor) {
        this.textColor = textColor;
        this.outlineColor = outlineColor;
    }

    public TextTag(TextTag tag) {
        textColor = tag.textColor;
        outlineColor = tag.outlineColor;
        imageIndex = tag.imageIndex;
    }

    public final boolean isImage() {
        return imageIndex >= 0;
    }

    /**
     * Parses what stands between the braces. Returns null where it is no tag.
     */
    public static TextTag parse(String s) {
        TextTag tag = new TextTag(-1, 0);
        if (s.equals("default")) {
            return tag;
        }
        try {
            if (s.startsWith("img=")) {
                tag.imageIndex = Integer.parseInt(s.substring(4));
                return tag.isImage() ? tag : null;
            }
            int start = 0;
            while (start <= s.length()) {
                int end = s.indexOf(',', start);
                if (end < 0) {
                    end = s.length();
                }
                String part = s.substring(start, end);
                if (part.startsWith("fc=")) {
                    tag.textColor = parseColor(part.substring(3));
                } else if (part.startsWith("bc=")) {
                    tag.outlineColor = parseColor(part.substring(3));
                } else {
                    return null;
                }
                start = end + 1;
            }
            return tag;
        } catch (Exception ex) {
            return null;
        }
    }

    private static int parseColor(String value) {
        if (value.startsWith("s")) {
            return ITEM_COLORS[Integer.parseInt(value.substring(1))];
        }
        return Integer.parseInt(value, 16);
    }
}
