/* Stand-in for Minecraft's Packet, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.protocol;

/** A message for a packet listener of type T. */
public interface Packet<T> {
}
