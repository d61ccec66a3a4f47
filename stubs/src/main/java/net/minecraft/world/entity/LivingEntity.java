/* Stand-in for Minecraft's LivingEntity, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public float getMaxHealth() { return 20; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    /** Takes the damage and says whether any was taken: the dead take none. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        setHealth(health - amount);
        return true;
    }

    /** Landing after a fall of more than three blocks hurts with fall damage; landing ends the fall. */
    @Override
    public void setOnGround(boolean onGround) {
        if (onGround && fallDistance > 3 && level() instanceof ServerLevel sl)
            hurtServer(sl, sl.damageSources().fall(), (float) (fallDistance - 3));
        if (onGround) resetFallDistance();
        super.setOnGround(onGround);
    }

    public void jumpFromGround() {
        setDeltaMovement(getDeltaMovement().multiply(1, 0, 1).add(0, 0.42, 0));
        super.setOnGround(false);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.EMPTY; }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
}
