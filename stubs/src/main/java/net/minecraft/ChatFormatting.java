/* Stand-in for Minecraft's ChatFormatting, written to run Enchant Menu here; not the real class. */
package net.minecraft;

/** The text colours the mod names, with their RGB. */
public enum ChatFormatting {
    GRAY(0xAAAAAA), DARK_GRAY(0x555555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
