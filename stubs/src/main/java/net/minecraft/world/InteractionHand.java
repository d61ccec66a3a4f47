/* Stand-in for Minecraft's InteractionHand, written to run Enchant Menu here; not the real class. */
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
