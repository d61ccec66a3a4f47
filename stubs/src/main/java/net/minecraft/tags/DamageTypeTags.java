/* Stand-in for Minecraft's DamageTypeTags, written to run Enchant Menu here; not the real class. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FALL = create("is_fall"), IS_LIGHTNING = create("is_lightning"),
            IS_EXPLOSION = create("is_explosion"), IS_PROJECTILE = create("is_projectile");

    private static TagKey<DamageType> create(String name) {
        return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
