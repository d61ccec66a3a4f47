/* Stand-in for Minecraft's KeyEvent, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.input;

/** A key going down, by its InputConstants code. */
public record KeyEvent(int key) {}
