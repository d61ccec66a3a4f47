package de.melvario.enchantmenu.mixin;

import de.melvario.enchantmenu.projectile.EnchantedProjectile;

import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_3857;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3857.class)
public abstract class ThrowableSourceMixin {
    /**
     * Injected at TAIL, so this runs after the original method has handled the stack. Empty stacks
     * are skipped before their enchantments are read.
     */
    @Inject(method = "method_16940", at = @At("TAIL"))
    private void enchantmenu$rememberSource(class_1799 stack, CallbackInfo ci) {
        // Only stacks that carry enchantments are remembered as the source.
        if (!stack.method_7960() && !class_1890.method_57532(stack).method_57543())
            ((EnchantedProjectile) this).enchantmenu$setSourceStack(stack.method_46651(1));
    }
}
