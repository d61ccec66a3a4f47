package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.EnchantMenu;

import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_4844;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9331;

/**
 * Registers the backpack items, the menu type, the open-backpack packet and the per-tick furnace
 * update for a backpack worn in the back slot.
 */
public final class Backpacks {
    // Verknüpft einen Rucksack-Stack mit seinem gespeicherten Inhalt.
    public static final class_9331<UUID> BACKPACK_ID = class_2378.method_10230(class_7923.field_49658,
            EnchantMenu.id("backpack_id"),
            class_9331.<UUID>method_57873()
                    .method_57881(class_4844.field_25122)
                    .method_57882(class_4844.field_48453)
                    .method_57880());

    /**
     * Indexed by BackpackTier ordinal and filled by register(); empty until then.
     */
    public static final class_1792[] BACKPACKS = new class_1792[BackpackTier.values().length];
    public static class_1792 CRAFTING_UPGRADE, FURNACE_UPGRADE;
    public static class_1792 TIER_IRON, TIER_GOLD, TIER_DIAMOND;

    public static final ExtendedScreenHandlerType<BackpackMenu, BackpackMenu.OpenData> MENU =
            class_2378.method_10230(class_7923.field_41187, EnchantMenu.id("backpack"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, playerInventory, openData) -> new BackpackMenu(syncId, playerInventory, openData),
                            BackpackMenu.OpenData.STREAM_CODEC));

    private Backpacks() {
    }

    public static void register() {
        for (BackpackTier tier : BackpackTier.values()) {
            BACKPACKS[tier.ordinal()] = item("backpack_" + tier.id,
                    props -> {
                        props = props
                                .method_7889(1)
                                .method_7894(tier.ordinal() >= 3 ? class_1814.field_8903
                                        : tier.ordinal() >= 1 ? class_1814.field_8907 : class_1814.field_8906);
                        if (tier == BackpackTier.NETHERITE)
                            props = props.method_24359();
                        return new BackpackItem(props, tier);
                    });
        }
        CRAFTING_UPGRADE = item("backpack_crafting_upgrade",
                props -> new BackpackUpgradeItem(props.method_7889(16), BackpackUpgradeItem.Type.CRAFTING));
        FURNACE_UPGRADE = item("backpack_furnace_upgrade",
                props -> new BackpackUpgradeItem(props.method_7889(16), BackpackUpgradeItem.Type.FURNACE));
        TIER_IRON = item("backpack_tier_iron", p -> new class_1792(p.method_7889(16)));
        TIER_GOLD = item("backpack_tier_gold", p -> new class_1792(p.method_7889(16)));
        TIER_DIAMOND = item("backpack_tier_diamond", p -> new class_1792(p.method_7889(16).method_7894(class_1814.field_8907)));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(output -> {
            for (class_1792 b : BACKPACKS)
                output.method_45421(b);
            output.method_45421(TIER_IRON);
            output.method_45421(TIER_GOLD);
            output.method_45421(TIER_DIAMOND);
            output.method_45421(CRAFTING_UPGRADE);
            output.method_45421(FURNACE_UPGRADE);
        });

        PayloadTypeRegistry.playC2S().register(OpenBackpackPayload.TYPE, OpenBackpackPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(OpenBackpackPayload.TYPE,
                (payload, context) -> {
                    class_3222 player = context.player();
                    // The work is handed to the server's executor, so inventories and menus are
                    // only touched from there.
                    player.method_51469().method_8503().execute(() -> openFirst(player));
                });

        // Ofen im Rücken-Slot: braucht das immer aktive Tick-Event.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Without Trinkets there is no back slot, so every tick returns at once.
            if (!TrinketsCompat.available())
                return;
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1799 back = TrinketsCompat.getBack(player);
                UUID id = back.method_58694(BACKPACK_ID);
                if (id == null)
                    continue;
                // peek, not getOrCreate, so ticking never creates storage; a null result is
                // skipped.
                BackpackData data = BackpackStorage.get(server).peek(id);
                if (data != null)
                    data.tickFurnace(player.method_51469(), player);
            }
        });
    }

    /** Stack zu einem Slot-Feld; TrinketsCompat.BACK_SLOT (-100) ist der Rücken-Slot. */
    public static class_1799 stackAt(class_1657 player, int slot) {
        if (slot == TrinketsCompat.BACK_SLOT)
            return TrinketsCompat.getBack(player);
        // Out-of-range slot numbers read as the empty stack instead of throwing.
        if (slot >= 0 && slot < player.method_31548().method_5439())
            return player.method_31548().method_5438(slot);
        return class_1799.field_8037;
    }

    /** Schreiben eines Slot-Felds; TrinketsCompat.BACK_SLOT (-100) ist der Rücken-Slot. */
    public static void replaceAt(class_1657 player, int slot, class_1799 stack) {
        if (slot == TrinketsCompat.BACK_SLOT)
            TrinketsCompat.setBack(player, stack);
        else
            player.method_31548().method_5447(slot, stack);
    }

    private static class_1792 item(String name, Function<class_1792.class_1793, class_1792> ctor) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, EnchantMenu.id(name));
        // The registry key goes into the properties before the constructor runs, and the item is
        // then registered under that same key.
        class_1792 item = ctor.apply(new class_1792.class_1793().method_63686(key));
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }

    /** Rücken-Rucksack zuerst (wenn Trinkets geladen), dann Haupt-/Off-Hand, Hotbar, Rest. */
    private static void openFirst(class_3222 player) {
        // Opens nothing while another menu is already open.
        if (player.field_7512 != player.field_7498)
            return;
        if (TrinketsCompat.getBack(player).method_7909() instanceof BackpackItem) {
            open(player, TrinketsCompat.BACK_SLOT);
            return;
        }
        class_1661 inv = player.method_31548();
        // 37 entries: main hand, off-hand (40), then the other 35 of slots 0–35. With slot 3
        // selected: 3, 40, 0, 1, 2, 4, …, 35.
        int[] order = new int[37];
        order[0] = inv.method_67532(); // Haupthand
        order[1] = 40; // Off-Hand
        int next = 2;
        // The next < order.length bound keeps a selected slot outside 0–35 from overrunning the
        // array.
        for (int i = 0; i < 36 && next < order.length; i++)
            if (i != inv.method_67532())
                order[next++] = i;
        for (int slot : order) {
            if (inv.method_5438(slot).method_7909() instanceof BackpackItem) {
                open(player, slot);
                return;
            }
        }
        // Reached only when no slot in the order holds a backpack.
        player.method_7353(class_2561.method_43471("message.enchant_menu.backpack.none"), true);
    }

    public static void open(class_3222 player, int invSlot) {
        class_1799 stack = stackAt(player, invSlot);
        // The slot is checked again because callers pass any slot number.
        if (!(stack.method_7909() instanceof BackpackItem backpack))
            return;
        UUID id = stack.method_58694(BACKPACK_ID);
        // On first open, a fresh UUID is written to a copy, and the copy replaces the slot. Later
        // opens reuse that UUID to find the same contents.
        if (id == null) {
            id = UUID.randomUUID();
            class_1799 copy = stack.method_7972();
            copy.method_57379(BACKPACK_ID, id);
            replaceAt(player, invSlot, copy);
            stack = copy;
        }
        BackpackTier tier = backpack.tier();
        BackpackData data = BackpackStorage.get(player.method_51469().method_8503()).getOrCreate(id);
        // Storage is grown to the tier's slot count before the menu reads it, so an upgraded
        // backpack gets its extra slots.
        data.ensureSize(tier.slots);
        // id may be reassigned above, so the anonymous class captures this final copy.
        UUID finalId = id;
        class_2561 title = stack.method_7964();
        player.method_17355(new ExtendedScreenHandlerFactory<BackpackMenu.OpenData>() {
            @Override
            public BackpackMenu.OpenData getScreenOpeningData(class_3222 p) {
                // Tier ordinal and slot are what the client receives; they must match what
                // OpenData.STREAM_CODEC writes.
                return new BackpackMenu.OpenData(tier.ordinal(), invSlot);
            }

            @Override
            public class_2561 method_5476() {
                return title;
            }

            @Override
            public class_1703 createMenu(int containerId, class_1661 inventory,
                    class_1657 p) {
                return new BackpackMenu(containerId, inventory, tier, invSlot, data, finalId);
            }
        });
    }
}
