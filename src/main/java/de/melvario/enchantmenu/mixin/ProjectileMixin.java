package de.melvario.enchantmenu.mixin;

import de.melvario.enchantmenu.projectile.EnchantedProjectile;
import de.melvario.enchantmenu.projectile.ModEnchantments;
import de.melvario.enchantmenu.projectile.ProjectileEnchantments;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Projectile.class)
public abstract class ProjectileMixin implements EnchantedProjectile {

    /**
     * Stays EMPTY unless the projectile was spawned from an enchanted stack or is a scatter child.
     */
    @Unique
    private ItemStack enchantmenu$sourceStack = ItemStack.EMPTY;
    @Unique
    private boolean enchantmenu$exploded = false;
    @Unique
    private boolean enchantmenu$scattered = false;

    /**
     * tickCount never equals -1, so the first tick always passes the once-per-tick homing guard.
     */
    @Unique
    private int enchantmenu$lastHomingTick = -1;

    @Override
    public boolean enchantmenu$hasScattered() {
        return enchantmenu$scattered;
    }

    @Override
    public void enchantmenu$setScattered() {
        this.enchantmenu$scattered = true;
    }

    @Override
    public int enchantmenu$lastHomingTick() {
        return enchantmenu$lastHomingTick;
    }

    @Override
    public void enchantmenu$setLastHomingTick(int tick) {
        this.enchantmenu$lastHomingTick = tick;
    }

    /**
     * Runs on both sides; searchingTick returns at once on the client.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void enchantmenu$searching(CallbackInfo ci) {
        ModEnchantments.searchingTick((Projectile) (Object) this);
    }

    @Override
    public boolean enchantmenu$hasExploded() {
        return enchantmenu$exploded;
    }

    @Override
    public void enchantmenu$setExploded() {
        this.enchantmenu$exploded = true;
    }

    @Override
    public ItemStack enchantmenu$getSourceStack() {
        return enchantmenu$sourceStack;
    }

    @Override
    public void enchantmenu$setSourceStack(ItemStack stack) {
        this.enchantmenu$sourceStack = stack;
    }

    @Inject(method = "onHit", at = @At("RETURN"))
    private void enchantmenu$scatterAndExplodeOnHit(HitResult hit, CallbackInfo ci) {
        Projectile self = (Projectile) (Object) this;
        // Client-side copies of the projectile do nothing on hit.
        if (!(self.level() instanceof ServerLevel level)) return;
        // The flag is set before scattering, so a projectile scatters at most once even if onHit
        // runs again.
        if (!enchantmenu$scattered) {
            enchantmenu$scattered = true;
            ModEnchantments.scatter(level, self, hit);
        }
        ProjectileEnchantments.explodeOnHit(level, self, hit);
    }

    @Inject(method = "spawnProjectile(Lnet/minecraft/world/entity/projectile/Projectile;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;Ljava/util/function/Consumer;)Lnet/minecraft/world/entity/projectile/Projectile;", at = @At("HEAD"))
    private static <T extends Projectile> void enchantmenu$rememberSource(T projectile, ServerLevel level,
                                                                          ItemStack stack, Consumer<T> shoot,
                                                                          CallbackInfoReturnable<T> cir) {
        // Arrows are skipped because sourceItemOf reads their pickup stack instead.
        if (projectile instanceof AbstractArrow) return;
        // Only enchanted stacks are stored, as a one-item copy, so the shooter's stack size does
        // not carry over.
        if (!stack.isEmpty() && !EnchantmentHelper.getEnchantmentsForCrafting(stack).isEmpty()) {
            ((EnchantedProjectile) projectile).enchantmenu$setSourceStack(stack.copyWithCount(1));
        }
    }
}
