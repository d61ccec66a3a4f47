package de.melvario.enchantmenu.backpack;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.melvario.enchantmenu.stack.StackUpgradeItem;
import de.melvario.enchantmenu.stack.StackUpgrades;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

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
    private NonNullList<ItemStack> items;
    /** Fixed upgrade slots. */
    private final NonNullList<ItemStack> upgrades = NonNullList.withSize(MAX_UPGRADES, ItemStack.EMPTY);
    /** Furnace: input, fuel, output. */
    private final NonNullList<ItemStack> furnace = NonNullList.withSize(3, ItemStack.EMPTY);

    public int litTime; // remaining fuel burn
    public int litDuration; // total burn time of the current fuel (for the flame gauge)
    public int cookProgress; // smelt progress
    public int cookTotal = 0; // smelt duration of the current input

    private final RecipeManager.CachedCheck<SingleRecipeInput, SmeltingRecipe> smeltCheck = RecipeManager
        .createCheck(RecipeType.SMELTING);
    private ItemStack lastInput = ItemStack.EMPTY;

    /** Fired whenever this data changes, so owners can persist + sync it. */
    Runnable onDirty = () -> {};

    public BackpackData() {
        this.items = NonNullList.withSize(BackpackTier.LEATHER.slots, ItemStack.EMPTY);
    }

    public void setDirty() {
        onDirty.run();
    }

    public NonNullList<ItemStack> items() {
        return items;
    }

    /**
     * Inserts a stack, merging into same-item slots first then filling empty ones, up to the
     * backpack's item limit. Returns whatever doesn't fit (empty if everything was inserted).
     */
    public ItemStack insert(ItemStack stack) {
        // A backpack is never stored inside another backpack; such stacks, like empty ones, are
        // returned as they are.
        if (stack.isEmpty() || stack.getItem() instanceof BackpackItem) return stack;
        ItemStack rest = stack.copy();
        boolean changed = false;
        // The upgrade limit applies only when an upgrade is installed and the item is stackable;
        // otherwise the item's own max is used. With a 256 limit, one slot can hold 256 of a
        // stackable item.
        int max = stackLimit() > 0 && rest.isStackable() ? stackLimit() : rest.getMaxStackSize();
        // Pass 0 tops up matching slots and pass 1 fills empty ones, so partial stacks merge
        // before new slots are used. Example: 10 items with a 60/64 slot puts 4 there and 6 in the
        // first empty slot.
        for (int pass = 0; pass < 2 && !rest.isEmpty(); pass++) {
            for (int i = 0; i < items.size() && !rest.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 0) {
                    if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, rest)) {
                        // Negative when a slot already holds more than max (e.g. after an upgrade
                        // is removed); the check below skips such slots.
                        int move = Math.min(rest.getCount(), max - slot.getCount());
                        if (move > 0) {
                            slot.grow(move);
                            rest.shrink(move);
                            changed = true;
                        }
                    }
                } else if (slot.isEmpty()) {
                    // Splits at most max off rest into the empty slot.
                    items.set(i, rest.split(Math.min(rest.getCount(), max)));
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
        NonNullList<ItemStack> bigger = NonNullList.withSize(size, ItemStack.EMPTY);
        for (int i = 0; i < items.size(); i++) bigger.set(i, items.get(i));
        this.items = bigger;
        setDirty();
    }

    public NonNullList<ItemStack> upgrades() {
        return upgrades;
    }

    /** Largest per-slot stack limit granted by any stack-size upgrade, or 0 if none. */
    public int stackLimit() {
        return stackLimit(upgrades, -1);
    }

    /** Like {@link #stackLimit()} but over an arbitrary upgrade list, ignoring one slot index. */
    public static int stackLimit(List<ItemStack> upgrades, int ignore) {
        int best = 0;
        for (int i = 0; i < upgrades.size(); i++) {
            if (i == ignore) continue;
            if (upgrades.get(i).getItem() instanceof StackUpgradeItem up)
                best = Math.max(best, StackUpgrades.tierLimit(up.tier()));
        }
        return best;
    }

    /** True if the given upgrade type is installed in this backpack. */
    public boolean has(BackpackUpgradeItem.Type type) {
        for (ItemStack s : upgrades)
            if (s.getItem() instanceof BackpackUpgradeItem u && u.type() == type) return true;
        return false;
    }

    public NonNullList<ItemStack> furnace() {
        return furnace;
    }

    public boolean furnaceEmpty() {
        for (ItemStack s : furnace) if (!s.isEmpty()) return false;
        return true;
    }

    /**
     * One server tick of the furnace: burn fuel (handing leftover fuel remainders to the player),
     * advance cooking. No-ops without the furnace upgrade.
     */
    public void tickFurnace(ServerLevel level, Player owner) {
        // Without the upgrade nothing advances, so litTime does not burn down either.
        if (!has(BackpackUpgradeItem.Type.FURNACE)) return;
        ItemStack input = furnace.get(FURNACE_IN);
        ItemStack fuel = furnace.get(FURNACE_FUEL);
        ItemStack out = furnace.get(FURNACE_OUT);
        boolean changed = false;

        if (litTime > 0) {
            litTime--;
            changed = true;
        }

        // a new input starts cooking from zero
        if (!ItemStack.isSameItemSameComponents(input, lastInput)) {
            // Stored as a one-count copy, so the input shrinking while cooking does not change the
            // reference; only a different input resets progress.
            lastInput = input.copyWithCount(1);
            if (cookProgress != 0) {
                cookProgress = 0;
                changed = true;
            }
        }
        var recipe = input.isEmpty()
            ? null
            : smeltCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null);
        ItemStack result = recipe == null
            ? ItemStack.EMPTY
            : recipe.value().assemble(new SingleRecipeInput(input), level.registryAccess());
        // Output must be empty, or hold the same item with room for the whole result.
        boolean canSmelt = !result.isEmpty()
            && (out.isEmpty()
                || (ItemStack.isSameItemSameComponents(out, result)
                    && out.getCount() + result.getCount() <= out.getMaxStackSize()));

        // light the next fuel unit
        if (litTime <= 0 && canSmelt && !fuel.isEmpty()) {
            int burn = FuelHelper.burnTime(level, fuel);
            if (burn > 0) {
                litDuration = burn;
                litTime = burn;
                ItemStack remainder = fuel.getItem().getCraftingRemainder();
                // When the last fuel item is used, its remainder takes the fuel slot; otherwise it
                // goes to the owner's inventory and is dropped at the owner if it doesn't fit.
                if (remainder.isEmpty()) remainder = null;
                fuel.shrink(1);
                if (fuel.isEmpty()) furnace.set(FURNACE_FUEL, remainder == null ? ItemStack.EMPTY : remainder.copy());
                else if (remainder != null) {
                    ItemStack rem = remainder.copy();
                    if (!owner.getInventory().add(rem) && !rem.isEmpty())
                        Containers.dropItemStack(level, owner.getX(), owner.getY(), owner.getZ(), rem);
                }
                changed = true;
            }
        }

        if (litTime > 0 && canSmelt && recipe != null) {
            // Recomputed each tick from the current recipe; at least 1 so a zero cook time still
            // finishes after one tick.
            cookTotal = Math.max(1, recipe.value().cookingTime());
            cookProgress++;
            if (cookProgress >= cookTotal) {
                cookProgress = 0;
                input.shrink(1);
                if (out.isEmpty()) furnace.set(FURNACE_OUT, result.copy());
                else out.grow(result.getCount());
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

    record Entry(int slot, ItemStack item, int count) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("slot").forGetter(Entry::slot),
            ItemStack.CODEC.fieldOf("item").forGetter(Entry::item),
            Codec.INT.fieldOf("count").forGetter(Entry::count)
        ).apply(i, Entry::new));
    }

    /**
     * Only non-empty slots are written, with their index so gaps survive; the count is stored
     * separately from a one-count item copy.
     */
    private static List<Entry> toEntries(NonNullList<ItemStack> list) {
        List<Entry> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemStack s = list.get(i);
            if (!s.isEmpty()) out.add(new Entry(i, s.copyWithCount(1), s.getCount()));
        }
        return out;
    }

    private static void fromEntries(List<Entry> entries, NonNullList<ItemStack> list) {
        // Entries with a slot outside the list or a count of 0 or less are dropped.
        for (Entry e : entries)
            if (e.slot() >= 0 && e.slot() < list.size() && e.count() > 0)
                list.set(e.slot(), e.item().copyWithCount(e.count()));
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
        d.items = NonNullList.withSize(Math.max(1, size), ItemStack.EMPTY);
        fromEntries(items, d.items);
        fromEntries(upgrades, d.upgrades);
        fromEntries(furnace, d.furnace);
        d.lastInput = d.furnace.get(FURNACE_IN).copyWithCount(1);
        d.litTime = lit;
        d.litDuration = litDuration;
        d.cookProgress = cook;
        d.cookTotal = cookTotal;
        return d;
    }));
}
