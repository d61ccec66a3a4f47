package de.melvario.enchantmenu;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** One test's game: a fresh stand-in server (booted once per JVM) with a connected player at the origin looking along +z. */
public class TestGame {
    private static int joined;
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld();
    public final String name = "tester" + ++joined;
    public final ServerPlayer player = server.addPlayer(name);

    public TestGame() {
        ClientPlayNetworking.connect(player);
    }

    /** A game client joined to this server as one more player (whose ServerPlayer shares its UUID and inventory). */
    public Minecraft client() {
        return new Minecraft(server);
    }

    public Holder.Reference<Enchantment> holder(ResourceKey<Enchantment> key) {
        return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(key).orElseThrow();
    }

    /** count items enchanted with (key, level) pairs. */
    public ItemStack stack(Item item, int count, Object... enchantments) {
        ItemStack stack = new ItemStack(item, count);
        EnchantmentHelper.updateEnchantments(stack, m -> {
            for (int i = 0; i < enchantments.length; i += 2) m.set(holder((ResourceKey<Enchantment>) enchantments[i]), (int) enchantments[i + 1]);
        });
        return stack;
    }

    public int levelOf(ItemStack stack, ResourceKey<Enchantment> key) {
        return EnchantmentHelper.getItemEnchantmentLevel(holder(key), stack);
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.TRIGGERED);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public <T extends Entity> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    public Projectile fire(ItemStack bow, ItemStack ammo) {
        return fire(bow, ammo, 20);
    }

    /** Draws the bow in the main hand (slot 0) for drawTicks and lets go; ammo lies in slot 1. Returns the arrow. */
    public Projectile fire(ItemStack bow, ItemStack ammo, int drawTicks) {
        player.getInventory().setItem(0, bow);
        player.getInventory().setItem(1, ammo);
        assertTrue(((BowItem) bow.getItem()).releaseUsing(bow, level, player, BowItem.USE_DURATION - drawTicks));
        return (Projectile) level.getAllEntities().getLast();
    }

    /** Server ticks until done holds (at most 40). */
    public void tickUntil(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 40, "not reached in 40 ticks");
            server.tick();
        }
    }
}
