package de.melvario.enchantmenu.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Creeper.class)
public interface CreeperAccessor {

    /**
     * Exposes Creeper's private powered-flag data key so charge() can set it; Mixin replaces the
     * throwing body.
     */
    @Accessor("DATA_IS_POWERED")
    static EntityDataAccessor<Boolean> enchantmenu$getPoweredData() {
        throw new AssertionError();
    }
}
