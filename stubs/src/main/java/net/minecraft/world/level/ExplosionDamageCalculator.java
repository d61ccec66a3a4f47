/* Stand-in for Minecraft's ExplosionDamageCalculator, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class ExplosionDamageCalculator {
    public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
        return true;
    }
}
