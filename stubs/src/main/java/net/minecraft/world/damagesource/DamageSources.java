/* Stand-in for Minecraft's DamageSources, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * These tags are fixed in code, whereas Minecraft loads damage types and their tags from data.
     */
    private static final DamageType FALL = new DamageType("fall", Set.of(DamageTypeTags.IS_FALL)),
            LIGHTNING = new DamageType("lightningBolt", Set.of(DamageTypeTags.IS_LIGHTNING)),
            EXPLOSION = new DamageType("explosion", Set.of(DamageTypeTags.IS_EXPLOSION)),
            ARROW = new DamageType("arrow", Set.of(DamageTypeTags.IS_PROJECTILE)),
            TRIDENT = new DamageType("trident", Set.of(DamageTypeTags.IS_PROJECTILE)),
            THROWN = new DamageType("thrown", Set.of(DamageTypeTags.IS_PROJECTILE)),
            PLAYER_ATTACK = new DamageType("player", Set.of());

    public DamageSource fall() { return new DamageSource(FALL, null, null); }
    public DamageSource lightningBolt() { return new DamageSource(LIGHTNING, null, null); }
    /**
     * This is always the plain explosion type, even with both entities given, where Minecraft
     * switches to a player explosion type.
     */
    public DamageSource explosion(Entity direct, Entity causing) { return new DamageSource(EXPLOSION, direct, causing); }
    public DamageSource arrow(Entity arrow, Entity owner) { return new DamageSource(ARROW, arrow, owner); }
    public DamageSource trident(Entity trident, Entity owner) { return new DamageSource(TRIDENT, trident, owner); }
    public DamageSource thrown(Entity projectile, Entity owner) { return new DamageSource(THROWN, projectile, owner); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER_ATTACK, player, player); }
}
