/* Stand-in for Minecraft's FormattedCharSequence, written to run Enchant Menu here; not the real class. */
package net.minecraft.util;

/** One laid-out line of text, as Font.split makes it ("§x" colour codes kept). */
public record FormattedCharSequence(String text) {}
