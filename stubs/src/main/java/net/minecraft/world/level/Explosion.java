/* Stand-in for Minecraft's Explosion, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 center, float radius) {
}
