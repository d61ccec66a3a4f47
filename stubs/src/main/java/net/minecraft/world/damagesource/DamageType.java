/* Stand-in for Minecraft's DamageType, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** A damage type with the damage type tags it is in. */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
