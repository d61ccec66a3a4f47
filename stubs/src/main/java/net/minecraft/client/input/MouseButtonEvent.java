/* Stand-in for Minecraft's MouseButtonEvent, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.input;

/** A mouse button going down at a point in GUI coordinates; button 0 is the left one. */
public record MouseButtonEvent(double x, double y, int button) {}
