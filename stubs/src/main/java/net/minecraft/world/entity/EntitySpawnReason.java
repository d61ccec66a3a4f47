/* Stand-in for Minecraft's EntitySpawnReason, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity;

public enum EntitySpawnReason { TRIGGERED }
