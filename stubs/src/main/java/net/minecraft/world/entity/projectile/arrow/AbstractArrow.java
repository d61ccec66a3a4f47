/* Stand-in for Minecraft's AbstractArrow, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Hurts what it hits by twice its speed, then goes; stops in a block it hits. */
public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup pickup = Pickup.DISALLOWED;
    private ItemStack pickupItemStack = ItemStack.EMPTY, firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** An arrow shot by owner from its eyes (owner null: placed at pos), carrying its pickup stack and the weapon. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level, LivingEntity owner, Vec3 pos, ItemStack pickup, ItemStack weapon) {
        this(type, level);
        setPos(owner != null ? owner.getEyePosition().add(0, -0.1, 0) : pos);
        setOwner(owner);
        if (owner instanceof Player) this.pickup = Pickup.ALLOWED;
        pickupItemStack = pickup.copy();
        firedFromWeapon = weapon == null ? null : weapon.copy();
    }

    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    /** Null for an arrow fired without a weapon, as from a dispenser. */
    public ItemStack getWeaponItem() { return firedFromWeapon; }

    protected DamageSource damageSource(Entity owner) {
        return level().damageSources().arrow(this, owner);
    }

    protected float hitDamage() {
        return (float) getDeltaMovement().length() * 2;
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (hit.getEntity() instanceof LivingEntity target && level() instanceof ServerLevel sl
                && target.hurtServer(sl, damageSource(getOwner() != null ? getOwner() : this), hitDamage())) discard();
        else setDeltaMovement(getDeltaMovement().scale(-0.1));
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        setDeltaMovement(Vec3.ZERO);
    }
}
