/* Stand-in for Minecraft's GuiGraphicsExtractor, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Paints straight into an ARGB image (colours are ARGB, blended over what is there), so a drawn screen can be saved and looked at. */
public class GuiGraphicsExtractor {
    private static final String CODES = "0123456789abcdef";
    private static final int[] CODE_RGB = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static Boolean glyphs;

    private final BufferedImage image;
    private final Graphics2D g;
    private final Deque<Rectangle> scissor = new ArrayDeque<>();
    private List<Component> tooltip = List.of();
    private int tooltipX, tooltipY;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(AWT_FONT);
    }

    /** Host: the painted frame. */
    public BufferedImage image() {
        return image;
    }

    /** Host: the tooltip lines set during this frame (empty if none). */
    public List<Component> tooltip() {
        return tooltip;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }

    /** Fades from top to bottom colour, row by row. */
    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        int x = Math.min(x1, x2), y = Math.min(y1, y2), w = Math.abs(x2 - x1), h = Math.abs(y2 - y1);
        for (int row = 0; row < h; row++) {
            float t = h == 1 ? 0 : row / (float) (h - 1);
            int c = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int a = top >>> shift & 0xFF, b = bottom >>> shift & 0xFF;
                c |= Math.round(a + (b - a) * t) << shift;
            }
            g.setColor(new Color(c, true));
            g.fillRect(x, y + row, w, 1);
        }
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        text(font, text.text(), x, y, color, shadow);
    }

    /** Text whose top left is x, y; a "§x" code switches to that colour, any other code back to the given one. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (shadow) glyphs(text, x + 1, y + 1, color, true);
        glyphs(text, x, y, color, false);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color);
    }

    private void glyphs(String text, int x, int y, int color, boolean shadow) {
        int c = color;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\u00A7') {
                int code = i + 1 < text.length() ? CODES.indexOf(text.charAt(++i)) : -1;
                c = code < 0 ? color : color & 0xFF000000 | CODE_RGB[code];
                continue;
            }
            g.setColor(new Color(shadow ? c & 0xFF000000 | (c & 0xFCFCFC) >> 2 : c, true));
            if (ch != ' ' && glyphsWork()) g.drawString(String.valueOf(ch), x, y + 7);
            else if (ch != ' ') g.fillRect(x, y + 1, Font.ADVANCE - 2, 6);
            x += Font.ADVANCE;
        }
    }

    /** The system may have no fonts at all; then each character is painted as a small block. */
    private static boolean glyphsWork() {
        if (glyphs == null) {
            try {
                new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB).createGraphics().drawString("A", 0, 7);
                glyphs = true;
            } catch (Throwable t) {
                glyphs = false;
            }
        }
        return glyphs;
    }

    /** An item as a framed square in a colour taken from its name, with the count when above one. */
    public void item(ItemStack stack, int x, int y) {
        int rgb = Color.HSBtoRGB((stack.getHoverName().getString().hashCode() & 0xFF) / 255f, 0.55f, 0.9f);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (rgb & 0xFCFCFC) >> 2);
        fill(x + 2, y + 2, x + 14, y + 14, rgb);
        if (stack.getCount() > 1) {
            String count = Integer.toString(stack.getCount());
            text(null, count, x + 17 - count.length() * Font.ADVANCE, y + 9, 0xFFFFFFFF, true);
        }
    }

    /** Host: moves where what follows is drawn (a screen's pose translation). */
    public void translate(int dx, int dy) {
        g.translate(dx, dy);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle area = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        scissor.push(scissor.isEmpty() ? area : area.intersection(scissor.peek()));
        g.setClip(scissor.peek());
    }

    public void disableScissor() {
        scissor.pop();
        g.setClip(scissor.peek());
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        setComponentTooltipForNextFrame(font, List.of(text), x, y);
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = lines;
        tooltipX = x;
        tooltipY = y;
    }

    /** Host: the frame's last step, the tooltip box beside the mouse, kept inside the image. */
    public void drawTooltip(Font font) {
        if (tooltip.isEmpty()) return;
        g.setClip(null);
        int w = tooltip.stream().mapToInt(font::width).max().orElse(0), h = tooltip.size() * 10 - 2;
        int x = Math.max(4, Math.min(tooltipX + 12, image.getWidth() - w - 4));
        int y = Math.max(4, Math.min(tooltipY - 12, image.getHeight() - h - 4));
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        fillGradient(x - 2, y - 2, x + w + 2, y + h + 2, 0x805000FF, 0x8028007F);
        fill(x - 1, y - 1, x + w + 1, y + h + 1, 0xF0100010);
        for (int i = 0; i < tooltip.size(); i++) text(font, tooltip.get(i), x, y + i * 10, 0xFFFFFFFF);
    }
}
