package de.melvario.enchantmenu.projectile;

import net.minecraft.world.item.ItemStack;

/** State stored on projectiles via mixin. */
public interface EnchantedProjectile {

    /**
     * Starts as ItemStack.EMPTY; sourceItemOf still treats null as empty.
     */
    ItemStack enchantmenu$getSourceStack();

    void enchantmenu$setSourceStack(ItemStack stack);

    /**
     * Once set, this flag is never cleared.
     */
    boolean enchantmenu$hasExploded();

    void enchantmenu$setExploded();

    /** True once the projectile has scattered (so it does not scatter again). */
    boolean enchantmenu$hasScattered();

    void enchantmenu$setScattered();

    /** Last tick the homing was applied – prevents steering twice in the same tick. */
    int enchantmenu$lastHomingTick();

    void enchantmenu$setLastHomingTick(int tick);
}
