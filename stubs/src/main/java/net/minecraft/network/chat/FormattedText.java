/* Stand-in for Minecraft's FormattedText, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
