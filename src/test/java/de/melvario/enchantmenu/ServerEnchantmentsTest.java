/*
 * Drives the mod's five enchantments and its projectile source tracking through a live game.
 * Payloads go out through ClientPlayNetworking, and a server tick follows each one before anything
 * is asserted. Bows, snowballs, tridents and direct damage produce the hits. The first group
 * checks each feature end to end, and the group after the rules marker checks branches and limits.
 * The player stands at the origin looking along +z, so most targets sit at positive z in the line
 * of fire. Tests that compare several setups build one TestGame per case, so nothing carries over
 * between cases.
 */
package de.melvario.enchantmenu;

import static de.melvario.enchantmenu.projectile.ModEnchantments.CHAIN_LIGHTNING;
import static de.melvario.enchantmenu.projectile.ModEnchantments.DOUBLE_JUMP;
import static de.melvario.enchantmenu.projectile.ModEnchantments.SCATTER;
import static de.melvario.enchantmenu.projectile.ModEnchantments.SEARCHING;
import static de.melvario.enchantmenu.projectile.ProjectileEnchantments.EXPLOSIVE;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.EquipmentSlot.FEET;
import static net.minecraft.world.entity.EquipmentSlot.MAINHAND;
import static net.minecraft.world.item.enchantment.Enchantments.CHANNELING;
import static net.minecraft.world.item.enchantment.Enchantments.FIRE_ASPECT;
import static net.minecraft.world.item.enchantment.Enchantments.FLAME;
import static net.minecraft.world.item.enchantment.Enchantments.KNOCKBACK;
import static net.minecraft.world.item.enchantment.Enchantments.POWER;
import static net.minecraft.world.item.enchantment.Enchantments.SHARPNESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.melvario.enchantmenu.mixin.CreeperAccessor;
import de.melvario.enchantmenu.network.DoubleJumpPayload;
import de.melvario.enchantmenu.network.SetEnchantmentPayload;
import de.melvario.enchantmenu.projectile.EnchantedProjectile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The enchantments on the server, driven through payloads, items, hits and server ticks; then their rules. */
class ServerEnchantmentsTest {
    /**
     * JUnit makes a new test instance for every test method by default, so each test starts from
     * its own TestGame with a fresh player.
     */
    final TestGame g = new TestGame();

    /**
     * The stack becomes the main-hand item and is thrown through Items.SNOWBALL.use, so its
     * enchantments are the ones the projectile records. The throw shrinks it by one, from 4 to 3
     * in projectilesRememberTheirEnchantedSource.
     */
    private void throwSnowball(ItemStack snowballs) {
        g.player.setItemSlot(MAINHAND, snowballs);
        Items.SNOWBALL.use(g.level, g.player, MAIN_HAND);
    }

    /**
     * Sends a SetEnchantmentPayload for the held item and ticks once, so the server has handled it
     * before the caller asserts. Level 0 removes the enchantment, as the next test checks.
     */
    private void send(Identifier enchantment, int level) {
        ClientPlayNetworking.send(new SetEnchantmentPayload(enchantment, level));
        g.server.tick();
    }

    /**
     * Hurts the target directly with a player-attack damage source instead of swinging, so the
     * test sets the exact amount. The weapon whose enchantments apply is whatever the player holds
     * in the main hand.
     */
    private void meleeHit(Zombie target, float damage) {
        target.hurtServer(g.level, g.level.damageSources().playerAttack(g.player), damage);
    }

    @Test
    void modLoads() {
        // Both payload types need server receivers, and a spawned snowball must carry the
        // EnchantedProjectile interface. The accessor's data key must also be the one
        // Creeper.isPowered reads.
        assertTrue(ServerPlayNetworking.getGlobalReceivers().containsAll(List.of(SetEnchantmentPayload.TYPE.id(), DoubleJumpPayload.TYPE.id())));
        assertInstanceOf(EnchantedProjectile.class, g.spawn(EntityTypes.SNOWBALL, 0, 0, 0));
        Creeper creeper = g.spawn(EntityTypes.CREEPER, 0, 0, 0);
        creeper.getEntityData().set(CreeperAccessor.enchantmenu$getPoweredData(), true);
        assertTrue(creeper.isPowered());
    }

    @Test
    void setEnchantmentPayloadSetsTheLevelOnTheHeldItem() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        g.player.setItemSlot(MAINHAND, sword);
        // Level 7 is stored as sent, although EXPLOSIVE's maximum is 5 (checked in
        // theFiveEnchantmentsExistForTheirItems), so the payload path does not clamp to the
        // maximum level.
        send(EXPLOSIVE.identifier(), 7);
        assertEquals(7, g.levelOf(sword, EXPLOSIVE));
        // Level 0 removes the entry rather than storing a zero, which leaves the sword with no
        // enchantments at all.
        send(EXPLOSIVE.identifier(), 0);
        assertTrue(EnchantmentHelper.getEnchantmentsForCrafting(sword).isEmpty());
    }

    @Test
    void doubleJumpPayloadNeedsTheBootsThenResetsTheFallAndPlaysTheSound() {
        // Without double_jump boots the payload changes nothing: the fall distance stays 4 and no
        // sound plays.
        g.player.fallDistance = 4;
        ClientPlayNetworking.send(DoubleJumpPayload.INSTANCE);
        g.server.tick();
        assertEquals(4, g.player.fallDistance);
        assertTrue(g.level.sounds.isEmpty());
        // With the boots the same payload resets the fall distance to 0 and plays the breeze jump
        // sound in the players category.
        g.player.setItemSlot(FEET, g.stack(Items.DIAMOND_BOOTS, 1, DOUBLE_JUMP, 1));
        ClientPlayNetworking.send(DoubleJumpPayload.INSTANCE);
        g.server.tick();
        assertEquals(0, g.player.fallDistance);
        assertEquals(List.of(SoundEvents.BREEZE_JUMP, SoundSource.PLAYERS), List.of(g.level.sounds.getFirst().sound(), g.level.sounds.getFirst().source()));
    }

    @Test
    void theFirstFallAfterADoubleJumpDoesNoDamage() {
        g.player.setItemSlot(FEET, g.stack(Items.DIAMOND_BOOTS, 1, DOUBLE_JUMP, 1));
        ClientPlayNetworking.send(DoubleJumpPayload.INSTANCE);
        g.server.tick();
        g.server.tick();
        // The first landing after the payload, from 8 blocks, costs no health.
        g.player.fallDistance = 8;
        g.player.setOnGround(true);
        assertEquals(20, g.player.getHealth());
        // Leaving the ground and landing again from 8 blocks now costs 5 health (20 to 15), so one
        // landing spends the protection.
        g.player.setOnGround(false);
        g.player.fallDistance = 8;
        g.player.setOnGround(true);
        assertEquals(15, g.player.getHealth(), "only once");
    }

    @Test
    void projectilesDealTheDamageBonusOfTheirSourceItem() {
        // The zombie stands 5 blocks ahead, on the player's line of sight along +z.
        Zombie zombie = g.spawn(EntityTypes.ZOMBIE, 0, 0, 5);
        // The sharpness sits on the arrows, not on the bow, and still counts.
        g.fire(new ItemStack(Items.BOW), g.stack(Items.ARROW, 8, SHARPNESS, 3));
        g.tickUntil(() -> zombie.getHealth() < 20);
        // 20, minus the full-draw arrow's 6, minus sharpness III's 2, leaves 12. That is also why
        // the next wait runs until health drops below 12.
        assertEquals(20 - 6 - 2, zombie.getHealth(), 1e-4, "speed 3 arrow: 6, sharpness III: +2");
        throwSnowball(g.stack(Items.SNOWBALL, 4, SHARPNESS, 3));
        g.tickUntil(() -> zombie.getHealth() < 12);
        // The snowball adds nothing of its own here, so only sharpness III's 2 lands, taking
        // health from 12 to 10.
        assertEquals(10, zombie.getHealth(), 1e-4, "snowball: 0 + 2");
    }

    @Test
    void projectileHitsSetOnFirePushAndStrike() {
        Zombie zombie = g.spawn(EntityTypes.ZOMBIE, 0, 0, 5);
        // One snowball carries four enchantments, so a single hit shows fire, knockback and
        // channeling each applying.
        throwSnowball(g.stack(Items.SNOWBALL, 1, FIRE_ASPECT, 2, FLAME, 1, KNOCKBACK, 2, CHANNELING, 1));
        g.tickUntil(() -> zombie.getRemainingFireTicks() > 0);
        assertEquals(8 * 20, zombie.getRemainingFireTicks(), "fire aspect II beats flame I");
        Vec3 push = zombie.getDeltaMovement();
        // Knockback II pushes 0.6 per level along the flight, giving 1.2 along +z with a fixed
        // lift of 0.1. The zombie must also be flagged by needsSync.
        assertEquals(0.6 * 2, push.z, 0.01);
        assertEquals(0.1, push.y, 1e-9);
        assertTrue(zombie.needsSync);
        // Channeling on a thrown projectile summons a real bolt, not a visual-only one, and the
        // bolt is credited to the thrower.
        LightningBolt bolt = g.all(LightningBolt.class).getFirst();
        assertSame(g.player, bolt.getCause());
        assertFalse(bolt.isVisualOnly());
    }

    @Test
    void explosiveArrowExplodesOnceAtItsHitSparingItsOwner() {
        Zombie zombie = g.spawn(EntityTypes.ZOMBIE, 0, 0, 5);
        Projectile arrow = g.fire(g.stack(Items.BOW, 1, EXPLOSIVE, 1), new ItemStack(Items.ARROW, 4));
        g.tickUntil(arrow::isRemoved);
        // Five extra ticks after the arrow is removed give a second explosion time to appear
        // before the count is checked.
        for (int i = 0; i < 5; i++) g.server.tick();
        Explosion explosion = g.level.explosions.getFirst();
        assertEquals(1, g.level.explosions.size());
        assertSame(arrow, explosion.source());
        assertEquals(4, explosion.radius());
        assertEquals(5 - 0.3 - 0.3, explosion.center().z, 0.01, "at the hit, not at the target");
        assertFalse(zombie.isAlive());
        assertEquals(20, g.player.getHealth());
    }

    @Test
    void chainLightningJumpsToTheNearestValidTargetsAndChargesCreepers() {
        // Positions along +z are: first 2, armor stand 3, bystander player 3.5, second 4, creeper
        // 6.5, far 20. The stand and the bystander are nearer to first than second is, so reaching
        // second proves they are not chain targets.
        Zombie first = g.spawn(EntityTypes.ZOMBIE, 0, 0, 2), second = g.spawn(EntityTypes.ZOMBIE, 0, 0, 4), far = g.spawn(EntityTypes.ZOMBIE, 0, 0, 20);
        Creeper creeper = g.spawn(EntityTypes.CREEPER, 0, 0, 6.5);
        ArmorStand stand = g.spawn(EntityTypes.ARMOR_STAND, 0, 0, 3);
        ServerPlayer bystander = g.server.addPlayer(g.name + "b");
        bystander.setPos(0, 0, 3.5);
        g.player.setItemSlot(MAINHAND, g.stack(Items.DIAMOND_SWORD, 1, CHAIN_LIGHTNING, 1));
        // first takes only the melee 5 and a visual bolt. The chain hits second for 6, then goes
        // on to the creeper instead of back to first, charging it without damage. The three visual
        // bolts match the three struck mobs, and far, 13.5 past the creeper, is never reached.
        meleeHit(first, 5);
        assertEquals(15, first.getHealth(), "the struck mob only gets a bolt to look at");
        assertEquals(20 - 6, second.getHealth(), "level 1: 6 lightning damage");
        assertTrue(creeper.isPowered(), "second jump: the creeper, not back to the first");
        assertEquals(List.of(20f, 20f, 20f, 20f), List.of(creeper.getHealth(), far.getHealth(), stand.getHealth(), bystander.getHealth()));
        assertEquals(3, g.all(LightningBolt.class).stream().filter(LightningBolt::isVisualOnly).count());
    }

    @Test
    void scatterThrowsChildrenOutOfTheHitFaceWithTheWeaponsEnchantments() {
        // Two solid blocks at z 6 form a wall across the arrow's path, so the arrow hits a block
        // face, not an entity.
        g.level.solidBlocks.addAll(List.of(new BlockPos(-1, 1, 6), new BlockPos(0, 1, 6)));
        Projectile arrow = g.fire(g.stack(Items.BOW, 1, SCATTER, 2, POWER, 3), g.stack(Items.ARROW, 1, FLAME, 1));
        g.tickUntil(() -> g.all(Arrow.class).size() > 1);
        List<Arrow> children = g.all(Arrow.class).stream().filter(a -> a != arrow).toList();
        assertEquals(2 + 2, children.size());
        for (Arrow child : children) {
            assertEquals(arrow.getZ() - 0.3, child.getZ(), 1e-9);
            assertEquals(AbstractArrow.Pickup.CREATIVE_ONLY, child.pickup);
            ItemStack carried = child.getPickupItemStackOrigin();
            assertEquals(List.of(1, 3, 0), List.of(g.levelOf(carried, FLAME), g.levelOf(carried, POWER), g.levelOf(carried, SCATTER)));
        }
        List<Arrow> before = g.all(Arrow.class);
        // An arrow with no owner and no weapon, moving +z from z 4 toward the same wall, acts as a
        // dispensed arrow. Its scatter comes from the arrow stack alone.
        Arrow dispensed = new Arrow(g.level, 0.5, 1.5, 4, g.stack(Items.ARROW, 1, SCATTER, 1), null);
        dispensed.setDeltaMovement(new Vec3(0, 0, 1));
        g.level.addFreshEntity(dispensed);
        g.tickUntil(() -> g.all(Arrow.class).stream().filter(a -> !before.contains(a)).count() > 1);
        // The 1 is the new arrow itself, and the 3 are its children from scatter I.
        assertEquals(1 + 3, g.all(Arrow.class).stream().filter(a -> !before.contains(a)).count(), "a dispensed arrow, with no weapon, scatters too");
    }

    @Test
    void searchingTurnsTowardATargetInSightKeepingItsSpeed() {
        // The zombie is 4 blocks to the side at z 14, so the arrow must turn toward +x to reach
        // it.
        g.spawn(EntityTypes.ZOMBIE, 4, 0, 14);
        Projectile arrow = g.fire(new ItemStack(Items.BOW), g.stack(Items.ARROW, 1, SEARCHING, 1));
        for (int i = 0; i < 3; i++) g.server.tick();
        assertEquals(0, arrow.getDeltaMovement().x, 0.1, "not in its first three ticks");
        // On the fourth tick the arrow has turned, with x velocity above 0.3, yet its speed stays
        // exactly 3, the full-draw launch speed. Only the direction changes.
        g.server.tick();
        assertTrue(arrow.getDeltaMovement().x > 0.3);
        assertEquals(3, arrow.getDeltaMovement().length(), 1e-9);
    }

    @Test
    void projectilesRememberTheirEnchantedSource() {
        // The thrown snowball records a one-item copy of the stack with flame I, while the hand
        // stack falls from 4 to 3.
        ItemStack snowballs = g.stack(Items.SNOWBALL, 4, FLAME, 1);
        throwSnowball(snowballs);
        ItemStack source = ((EnchantedProjectile) g.all(Snowball.class).getFirst()).enchantmenu$getSourceStack();
        assertEquals(List.of(1, 1, 3), List.of(source.getCount(), g.levelOf(source, FLAME), snowballs.getCount()));
        // An unenchanted snowball records an empty stack, and so does an arrow, even one fired
        // from an enchanted bow.
        throwSnowball(new ItemStack(Items.SNOWBALL, 4));
        assertTrue(((EnchantedProjectile) g.all(Snowball.class).getLast()).enchantmenu$getSourceStack().isEmpty());
        Projectile arrow = g.fire(g.stack(Items.BOW, 1, POWER, 2), g.stack(Items.ARROW, 5, FLAME, 1));
        assertTrue(((EnchantedProjectile) arrow).enchantmenu$getSourceStack().isEmpty(), "arrows keep their pickup stack instead");
    }

    @Test
    void theFiveEnchantmentsExistForTheirItems() {
        // Explosive and chain lightning apply to swords, axes and bows, scatter and searching only
        // to bows, and double jump only to boots. Each list is checked both ways against all four
        // probe items.
        List<Item> combat = List.of(Items.DIAMOND_SWORD, Items.DIAMOND_AXE, Items.BOW);
        TagKey<Enchantment> treasure = TagKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("treasure"));
        Map.of(EXPLOSIVE, combat, CHAIN_LIGHTNING, combat, SCATTER, List.of(Items.BOW), SEARCHING, List.of(Items.BOW),
                DOUBLE_JUMP, List.of(Items.DIAMOND_BOOTS)).forEach((key, items) -> {
            Holder.Reference<Enchantment> holder = g.holder(key);
            Enchantment.EnchantmentDefinition d = holder.value().definition();
            // Each has max level 5 and weight 1. Its costs start at 25 and 50 and rise 10 per
            // level above the first, so level 5 has a minimum cost of 65. It is in the treasure
            // tag and works in the main hand, except double jump, which uses the feet.
            assertEquals(List.of(5, 1, new Enchantment.Cost(25, 10), new Enchantment.Cost(50, 10), List.of(key == DOUBLE_JUMP ? "feet" : "mainhand")),
                    List.of(d.maxLevel(), d.weight(), d.minCost(), d.maxCost(), d.slots()), key.toString());
            assertTrue(holder.is(treasure));
            for (Item item : List.of(Items.DIAMOND_SWORD, Items.DIAMOND_AXE, Items.BOW, Items.DIAMOND_BOOTS))
                assertEquals(items.contains(item), holder.value().canEnchant(new ItemStack(item)), key + " on " + item);
        });
    }

    // Rules and branches.

    @Test
    void setEnchantmentWarnsAndChangesNothingForUnknownIds() {
        ItemStack sword = g.stack(Items.DIAMOND_SWORD, 1, SHARPNESS, 3);
        g.player.setItemSlot(MAINHAND, sword);
        // System.err is swapped for a buffer to catch the logged warning. It is restored in
        // finally, so a failed send cannot leave later output going into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            send(EnchantMenu.id("unknown"), 5);
        } finally {
            System.setErr(err);
        }
        // The warning must carry WARN and the full id enchant_menu:unknown, and the sword's
        // sharpness III must stay untouched.
        assertTrue(log.toString().contains("WARN") && log.toString().contains("enchant_menu:unknown"), log.toString());
        assertEquals(3, g.levelOf(sword, SHARPNESS));
    }

    @Test
    void theDoubleJumpMarkEndsOnLandingInWaterFlyingOrOffline() {
        // The four cases are landing, entering water, flying and leaving the server, each in its
        // own game. After the event and one tick, an 8-block landing must cost the usual 5 health,
        // so the event ended the protection.
        for (int c = 0; c < 4; c++) {
            TestGame t = new TestGame();
            ServerPlayer p = t.player;
            p.setItemSlot(FEET, t.stack(Items.DIAMOND_BOOTS, 1, DOUBLE_JUMP, 1));
            ClientPlayNetworking.send(DoubleJumpPayload.INSTANCE);
            t.server.tick();
            switch (c) {
                case 0 -> p.setOnGround(true);
                case 1 -> p.setInWater(true);
                case 2 -> p.getAbilities().flying = true;
                default -> t.server.getPlayerList().remove(p);
            }
            t.server.tick();
            // Leaving and rejoining under the same name yields a new ServerPlayer, so p is
            // replaced before the fall is tested.
            if (c == 3) p = t.server.addPlayer(t.name);
            p.setOnGround(false);
            p.fallDistance = 8;
            p.setOnGround(true);
            assertEquals(15, p.getHealth(), "case " + c);
        }
    }

    @Test
    void tridentsAndExplosionsGetNoDamageBonus() {
        // The trident is released directly with sharpness V. Health 12 means only its own 8
        // damage, without the 3 that sharpness V adds to other projectiles.
        Zombie zombie = g.spawn(EntityTypes.ZOMBIE, 0, 0, 5);
        ItemStack trident = g.stack(Items.TRIDENT, 1, SHARPNESS, 5);
        ((TridentItem) Items.TRIDENT).releaseUsing(trident, g.level, g.player, 0);
        g.tickUntil(() -> zombie.getHealth() < 20);
        assertEquals(12, zombie.getHealth(), 1e-4);
        // Two fresh games each throw an explosive snowball at a zombie at z 5, once without
        // sharpness and once with sharpness V. The zombie 4 blocks to the side is hurt by the
        // blast alone, and its two losses must agree within 1.
        float[] blast = new float[2];
        for (int i = 0; i < 2; i++) {
            TestGame t = new TestGame();
            t.spawn(EntityTypes.ZOMBIE, 0, 0, 5);
            Zombie near = t.spawn(EntityTypes.ZOMBIE, 4, 0, 5);
            t.player.setItemSlot(MAINHAND, i == 0 ? t.stack(Items.SNOWBALL, 1, EXPLOSIVE, 1) : t.stack(Items.SNOWBALL, 1, EXPLOSIVE, 1, SHARPNESS, 5));
            Items.SNOWBALL.use(t.level, t.player, MAIN_HAND);
            t.tickUntil(() -> !t.level.explosions.isEmpty());
            blast[i] = 20 - near.getHealth();
        }
        assertTrue(blast[0] > 0 && blast[0] < 17);
        assertEquals(blast[0], blast[1], 1, "sharpness V would add 3");
    }

    @Test
    void meleeExplosionSparesTheAttackerAndStartsNoFurtherExplosion() {
        // other stands 1.5 to the side of target, close enough to be caught by the blast.
        Zombie target = g.spawn(EntityTypes.ZOMBIE, 0, 0, 2), other = g.spawn(EntityTypes.ZOMBIE, 1.5, 0, 2);
        g.player.setItemSlot(MAINHAND, g.stack(Items.DIAMOND_SWORD, 1, EXPLOSIVE, 1));
        meleeHit(target, 5);
        // There is exactly one explosion, so the blast's damage to other does not set off another.
        // The centre sits at half the zombie's 1.95 height, the target's middle, and the attacker
        // keeps full health.
        assertEquals(1, g.level.explosions.size());
        assertEquals(1.95 / 2, g.level.explosions.getFirst().center().y, 1e-6, "at the target's centre");
        assertTrue(other.getHealth() < 20);
        assertEquals(20, g.player.getHealth());
    }

    @Test
    void projectileHitsChainFromTheWeaponAndChargeAStruckCreeper() {
        // The chain comes from the bow's chain lightning III, and the arrow itself is plain.
        Creeper creeper = g.spawn(EntityTypes.CREEPER, 0, 0, 5);
        Zombie next = g.spawn(EntityTypes.ZOMBIE, 0, 0, 8);
        g.fire(g.stack(Items.BOW, 1, CHAIN_LIGHTNING, 3), new ItemStack(Items.ARROW));
        g.tickUntil(creeper::isPowered);
        // The creeper, struck directly, loses only the arrow's 6 and becomes powered. The zombie 3
        // blocks beyond takes 10 from level 3, against 6 from level 1 earlier.
        assertEquals(20 - 6, creeper.getHealth(), 1e-4, "the arrow's damage only");
        assertEquals(20 - 10, next.getHealth(), "level 3: 10 lightning damage");
    }

    @Test
    void scatteredSnowballsStartAboveAStruckEntityAndRememberTheirSource() {
        // The zombie stands in the throw's path, so the snowball hits an entity rather than a
        // block.
        g.spawn(EntityTypes.ZOMBIE, 0, 0, 5);
        throwSnowball(g.stack(Items.SNOWBALL, 2, SCATTER, 1, SHARPNESS, 2));
        Snowball thrown = g.all(Snowball.class).getFirst();
        g.tickUntil(thrown::isRemoved);
        List<Snowball> children = g.all(Snowball.class);
        assertEquals(3, children.size());
        for (Snowball child : children) {
            assertEquals(thrown.getY() + 0.5, child.getY(), 1e-9);
            ItemStack source = ((EnchantedProjectile) child).enchantmenu$getSourceStack();
            assertEquals(List.of(2, 0), List.of(g.levelOf(source, SHARPNESS), g.levelOf(source, SCATTER)));
        }
    }

    @Test
    void searchingSkipsTargetsBehindWallsOrOutsideTheConeAndSlowProjectiles() {
        // Three cases run in separate games, each with a target 4 blocks to the side. Case 0 has
        // the target behind a wall at x 2, z 10 to 14. Case 1 has it at z 8, outside the cone.
        // Case 2 has it at z 6, but the arrow was drawn for only one tick. In every case the arrow
        // must still fly along +z after six ticks.
        for (int c = 0; c < 3; c++) {
            TestGame t = new TestGame();
            t.spawn(EntityTypes.ZOMBIE, 4, 0, c == 0 ? 14 : c == 1 ? 8 : 6);
            for (int z = 10; c == 0 && z <= 14; z++) t.level.solidBlocks.add(new BlockPos(2, 1, z));
            Projectile arrow = t.fire(new ItemStack(Items.BOW), t.stack(Items.ARROW, 1, SEARCHING, 1), c == 2 ? 1 : 20);
            for (int i = 0; i < 6; i++) t.server.tick();
            assertEquals(0, arrow.getDeltaMovement().normalize().x, 0.05, "case " + c); // the direction: the slow arrow moves 0.15 a tick
        }
    }
}
