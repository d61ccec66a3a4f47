/* Stand-in for Minecraft's Style, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.chat;

/** The text colour (RGB, or null for the default). */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) {
        return new Style(rgb);
    }
}
