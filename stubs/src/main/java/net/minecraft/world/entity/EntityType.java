/* Stand-in for Minecraft's EntityType, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width, height;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory; this.width = width; this.height = height;
    }

    public T create(Level level, EntitySpawnReason reason) { return factory.apply(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
}
