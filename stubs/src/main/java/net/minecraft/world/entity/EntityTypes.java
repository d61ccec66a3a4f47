/* Stand-in for Minecraft's EntityTypes, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.arrow.ThrownTrident;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;

public final class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", new EntityType<>(LightningBolt::new, 0, 0));
    public static final EntityType<Arrow> ARROW = register("arrow", new EntityType<>(Arrow::new, 0.5f, 0.5f));
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", new EntityType<>(ThrownTrident::new, 0.5f, 0.5f));
    public static final EntityType<Snowball> SNOWBALL = register("snowball", new EntityType<>(Snowball::new, 0.25f, 0.25f));
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new, 0.25f, 0.25f));
    public static final EntityType<Creeper> CREEPER = register("creeper", new EntityType<>(Creeper::new, 0.6f, 1.7f));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", new EntityType<>(Zombie::new, 0.6f, 1.95f));
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", new EntityType<>(ArmorStand::new, 0.5f, 1.975f));
    /** Players are made by the server and the client, never by this type. */
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>((type, level) -> null, 0.6f, 1.8f));

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
