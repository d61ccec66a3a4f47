/* Stand-in for Minecraft's SoundSource, written to run Enchant Menu here; not the real class. */
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
