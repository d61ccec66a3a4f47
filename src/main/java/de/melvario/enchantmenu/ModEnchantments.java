package de.melvario.enchantmenu;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.entity.projectile.EntityTippedArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.EnumHelper;

/** Helper-Registry für unsere fünf Verzauberungen inkl. Effekt-Logik. */
public final class ModEnchantments {

    private ModEnchantments() {}

    /** Eigener Verzauberungs-Typ für Waffen. */
    public static final EnumEnchantmentType COMBAT = EnumHelper.addEnchantmentType(
            "ENCHANT_MENU_COMBAT",
            new Predicate<Item>() {
                @Override
                public boolean apply(Item item) {
                    // Swords, axes and bows qualify for COMBAT.
                    return item instanceof ItemSword || item instanceof ItemAxe || item instanceof ItemBow;
                }
            });

    /* Instanzen werden in create() erzeugt. */
    public static Enchantment EXPLOSIVE, CHAIN_LIGHTNING, SCATTER, SEARCHING, DOUBLE_JUMP;

    private static final String TAG = "EnchantMenu";

    // ===== Registrierung =====

    public static class ModEnchantment extends Enchantment {
        private final int max;

        public ModEnchantment(String name, EnumEnchantmentType type, int max, EntityEquipmentSlot... slots) {
            super(Enchantment.Rarity.VERY_RARE, type, slots);
            this.max = max;
            func_77322_b("enchant_menu." + name);
            setRegistryName("enchant_menu", name);
        }

        @Override public int func_77325_b() { return max; }
        /**
         * Level 1 gives 25, level 5 gives 65.
         */
        public int func_77321_a(int level) { return 25 + (level - 1) * 10; }
        /**
         * Level 1 gives 50, level 5 gives 90.
         */
        public int func_77317_b(int level) { return 50 + (level - 1) * 10; }
        public boolean func_185261_e() { return true; }
        /** Nicht am Verzauberungstisch erhältlich. */
        public boolean canApplyAtEnchantingTable(ItemStack stack) { return false; }
    }

    public static List<Enchantment> create() {
        List<Enchantment> list = new ArrayList<>();
        list.add(EXPLOSIVE = new ModEnchantment("explosive", COMBAT, 5, EntityEquipmentSlot.MAINHAND));
        list.add(CHAIN_LIGHTNING = new ModEnchantment("chain_lightning", COMBAT, 5, EntityEquipmentSlot.MAINHAND));
        list.add(SCATTER = new ModEnchantment("scatter", EnumEnchantmentType.BOW, 5, EntityEquipmentSlot.MAINHAND));
        list.add(SEARCHING = new ModEnchantment("searching", EnumEnchantmentType.BOW, 5, EntityEquipmentSlot.MAINHAND));
        list.add(DOUBLE_JUMP = new ModEnchantment("double_jump", EnumEnchantmentType.ARMOR_FEET, 5, EntityEquipmentSlot.FEET));
        return list;
    }

    // ===== Level-Helfer =====

    public static int level(ItemStack stack, Enchantment ench) {
        // A null or empty stack reports level 0.
        return stack == null || stack.func_190926_b() ? 0 : EnchantmentHelper.func_77506_a(ench, stack);
    }

    /** Schreibt die eigenen Bogen-Enchants als Snapshot an den Pfeil, sofern mindestens einer vorhanden ist. */
    public static void rememberBow(EntityArrow arrow, ItemStack bow) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("explosive", level(bow, EXPLOSIVE));
        tag.func_74768_a("chain", level(bow, CHAIN_LIGHTNING));
        tag.func_74768_a("scatter", level(bow, SCATTER));
        tag.func_74768_a("searching", level(bow, SEARCHING));
        // Tag data is written only if at least one level is above 0. This is why hasArrowData
        // implies a nonzero custom level.
        if (tag.func_74762_e("explosive") + tag.func_74762_e("chain")
                + tag.func_74762_e("scatter") + tag.func_74762_e("searching") > 0) {
            arrow.getEntityData().func_74782_a(TAG, tag);
        }
    }

    public static int arrowLevel(Entity arrow, String key) {
        return arrow instanceof EntityArrow && arrow.getEntityData().func_74764_b(TAG)
                ? arrow.getEntityData().func_74775_l(TAG).func_74762_e(key) : 0;
    }

    public static boolean hasArrowData(Entity arrow) {
        return arrow instanceof EntityArrow && arrow.getEntityData().func_74764_b(TAG);
    }

    // ===== Explosiv =====

    private static float explosionPower(int level) {
        // Level 5 gives power 8.0. The cap of 16 applies from level 13.
        return Math.min(3.0F + level, 16.0F);
    }

    /** Explosion, bei der {@code spare} für die Dauer über {@link #sparing} verschont wird. */
    public static void explode(World world, Entity cause, Entity spare, double x, double y, double z, int level) {
        // The finally block clears sparing even if the explosion throws. It is one static field,
        // so only one spared entity exists at a time.
        sparing = spare;
        try {
            world.func_72885_a(cause, x, y, z, explosionPower(level), false, true);
        } finally {
            sparing = null;
        }
    }

    /** Lebende Ziele außer Spielern, Rüstungsständern und der ausgeschlossenen Entity. */
    private static boolean isValidTarget(EntityLivingBase e, Entity exclude) {
        return e.func_70089_S() && e != exclude && !(e instanceof EntityPlayer) && !(e instanceof EntityArmorStand);
    }

    /** Die Entity, die bei der gerade laufenden Explosion verschont wird. */
    public static Entity sparing;

    // ===== Kettenblitz =====

    public static void chainLightning(WorldServer world, EntityLivingBase target, Entity attacker, int lvl) {
        if (lvl <= 0) return;
        // At level 5: radius 15, 6 jumps, 14 damage. Radius caps at level 10, jumps at level 11,
        // damage at level 98.
        double radius = Math.min(5 + 2 * lvl, 24);
        int jumps = Math.min(1 + lvl, 12);
        float damage = Math.min(4.0F + 2.0F * lvl, 200.0F);

        visualBolt(world, target.field_70165_t, target.field_70163_u, target.field_70161_v);
        if (target instanceof EntityCreeper) charge((EntityCreeper) target);

        EntityLivingBase from = target;
        List<EntityLivingBase> hit = new ArrayList<>();
        // The first target gets only the bolt and the creeper charge here, no damage. Listing it
        // keeps the chain from jumping back to it.
        hit.add(target);
        for (int i = 0; i < jumps; i++) {
            EntityLivingBase next = null;
            double best = Double.MAX_VALUE;
            // The search box is centred on the last entity hit, so the chain can travel well past
            // the original radius.
            for (EntityLivingBase e : world.func_72872_a(EntityLivingBase.class, from.func_174813_aQ().func_186662_g(radius))) {
                // The attacker, players and armor stands are never chained to.
                if (!isValidTarget(e, attacker) || hit.contains(e)) continue;
                double d = e.func_70068_e(from);
                if (d < best) { best = d; next = e; }
            }
            // The chain stops early when no new valid entity is in range, so jumps is only an
            // upper bound.
            if (next == null) break;
            hit.add(next);
            visualBolt(world, next.field_70165_t, next.field_70163_u, next.field_70161_v);
            // Creeper werden aufgeladen statt verletzt.
            if (next instanceof EntityCreeper) charge((EntityCreeper) next);
            else next.func_70097_a(DamageSource.field_180137_b, damage);
            from = next;
        }
    }

    private static void charge(EntityCreeper creeper) {
        NBTTagCompound tag = new NBTTagCompound();
        creeper.func_70014_b(tag);
        // Powering works by writing the creeper's full NBT, setting "powered", and reading it
        // back. Every other field passes through unchanged.
        tag.func_74757_a("powered", true);
        creeper.func_70037_a(tag);
    }

    /** Sichtbarer Blitz ohne eigene Wirkung (nur Effekt). */
    private static void visualBolt(WorldServer world, double x, double y, double z) {
        world.func_72942_c(new EntityLightningBolt(world, x, y, z, true));
    }

    // ===== Streuschuss: Snapshot-Kinder ohne Rekursion =====

    public static void scatter(WorldServer world, EntityArrow arrow, RayTraceResult hit) {
        int lvl = arrowLevel(arrow, "scatter");
        if (lvl <= 0) return;
        Vec3d pos = hit.field_72307_f;
        if (hit.field_72313_a == RayTraceResult.Type.BLOCK && hit.field_178784_b != null) {
            pos = pos.func_178787_e(new Vec3d(hit.field_178784_b.func_176730_m()).func_186678_a(0.3));
        } else {
            pos = pos.func_72441_c(0.0, 0.5, 0.0);
        }
        NBTTagCompound data = arrow.getEntityData().func_74775_l(TAG).func_74737_b();
        // Children keep the parent's explosive, chain and searching levels. Only scatter is set to
        // 0.
        data.func_74768_a("scatter", 0); // Rekursionssperre: Kinder streuen nicht
        // At level 5 this gives 7 children. The cap of 16 applies only from level 14 upward.
        int count = Math.min(2 + lvl, 16);
        for (int i = 0; i < count; i++) {
            EntityTippedArrow child = new EntityTippedArrow(world, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
            child.field_70250_c = arrow.field_70250_c;
            // Scattered children can be picked up only in creative mode.
            child.field_70251_a = EntityArrow.PickupStatus.CREATIVE_ONLY;
            child.func_70239_b(arrow.func_70242_d());
            // Each child gets its own tag from data, so changing one child's levels leaves its
            // siblings unchanged.
            child.getEntityData().func_74782_a(TAG, data.func_74737_b());
            // Children are spread evenly around a circle plus up to 0.4 rad of random jitter. With
            // 7 children they sit about 0.9 rad apart.
            double angle = (Math.PI * 2 * i / count) + world.field_73012_v.nextDouble() * 0.4;
            double up = 0.35 + world.field_73012_v.nextDouble() * 0.5;
            child.func_70186_c(Math.cos(angle), up, Math.sin(angle), 0.8F, 4.0F);
            world.func_72838_d(child);
        }
    }

    // ===== Suchschuss: eigenes Set + Tick, akzeptiert nur Livings innerhalb des Kegels =====

    public static final Set<EntityArrow> SEARCHING_ARROWS = ConcurrentHashMap.newKeySet();

    public static void searchingTick(EntityArrow arrow) {
        // The first 3 ticks in flight are never steered, and arrows slower than 0.2 are ignored.
        if (arrow.field_70173_aa < 3) return;
        Vec3d velocity = new Vec3d(arrow.field_70159_w, arrow.field_70181_x, arrow.field_70179_y);
        double speed = velocity.func_72433_c();
        if (speed < 0.2) return;
        int lvl = arrowLevel(arrow, "searching");
        if (lvl <= 0) return;
        // At level 5 the radius is 28. The cap of 48 applies from level 10.
        double radius = Math.min(8 + 4 * lvl, 48);
        Vec3d here = arrow.func_174791_d();
        Vec3d forward = velocity.func_72432_b();
        EntityLivingBase target = null;
        double best = Double.MAX_VALUE;
        for (EntityLivingBase e : arrow.field_70170_p.func_72872_a(EntityLivingBase.class,
                arrow.func_174813_aQ().func_186662_g(radius))) {
            if (!isValidTarget(e, arrow.field_70250_c)) continue;
            Vec3d center = e.func_174813_aQ().func_189972_c();
            // Kegel: Ziel darf höchstens ~78° von der Flugrichtung abweichen.
            if (center.func_178788_d(here).func_72432_b().func_72430_b(forward) <= 0.2) continue;
            if (!canSee(arrow.field_70170_p, here, e)) continue; // keine Wand-Homings
            // The nearest entity that passes both the cone and the sight check wins.
            double d = e.func_70068_e(arrow);
            if (d < best) { best = d; target = e; }
        }
        if (target == null) return;
        Vec3d toTarget = target.func_174813_aQ().func_189972_c().func_178788_d(here).func_72432_b();
        // At level 1 the turn weight is 0.25, at level 5 it is 0.65, and from level 8 it is capped
        // at 0.9.
        double turn = Math.min(0.15 + 0.1 * lvl, 0.9); // sanfter Bogen, kein Teleport-Zielen
        // Targets with dot product <= 0.2 were skipped, so forward and toTarget are never
        // opposite. The blend cannot collapse to zero before normalizing. Scaling by speed keeps
        // the arrow's speed unchanged.
        Vec3d newDir = forward.func_186678_a(1.0 - turn).func_178787_e(toTarget.func_186678_a(turn))
                .func_72432_b().func_186678_a(speed);
        arrow.field_70159_w = newDir.field_72450_a;
        arrow.field_70181_x = newDir.field_72448_b;
        arrow.field_70179_y = newDir.field_72449_c;
        arrow.field_70133_I = true;
    }

    /** Sichtlinien-Check zur Körpermitte ODER zur Augenhöhe des Ziels. */
    private static boolean canSee(World world, Vec3d from, EntityLivingBase target) {
        Vec3d[] points = {target.func_174813_aQ().func_189972_c(), target.func_174824_e(1.0F)};
        for (Vec3d to : points) {
            // A null ray trace result counts as a clear line. One visible point out of the two is
            // enough.
            if (world.func_147447_a(from, to, false, true, false) == null) return true;
        }
        return false;
    }

    // ===== Doppelsprung =====

    public static final Set<UUID> DOUBLE_JUMPED = ConcurrentHashMap.newKeySet();
}
