/*
 * Registers the backpack items, their tier and upgrade items, the backpack menu type, a recipe
 * serializer and a UUID data component, and wires up the open-backpack packet and a per-tick hook.
 * The client sends an empty payload, and the server runs openFirst, which finds a backpack in the
 * back trinket or the inventory and passes its slot to open. open gives the stack a UUID the first
 * time it is opened, loads that UUID's BackpackData from BackpackStorage and opens a BackpackMenu
 * over it. Slots travel as plain ints, with TrinketsCompat.BACK_SLOT meaning the back trinket.
 */
package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.EnchantMenu;
import de.melvario.enchantmenu.stack.StackUpgradeItem;
import de.melvario.enchantmenu.stack.StackUpgrades;

import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.component.DataComponentType;

public final class Backpacks {
    // Verknüpft einen Rucksack-Stack mit seinem gespeicherten Inhalt.
    public static final DataComponentType<UUID> BACKPACK_ID = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            EnchantMenu.id("backpack_id"),
            DataComponentType.<UUID>builder()
                    .persistent(UUIDUtil.CODEC)
                    .networkSynchronized(UUIDUtil.STREAM_CODEC)
                    .build());

    /**
     * Indexed by BackpackTier ordinal; entries, like the item fields below, stay null until
     * register() fills them.
     */
    public static final Item[] BACKPACKS = new Item[BackpackTier.values().length];
    public static Item CRAFTING_UPGRADE, FURNACE_UPGRADE;
    public static Item TIER_IRON, TIER_GOLD, TIER_DIAMOND;
    public static final Item[] STACK_UPGRADES = new Item[StackUpgrades.MAX_TIER];

    /**
     * Client-side factory that rebuilds the menu from the decoded OpenData only, while the server
     * builds it in open() with the real data.
     */
    public static final ExtendedScreenHandlerType<BackpackMenu, BackpackMenu.OpenData> MENU =
            Registry.register(BuiltInRegistries.MENU, EnchantMenu.id("backpack"),
                    new ExtendedScreenHandlerType<>(
                            (syncId, playerInventory, openData) -> new BackpackMenu(syncId, playerInventory, openData),
                            BackpackMenu.OpenData.STREAM_CODEC));

    private Backpacks() {
    }

    public static void register() {
        Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, EnchantMenu.id("backpack_upgrade"), BackpackUpgradeRecipe.SERIALIZER);
        for (BackpackTier tier : BackpackTier.values()) {
            BACKPACKS[tier.ordinal()] = item("backpack_" + tier.id,
                    props -> {
                        props = props
                                .stacksTo(1)
                                .rarity(tier.ordinal() >= 3 ? Rarity.RARE
                                        : tier.ordinal() >= 1 ? Rarity.UNCOMMON : Rarity.COMMON);
                        if (tier == BackpackTier.NETHERITE)
                            props = props.fireResistant();
                        return new BackpackItem(props, tier);
                    });
        }
        CRAFTING_UPGRADE = item("backpack_crafting_upgrade",
                props -> new BackpackUpgradeItem(props.stacksTo(16), BackpackUpgradeItem.Type.CRAFTING));
        FURNACE_UPGRADE = item("backpack_furnace_upgrade",
                props -> new BackpackUpgradeItem(props.stacksTo(16), BackpackUpgradeItem.Type.FURNACE));
        for (int t = 1; t <= StackUpgrades.MAX_TIER; t++) {
            int tier = t;
            STACK_UPGRADES[t - 1] = item("backpack_stack_upgrade_" + t, props -> new StackUpgradeItem(props.stacksTo(16), tier));
        }
        TIER_IRON = item("backpack_tier_iron", p -> new Item(p.stacksTo(16)));
        TIER_GOLD = item("backpack_tier_gold", p -> new Item(p.stacksTo(16)));
        TIER_DIAMOND = item("backpack_tier_diamond", p -> new Item(p.stacksTo(16).rarity(Rarity.UNCOMMON)));

        // Tab order is backpacks by tier, then the tier items, the two upgrades, and the stack
        // upgrades by tier.
        ItemGroupEvents.modifyEntriesEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(output -> {
            for (Item b : BACKPACKS)
                output.accept(b);
            output.accept(TIER_IRON);
            output.accept(TIER_GOLD);
            output.accept(TIER_DIAMOND);
            output.accept(CRAFTING_UPGRADE);
            output.accept(FURNACE_UPGRADE);
            for (Item s : STACK_UPGRADES)
                output.accept(s);
        });

        PayloadTypeRegistry.serverboundPlay().register(OpenBackpackPayload.TYPE, OpenBackpackPayload.CODEC);
        // The payload carries nothing, so the receiver only takes the player and queues openFirst
        // through the server's execute.
        ServerPlayNetworking.registerGlobalReceiver(OpenBackpackPayload.TYPE,
                (payload, context) -> {
                    ServerPlayer player = context.player();
                    player.level().getServer().execute(() -> openFirst(player));
                });

        // Ofen im Rücken-Slot: braucht das immer aktive Tick-Event.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!TrinketsCompat.available())
                return;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Only a backpack worn in the back trinket is ticked here; getBack returns EMPTY
                // when none is worn, and EMPTY has no BACKPACK_ID.
                ItemStack back = TrinketsCompat.getBack(player);
                UUID id = back.get(BACKPACK_ID);
                if (id == null)
                    continue;
                // peek is used instead of getOrCreate, and a null result simply skips the player.
                BackpackData data = BackpackStorage.get(server).peek(id);
                if (data != null)
                    data.tickFurnace(player.level(), player);
            }
        });
    }

    /** Stack zu einem Slot-Feld; TrinketsCompat.BACK_SLOT (-100) ist der Rücken-Slot. */
    public static ItemStack stackAt(Player player, int slot) {
        if (slot == TrinketsCompat.BACK_SLOT)
            return TrinketsCompat.getBack(player);
        if (slot >= 0 && slot < player.getInventory().getContainerSize())
            return player.getInventory().getItem(slot);
        return ItemStack.EMPTY;
    }

    /** Schreiben eines Slot-Felds; TrinketsCompat.BACK_SLOT (-100) ist der Rücken-Slot. */
    public static void replaceAt(Player player, int slot, ItemStack stack) {
        if (slot == TrinketsCompat.BACK_SLOT)
            TrinketsCompat.setBack(player, stack);
        else
            player.getInventory().setItem(slot, stack);
    }

    /**
     * The key is set on the properties before ctor runs, and the item is then registered under
     * that same key.
     */
    private static Item item(String name, Function<Item.Properties, Item> ctor) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, EnchantMenu.id(name));
        Item item = ctor.apply(new Item.Properties().setId(key));
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    /** Rücken-Rucksack zuerst (wenn Trinkets geladen), dann Haupt-/Off-Hand, Hotbar, Rest. */
    private static void openFirst(ServerPlayer player) {
        // Does nothing while another menu is open, so a repeated request can't open a backpack on
        // top of a chest or another backpack.
        if (player.containerMenu != player.inventoryMenu)
            return;
        if (TrinketsCompat.getBack(player).getItem() instanceof BackpackItem) {
            open(player, TrinketsCompat.BACK_SLOT);
            return;
        }
        Inventory inv = player.getInventory();
        // Holds the selected slot, the off-hand and every other inventory index; with 36 slots and
        // slot 3 selected this gives [3, offhand, 0, 1, 2, 4, …, 35], which is 37 entries.
        int[] order = new int[Inventory.INVENTORY_SIZE + 1];
        order[0] = inv.getSelectedSlot(); // Haupthand
        order[1] = Inventory.SLOT_OFFHAND;
        int next = 2;
        for (int i = 0; i < Inventory.INVENTORY_SIZE && next < order.length; i++)
            if (i != inv.getSelectedSlot())
                order[next++] = i;
        for (int slot : order) {
            if (inv.getItem(slot).getItem() instanceof BackpackItem) {
                open(player, slot);
                return;
            }
        }
        player.displayClientMessage(Component.translatable("message.enchant_menu.backpack.none"), true);
    }

    /**
     * invSlot may be BACK_SLOT; if that slot holds no backpack, the method returns without opening
     * anything.
     */
    public static void open(ServerPlayer player, int invSlot) {
        ItemStack stack = stackAt(player, invSlot);
        if (!(stack.getItem() instanceof BackpackItem backpack))
            return;
        UUID id = stack.get(BACKPACK_ID);
        // On first open the UUID goes onto a copy that is written back into the same slot, and
        // stack then points at the copy.
        if (id == null) {
            id = UUID.randomUUID();
            ItemStack copy = stack.copy();
            copy.set(BACKPACK_ID, id);
            replaceAt(player, invSlot, copy);
            stack = copy;
        }
        BackpackTier tier = backpack.tier();
        // The storage lookup is keyed by the stack's UUID, and ensureSize sizes the contents to
        // this tier's slot count.
        BackpackData data = BackpackStorage.get(player.level().getServer()).getOrCreate(id);
        data.ensureSize(tier.slots);
        UUID finalId = id;
        Component title = stack.getHoverName();
        player.openMenu(new ExtendedScreenHandlerFactory<BackpackMenu.OpenData>() {
            @Override
            public BackpackMenu.OpenData getScreenOpeningData(ServerPlayer p) {
                // Sent to the client so its MENU factory can rebuild the menu with the same tier
                // and slot.
                return new BackpackMenu.OpenData(tier.ordinal(), invSlot);
            }

            @Override
            public Component getDisplayName() {
                return title;
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory,
                    Player p) {
                return new BackpackMenu(containerId, inventory, tier, invSlot, data, finalId);
            }
        });
    }
}
