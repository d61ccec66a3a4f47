/* Stand-in for Minecraft's Font, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** A fixed-pitch font: each shown character takes 6 px, the "§x" colour codes none. GuiGraphicsExtractor draws the same way. */
public class Font {
    static final int ADVANCE = 6;

    public int width(String text) {
        return text.replaceAll("\u00A7.?", "").length() * ADVANCE;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of text that fits in maxWidth. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        for (int i = 0, w = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00A7') i++;
            else if ((w += ADVANCE) > maxWidth) return text.substring(0, i);
        }
        return text;
    }

    /** Wraps at spaces into lines of at most maxWidth (a longer word gets a line of its own). */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = null;
        for (String word : text.getString().split(" ")) {
            if (line != null && width(line + " " + word) > maxWidth) {
                lines.add(new FormattedCharSequence(line));
                line = null;
            }
            line = line == null ? word : line + " " + word;
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
