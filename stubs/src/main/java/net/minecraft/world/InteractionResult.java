/* Stand-in for Minecraft's InteractionResult, written to run Enchant Menu here; not the real class. */
package net.minecraft.world;

public enum InteractionResult { SUCCESS, PASS }
