package de.melvario.enchantmenu.backpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.melvario.enchantmenu.stack.StackUpgradeItem;
import de.melvario.enchantmenu.stack.StackUpgrades;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1863;
import net.minecraft.class_2371;
import net.minecraft.class_3218;
import net.minecraft.class_3861;
import net.minecraft.class_3956;
import net.minecraft.class_9696;

/**
 * Server-side backpack contents, persisted in {@link BackpackStorage}: the item grid, the upgrade
 * slots and the furnace.
 */
public class BackpackData {

    public static final int MAX_UPGRADES = 5;

    // furnace slots
    public static final int FURNACE_IN = 0;
    public static final int FURNACE_FUEL = 1;
    public static final int FURNACE_OUT = 2;

    /** Main item grid — resized on upgrade. */
    private class_2371<class_1799> items;
    /** Fixed upgrade slots. */
    private final class_2371<class_1799> upgrades = class_2371.method_10213(MAX_UPGRADES, class_1799.field_8037);
    /** Furnace: input, fuel, output. */
    private final class_2371<class_1799> furnace = class_2371.method_10213(3, class_1799.field_8037);

    public int litTime; // remaining fuel burn
    public int litDuration; // total burn time of the current fuel (for the flame gauge)
    public int cookProgress; // smelt progress
    public int cookTotal = 0; // smelt duration of the current input

    private final class_1863.class_7266<class_9696, class_3861> smeltCheck = class_1863
        .method_42302(class_3956.field_17546);
    private class_1799 lastInput = class_1799.field_8037;

    /** Fired whenever this data changes, so owners can persist + sync it. */
    Runnable onDirty = () -> {};

    public BackpackData() {
        this.items = class_2371.method_10213(BackpackTier.LEATHER.slots, class_1799.field_8037);
    }

    public void setDirty() {
        onDirty.run();
    }

    public class_2371<class_1799> items() {
        return items;
    }

    /**
     * Inserts a stack, merging into same-item slots first then filling empty ones, up to the
     * backpack's item limit. Returns whatever doesn't fit (empty if everything was inserted).
     */
    public class_1799 insert(class_1799 stack) {
        // A backpack is never stored inside another backpack; such stacks, like empty ones, are
        // returned as they are.
        if (stack.method_7960() || stack.method_7909() instanceof BackpackItem) return stack;
        class_1799 rest = stack.method_7972();
        boolean changed = false;
        // The upgrade limit applies only when an upgrade is installed and the item is stackable;
        // otherwise the item's own max is used. With a 256 limit, one slot can hold 256 of a
        // stackable item.
        int max = stackLimit() > 0 && rest.method_7946() ? stackLimit() : rest.method_7914();
        // Pass 0 tops up matching slots and pass 1 fills empty ones, so partial stacks merge
        // before new slots are used. Example: 10 items with a 60/64 slot puts 4 there and 6 in the
        // first empty slot.
        for (int pass = 0; pass < 2 && !rest.method_7960(); pass++) {
            for (int i = 0; i < items.size() && !rest.method_7960(); i++) {
                class_1799 slot = items.get(i);
                if (pass == 0) {
                    if (!slot.method_7960() && class_1799.method_31577(slot, rest)) {
                        // Negative when a slot already holds more than max (e.g. after an upgrade
                        // is removed); the check below skips such slots.
                        int move = Math.min(rest.method_7947(), max - slot.method_7947());
                        if (move > 0) {
                            slot.method_7933(move);
                            rest.method_7934(move);
                            changed = true;
                        }
                    }
                } else if (slot.method_7960()) {
                    // Splits at most max off rest into the empty slot.
                    items.set(i, rest.method_7971(Math.min(rest.method_7947(), max)));
                    changed = true;
                }
            }
        }
        // Listeners fire only if at least one item moved.
        if (changed) setDirty();
        return rest;
    }

    /** Grows the item grid to at least {@code size} slots. */
    public void ensureSize(int size) {
        // Never shrinks, so a saved grid larger than the tier keeps all its slots.
        if (items.size() >= size) return;
        class_2371<class_1799> bigger = class_2371.method_10213(size, class_1799.field_8037);
        for (int i = 0; i < items.size(); i++) bigger.set(i, items.get(i));
        this.items = bigger;
        setDirty();
    }

    public class_2371<class_1799> upgrades() {
        return upgrades;
    }

    /** Largest per-slot stack limit granted by any stack-size upgrade, or 0 if none. */
    public int stackLimit() {
        return stackLimit(upgrades, -1);
    }

    /** Like {@link #stackLimit()} but over an arbitrary upgrade list, ignoring one slot index. */
    public static int stackLimit(List<class_1799> upgrades, int ignore) {
        int best = 0;
        for (int i = 0; i < upgrades.size(); i++) {
            if (i == ignore) continue;
            if (upgrades.get(i).method_7909() instanceof StackUpgradeItem up)
                best = Math.max(best, StackUpgrades.tierLimit(up.tier()));
        }
        return best;
    }

    /** True if the given upgrade type is installed in this backpack. */
    public boolean has(BackpackUpgradeItem.Type type) {
        for (class_1799 s : upgrades)
            if (s.method_7909() instanceof BackpackUpgradeItem u && u.type() == type) return true;
        return false;
    }

    public class_2371<class_1799> furnace() {
        return furnace;
    }

    public boolean furnaceEmpty() {
        for (class_1799 s : furnace) if (!s.method_7960()) return false;
        return true;
    }

    /**
     * One server tick of the furnace: burn fuel (handing leftover fuel remainders to the player),
     * advance cooking. No-ops without the furnace upgrade.
     */
    public void tickFurnace(class_3218 level, class_1657 owner) {
        // Without the upgrade nothing advances, so litTime does not burn down either.
        if (!has(BackpackUpgradeItem.Type.FURNACE)) return;
        class_1799 input = furnace.get(FURNACE_IN);
        class_1799 fuel = furnace.get(FURNACE_FUEL);
        class_1799 out = furnace.get(FURNACE_OUT);
        boolean changed = false;

        if (litTime > 0) {
            litTime--;
            changed = true;
        }

        // a new input starts cooking from zero
        if (!class_1799.method_31577(input, lastInput)) {
            // Stored as a one-count copy, so the input shrinking while cooking does not change the
            // reference; only a different input resets progress.
            lastInput = input.method_46651(1);
            if (cookProgress != 0) {
                cookProgress = 0;
                changed = true;
            }
        }
        var recipe = input.method_7960()
            ? null
            : smeltCheck.method_42303(new class_9696(input), level).orElse(null);
        class_1799 result = recipe == null
            ? class_1799.field_8037
            : recipe.comp_1933().method_59998(new class_9696(input), level.method_30349());
        // Output must be empty, or hold the same item with room for the whole result.
        boolean canSmelt = !result.method_7960()
            && (out.method_7960()
                || (class_1799.method_31577(out, result)
                    && out.method_7947() + result.method_7947() <= out.method_7914()));

        // light the next fuel unit
        if (litTime <= 0 && canSmelt && !fuel.method_7960()) {
            int burn = FuelHelper.burnTime(level, fuel);
            if (burn > 0) {
                litDuration = burn;
                litTime = burn;
                class_1792 fuelItem = fuel.method_7909();
                class_1799 remainder = fuelItem.method_7858();
                // When the last fuel item is used, its remainder takes the fuel slot; otherwise it
                // goes to the owner's inventory and is dropped at the owner if it doesn't fit.
                if (remainder.method_7960()) remainder = null;
                fuel.method_7934(1);
                if (fuel.method_7960()) furnace.set(FURNACE_FUEL, remainder == null ? class_1799.field_8037 : remainder.method_7972());
                else if (remainder != null) {
                    class_1799 rem = remainder.method_7972();
                    if (!owner.method_31548().method_7394(rem) && !rem.method_7960())
                        class_1264.method_5449(level, owner.method_23317(), owner.method_23318(), owner.method_23321(), rem);
                }
                changed = true;
            }
        }

        if (litTime > 0 && canSmelt && recipe != null) {
            // Recomputed each tick from the current recipe; at least 1 so a zero cook time still
            // finishes after one tick.
            cookTotal = Math.max(1, recipe.comp_1933().method_8167());
            cookProgress++;
            if (cookProgress >= cookTotal) {
                cookProgress = 0;
                input.method_7934(1);
                if (out.method_7960()) furnace.set(FURNACE_OUT, result.method_7972());
                else out.method_7933(result.method_7947());
            }
            changed = true;
        } else if (cookProgress > 0) {
            // not cooking: progress cools down by 2 per tick, or resets when nothing can be smelted
            cookProgress = canSmelt ? Math.max(0, cookProgress - 2) : 0;
            changed = true;
        }

        // A burning furnace marks itself dirty every tick through the litTime countdown.
        if (changed) setDirty();
    }

    // ---- persistence: stacks encode as {slot,count} entries with the item stack alongside ----

    record Entry(int slot, class_1799 item, int count) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("slot").forGetter(Entry::slot),
            class_1799.field_24671.fieldOf("item").forGetter(Entry::item),
            Codec.INT.fieldOf("count").forGetter(Entry::count)
        ).apply(i, Entry::new));
    }

    /**
     * Only non-empty slots are written, with their index so gaps survive; the count is stored
     * separately from a one-count item copy.
     */
    private static List<Entry> toEntries(class_2371<class_1799> list) {
        List<Entry> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            class_1799 s = list.get(i);
            if (!s.method_7960()) out.add(new Entry(i, s.method_46651(1), s.method_7947()));
        }
        return out;
    }

    private static void fromEntries(List<Entry> entries, class_2371<class_1799> list) {
        // Entries with a slot outside the list or a count of 0 or less are dropped.
        for (Entry e : entries)
            if (e.slot() >= 0 && e.slot() < list.size() && e.count() > 0)
                list.set(e.slot(), e.item().method_46651(e.count()));
    }

    public static final Codec<BackpackData> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.INT.optionalFieldOf("size", 27).forGetter(d -> d.items.size()),
        Entry.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(d -> toEntries(d.items)),
        Entry.CODEC.listOf().optionalFieldOf("upgrades", List.of()).forGetter(d -> toEntries(d.upgrades)),
        Entry.CODEC.listOf().optionalFieldOf("furnace", List.of()).forGetter(d -> toEntries(d.furnace)),
        Codec.INT.optionalFieldOf("lit", 0).forGetter(d -> d.litTime),
        Codec.INT.optionalFieldOf("lit_duration", 0).forGetter(d -> d.litDuration),
        Codec.INT.optionalFieldOf("cook", 0).forGetter(d -> d.cookProgress),
        Codec.INT.optionalFieldOf("cook_total", 0).forGetter(d -> d.cookTotal)
    ).apply(i, (size, items, upgrades, furnace, lit, litDuration, cook, cookTotal) -> {
        BackpackData d = new BackpackData();
        // A missing size means 27 and is raised to at least 1; the saved size decides the grid,
        // and link later grows it to the tier.
        d.items = class_2371.method_10213(Math.max(1, size), class_1799.field_8037);
        fromEntries(items, d.items);
        fromEntries(upgrades, d.upgrades);
        fromEntries(furnace, d.furnace);
        d.litTime = lit;
        d.litDuration = litDuration;
        d.cookProgress = cook;
        d.cookTotal = cookTotal;
        return d;
    }));
}
