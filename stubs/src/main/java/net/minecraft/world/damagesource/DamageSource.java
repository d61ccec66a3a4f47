/* Stand-in for Minecraft's DamageSource, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** causingEntity is who is to blame (getEntity), directEntity what struck (getDirectEntity). */
public record DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
    public boolean is(TagKey<DamageType> tag) { return type.tags().contains(tag); }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
}
