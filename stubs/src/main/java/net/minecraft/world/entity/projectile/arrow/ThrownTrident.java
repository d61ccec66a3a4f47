/* Stand-in for Minecraft's ThrownTrident, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Hits for 8 with trident damage; its pickup stack and weapon are the thrown trident. */
public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(EntityType<ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity owner, ItemStack trident) {
        super(EntityTypes.TRIDENT, level, owner, null, trident, trident);
    }

    @Override
    protected float hitDamage() {
        return 8;
    }

    @Override
    protected DamageSource damageSource(Entity owner) {
        return level().damageSources().trident(this, owner);
    }
}
