package de.melvario.enchantmenu.mixin;

import de.melvario.enchantmenu.projectile.EnchantedProjectile;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_9239;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9239.class)
public abstract class WindChargeSourceMixin {
    /** Carries the used stack from the start of use() to the entity spawn inside it. */
    @Unique
    private static final ThreadLocal<class_1799> enchantmenu$thrown = new ThreadLocal<>();

    /**
     * Captured at HEAD, before use() can change the held stack. Null means no enchantments, so the
     * spawned entity then gets no source.
     */
    @Inject(method = "method_7836", at = @At("HEAD"))
    private void enchantmenu$remember(class_1937 level, class_1657 player, class_1268 hand,
                                      CallbackInfoReturnable<?> cir) {
        class_1799 stack = player.method_5998(hand);
        enchantmenu$thrown.set(
                !stack.method_7960() && !class_1890.method_57532(stack).method_57543()
                        ? stack.method_46651(1) : null);
    }

    /**
     * This hook changes the argument of the spawn call inside use(). It runs on the same thread as
     * the HEAD hook, so the ThreadLocal still holds this use's stack.
     */
    @ModifyArg(method = "method_7836",
               at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1937;method_8649(Lnet/minecraft/class_1297;)Z"))
    private class_1297 enchantmenu$apply(class_1297 entity) {
        class_1799 stack = enchantmenu$thrown.get();
        if (stack != null && entity instanceof EnchantedProjectile p)
            p.enchantmenu$setSourceStack(stack);
        // Cleared after each spawn. Every use() sets it again at HEAD, so an old stack cannot
        // reach a later spawn.
        enchantmenu$thrown.remove();
        return entity;
    }
}
