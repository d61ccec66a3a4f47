package de.melvario.enchantmenu.mixin;

import de.melvario.enchantmenu.projectile.ModEnchantments;
import de.melvario.enchantmenu.projectile.ProjectileEnchantments;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Damage hooks on the living entity being hurt: no fall damage after a double jump,
 * projectile damage modification and the post-hit effects (projectile, melee explosion, chain lightning).
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Returning false ends the hurt call, so a player inside the double-jump window takes no fall
     * damage.
     */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void enchantmenu$noFallAfterDoubleJump(ServerLevel level, DamageSource source, float amount,
                                                   CallbackInfoReturnable<Boolean> cir) {
        if (ModEnchantments.cancelFallDamage((LivingEntity) (Object) this, source)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * ordinal 0 selects the first float parameter, the damage amount, which is rewritten before
     * the method body uses it.
     */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float enchantmenu$projectileDamage(float amount, ServerLevel level, DamageSource source) {
        return ProjectileEnchantments.modifyDamage(level, (LivingEntity) (Object) this, source, amount);
    }

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void enchantmenu$projectileAfterHit(ServerLevel level, DamageSource source, float amount,
                                                CallbackInfoReturnable<Boolean> cir) {
        // Post-hit effects run only when hurtServer reports that damage was taken, so rejected
        // hits trigger nothing.
        if (cir.getReturnValueZ()) {
            ProjectileEnchantments.afterHit(level, (LivingEntity) (Object) this, source);
            ProjectileEnchantments.meleeExplosion(level, (LivingEntity) (Object) this, source);
            // chainLightning calls hurtServer on other entities with a lightning source, which it
            // rejects itself, so this hook does not recurse.
            ModEnchantments.chainLightning(level, (LivingEntity) (Object) this, source);
        }
    }
}
