/* Stand-in for Minecraft's CharacterEvent, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.input;

/** A character typed on the keyboard. */
public record CharacterEvent(int codepoint) {}
