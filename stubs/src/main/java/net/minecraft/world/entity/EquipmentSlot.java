/* Stand-in for Minecraft's EquipmentSlot, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
