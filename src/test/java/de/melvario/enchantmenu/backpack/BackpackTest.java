/*
 * Tests the backpacks on the server. It covers registration, opening by use and by payload, the
 * menu's slot rules, upgrades, the crafting and furnace sections, saving through the codec, the
 * tier recipe, the BackpackLink API and the back slot. It then checks the storage rules on
 * BackpackData directly. Helpers keep the backpack in hotbar slot 0, the selected one, and act on
 * its menu by setting the cursor and clicking, as a player's clicks would.
 */
package de.melvario.enchantmenu.backpack;

import static de.melvario.enchantmenu.backpack.BackpackData.FURNACE_FUEL;
import static de.melvario.enchantmenu.backpack.BackpackData.FURNACE_IN;
import static de.melvario.enchantmenu.backpack.BackpackData.FURNACE_OUT;
import static de.melvario.enchantmenu.backpack.BackpackTier.*;
import static net.minecraft.world.inventory.ClickType.PICKUP;
import static net.minecraft.world.inventory.ClickType.QUICK_MOVE;
import static net.minecraft.world.inventory.ClickType.SWAP;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import de.melvario.enchantmenu.EnchantMenu;
import de.melvario.enchantmenu.TestGame;
import de.melvario.enchantmenu.api.BackpackLink;
import eu.pb4.trinkets.api.TrinketSlotAccess;
import eu.pb4.trinkets.api.TrinketsApi;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import org.junit.jupiter.api.Test;

/** The backpacks on the server, driven by item use, the open payload, menu clicks and server ticks. */
class BackpackTest {
    /**
     * Each test instance gets a fresh game, and inv is that game's player inventory, which count
     * and the slot checks read.
     */
    private final TestGame g = new TestGame();
    private final Inventory inv = g.player.getInventory();

    /**
     * Backpacks.BACKPACKS is indexed by tier ordinal, so this returns a new backpack stack of that
     * tier that has no id yet.
     */
    private static ItemStack pack(BackpackTier tier) {
        return new ItemStack(Backpacks.BACKPACKS[tier.ordinal()]);
    }

    /** The player uses the backpack in hotbar slot 0 (the selected one). */
    private BackpackMenu use(BackpackTier tier) {
        // A null tier reuses the stack already in slot 0, keeping its id and contents, as needed
        // after closing or crafting.
        if (tier != null) inv.setItem(0, pack(tier));
        inv.getItem(0).getItem().use(g.level, g.player, InteractionHand.MAIN_HAND);
        return (BackpackMenu) g.player.containerMenu;
    }

    /** The stack goes on the cursor and is left-clicked into the slot. */
    private void place(BackpackMenu m, int slot, ItemStack stack) {
        // The click places as much of the carried stack as the slot accepts, and anything refused
        // stays on the cursor.
        m.setCarried(stack);
        m.clicked(slot, 0, PICKUP, g.player);
    }

    private BackpackData data(ItemStack pack) {
        // Looks the contents up by the stack's BACKPACK_ID, so the stack must already have been
        // opened or linked.
        return BackpackStorage.get(g.server).peek(pack.get(Backpacks.BACKPACK_ID));
    }

    private int count(Item item) {
        // Sums every slot of the inventory container, not only the main slots.
        int n = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).getItem() == item) n += inv.getItem(i).getCount();
        return n;
    }

    private void openByKey() {
        // Sends the same payload key B sends, then ticks so the server acts on it.
        ClientPlayNetworking.send(OpenBackpackPayload.INSTANCE);
        g.server.tick();
    }

    @Test
    void itemsAreRegisteredAndListedInTheToolsTab() {
        // Sixteen items must appear in exact tab order: five backpacks, three tier items, the
        // crafting and furnace upgrades, then six stack upgrades.
        List<String> ids = ItemGroupEvents.entries(CreativeModeTabs.TOOLS_AND_UTILITIES).stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList();
        List<String> expected = new ArrayList<>();
        for (String name : List.of("leather", "iron", "gold", "diamond", "netherite", "tier_iron", "tier_gold", "tier_diamond",
                "crafting_upgrade", "furnace_upgrade", "stack_upgrade_1", "stack_upgrade_2", "stack_upgrade_3", "stack_upgrade_4",
                "stack_upgrade_5", "stack_upgrade_6")) expected.add("enchant_menu:backpack_" + name);
        assertEquals(expected, ids);
        assertEquals(1, pack(NETHERITE).getMaxStackSize());
    }

    @Test
    void opensByUseAndByThePayloadInSlotOrder() {
        BackpackMenu m = use(LEATHER);
        // A leather backpack has 27 storage slots once it has been opened.
        assertEquals(27, data(inv.getItem(0)).items().size());
        openByKey();
        assertSame(m, g.player.containerMenu, "nothing opens over an open menu");
        g.player.closeContainer();
        inv.setItem(Inventory.SLOT_OFFHAND, pack(IRON));
        inv.setItem(20, pack(GOLD));
        // Slot 5 becomes the selected, empty main hand. Each backpack found is removed after its
        // check, so the next open reaches the next one in order.
        inv.setSelectedSlot(5);
        // main hand (empty), off hand, then slots 0..35
        for (int slot : new int[] {Inventory.SLOT_OFFHAND, 0, 20}) {
            openByKey();
            assertEquals(inv.getItem(slot).getItem(), Backpacks.BACKPACKS[((BackpackMenu) g.player.containerMenu).tier.ordinal()]);
            g.player.closeContainer();
            inv.setItem(slot, ItemStack.EMPTY);
        }
        // With no backpack left the player gets a message and no menu opens.
        openByKey();
        assertSame(g.player.inventoryMenu, g.player.containerMenu);
        assertEquals("You have no backpack", g.player.messages.getLast().getString());
        inv.setItem(Inventory.SLOT_OFFHAND, pack(DIAMOND));
        // Using a backpack from the off hand also opens it and stamps the stack with an id.
        inv.getItem(Inventory.SLOT_OFFHAND).getItem().use(g.level, g.player, InteractionHand.OFF_HAND);
        assertEquals(DIAMOND, ((BackpackMenu) g.player.containerMenu).tier);
        assertNotNull(inv.getItem(Inventory.SLOT_OFFHAND).get(Backpacks.BACKPACK_ID));
    }

    @Test
    void storageRefusesBackpacksLocksItsOwnSlotAndMovesOversizedStacksInParts() {
        BackpackMenu m = use(LEATHER);
        place(m, m.upgradeStart, new ItemStack(Backpacks.STACK_UPGRADES[0]));
        // Storage refuses another backpack, so the slot stays empty.
        place(m, 0, pack(IRON));
        assertTrue(m.slots.get(0).getItem().isEmpty());
        m.setCarried(ItemStack.EMPTY);
        // playerStart + 27 is the hotbar slot holding the open backpack, and clicking it picks
        // nothing up.
        int own = m.playerStart + 27;
        m.clicked(own, 0, PICKUP, g.player);
        assertTrue(m.getCarried().isEmpty() && m.isLockedSlot(m.slots.get(own)));
        place(m, 1, new ItemStack(Items.COAL, 64));
        place(m, 1, new ItemStack(Items.COAL, 36));
        m.clicked(1, 0, SWAP, g.player); // the backpack's own hotbar slot is never a swap target
        // SWAP with button 1 targets hotbar slot 1. That slot takes a normal 64 and leaves 36 of
        // the 100.
        m.clicked(1, 1, SWAP, g.player);
        assertEquals(64, inv.getItem(1).getCount());
        assertEquals(36, m.slots.get(1).getItem().getCount());
        // Refilled to 100. With hotbar slot 1 full, the swap does nothing, and so does the click
        // with a stick on the cursor.
        place(m, 1, new ItemStack(Items.COAL, 64));
        m.clicked(1, 1, SWAP, g.player); // hotbar slot 1 is taken now
        m.setCarried(new ItemStack(Items.STICK));
        m.clicked(1, 0, PICKUP, g.player); // a different carried item is not swapped with an oversized stack
        assertEquals(100, m.slots.get(1).getItem().getCount());
        // An empty cursor takes only 64 of the 100.
        m.setCarried(ItemStack.EMPTY);
        m.clicked(1, 0, PICKUP, g.player);
        assertEquals(64, m.getCarried().getCount());
        // Taking the backpack out of its slot closes the menu on the next tick.
        inv.setItem(0, ItemStack.EMPTY);
        g.server.tick();
        assertSame(g.player.inventoryMenu, g.player.containerMenu);
    }

    @Test
    void upgradeSlotsFollowTheTierAndTakeOneOfEachType() {
        // The iron tier has at least two upgrade slots. Of two crafting upgrades only one goes in,
        // and the second slot refuses the one left on the cursor, so each type appears once. Stack
        // upgrade II then gives 256.
        BackpackMenu m = use(IRON);
        place(m, m.upgradeStart, new ItemStack(Backpacks.CRAFTING_UPGRADE, 2));
        m.clicked(m.upgradeStart + 1, 0, PICKUP, g.player);
        assertEquals(1, m.slots.get(m.upgradeStart).getItem().getCount());
        assertTrue(m.slots.get(m.upgradeStart + 1).getItem().isEmpty());
        assertTrue(m.hasCrafting());
        place(m, m.upgradeStart + 1, new ItemStack(Backpacks.STACK_UPGRADES[1]));
        assertEquals(256, m.stackLimit());
    }

    @Test
    void craftingGridCraftsAndHandsLeftoversBack() {
        BackpackMenu m = use(LEATHER);
        place(m, m.upgradeStart, new ItemStack(Backpacks.CRAFTING_UPGRADE));
        m.setCarried(new ItemStack(Items.IRON_INGOT, 5));
        // Right-clicking with 5 ingots drops one into each of cells 0, 2 and 4, the bucket shape,
        // and leaves 2 carried. Shift-clicking the result crafts one bucket and empties the grid.
        for (int cell : new int[] {0, 2, 4}) m.clicked(m.craftStart + cell, 1, PICKUP, g.player);
        assertEquals(Items.BUCKET, m.slots.get(m.resultIndex).getItem().getItem());
        m.clicked(m.resultIndex, 0, QUICK_MOVE, g.player);
        assertEquals(1, count(Items.BUCKET));
        for (int i = m.craftStart; i <= m.resultIndex; i++) assertTrue(m.slots.get(i).getItem().isEmpty());
        // One more ingot goes into the grid. Closing returns it together with the last carried
        // ingot, so 2 are counted.
        m.clicked(m.craftStart, 1, PICKUP, g.player);
        g.player.closeContainer();
        assertEquals(2, count(Items.IRON_INGOT), "the grid's ingot and the carried one come back");
        m = use(null);
        // With a new ingot in the grid, taking out the crafting upgrade removes the grid. The
        // ingot comes back to the inventory after a tick, making 3.
        place(m, m.craftStart, new ItemStack(Items.IRON_INGOT));
        m.clicked(m.upgradeStart, 0, PICKUP, g.player);
        g.server.tick();
        assertEquals(3, count(Items.IRON_INGOT));
        assertTrue(m.slots.get(m.craftStart).getItem().isEmpty());
    }

    @Test
    void furnaceSmeltsWhileTheBackpackIsCarried() {
        BackpackMenu m = use(LEATHER);
        place(m, m.upgradeStart, new ItemStack(Backpacks.FURNACE_UPGRADE));
        // Two raw iron go in. The 3 coal are shift-clicked from inventory slot 9, the menu's first
        // player slot, into the fuel slot.
        place(m, m.furnaceStart, new ItemStack(Items.RAW_IRON, 2));
        inv.setItem(9, new ItemStack(Items.COAL, 3));
        m.clicked(m.playerStart, 0, QUICK_MOVE, g.player);
        g.player.closeContainer();
        // The 200 ticks run with the menu closed, so the furnace works while the backpack is only
        // carried. One ingot is made, one raw iron and two coal remain, and 1401 of the burning
        // coal's 1600 ticks are left.
        for (int i = 0; i < 200; i++) g.server.tick();
        BackpackData d = data(inv.getItem(0));
        assertEquals(Items.IRON_INGOT, d.furnace().get(FURNACE_OUT).getItem());
        assertEquals(1, d.furnace().get(FURNACE_IN).getCount());
        assertEquals(2, d.furnace().get(FURNACE_FUEL).getCount());
        assertEquals(1401, d.litTime);
    }

    @Test
    void designButtonsCycleTheDesignBothWays() {
        BackpackMenu m = use(LEATHER);
        // Designs wrap: previous from 0 gives 9, and next twice from 9 gives 0, then 1. An unknown
        // button id returns false, and the menu stays open through a tick.
        assertTrue(m.clickMenuButton(g.player, BackpackMenu.BUTTON_DESIGN_PREV));
        assertEquals(9, BackpackDesign.get(inv.getItem(0)));
        m.clickMenuButton(g.player, BackpackMenu.BUTTON_DESIGN_NEXT);
        m.clickMenuButton(g.player, BackpackMenu.BUTTON_DESIGN_NEXT);
        assertEquals(1, m.design());
        assertFalse(m.clickMenuButton(g.player, 2));
        g.server.tick();
        assertSame(m, g.player.containerMenu);
    }

    @Test
    void contentsAreSavedAndLoadedThroughTheCodec() {
        BackpackMenu m = use(IRON);
        // Stack upgrade VI sets the limit to 4096, so slot 44, the last of the iron tier's 45, can
        // hold 128 coal.
        place(m, m.upgradeStart, new ItemStack(Backpacks.STACK_UPGRADES[5]));
        place(m, m.upgradeStart + 1, new ItemStack(Backpacks.FURNACE_UPGRADE));
        place(m, 44, new ItemStack(Items.COAL, 64));
        place(m, 44, new ItemStack(Items.COAL, 64));
        place(m, m.furnaceStart, new ItemStack(Items.RAW_IRON, 2));
        BackpackData d = data(inv.getItem(0));
        d.cookProgress = 37;
        d.litTime = 500;
        // Saving and reloading the level's data storage yields a new BackpackData. It must match
        // the old one in items, limit, upgrades, furnace slots and progress.
        g.level.getDataStorage().load(g.level.getDataStorage().save());
        BackpackData read = data(inv.getItem(0));
        assertNotSame(d, read);
        assertEquals(45, read.items().size());
        assertEquals(128, read.items().get(44).getCount());
        assertEquals(4096, read.stackLimit());
        assertTrue(read.has(BackpackUpgradeItem.Type.FURNACE));
        assertEquals(2, read.furnace().get(FURNACE_IN).getCount());
        assertEquals(37, read.cookProgress);
        assertEquals(500, read.litTime);
        // With fuel burning and raw iron in place, progress goes from 37 to 38 on the first tick
        // after the load.
        g.server.tick();
        assertEquals(38, read.cookProgress, "progress goes on after a load");
    }

    @Test
    void tierRecipeKeepsTheContents() {
        BackpackMenu m = use(LEATHER);
        place(m, 3, new ItemStack(Items.DIAMOND, 5));
        g.player.closeContainer();
        ItemStack e = ItemStack.EMPTY;
        // The backpack sits above the iron tier item in a 3x3 grid, and the matched recipe's id is
        // backpack_iron.
        CraftingInput grid = CraftingInput.of(3, 3, List.of(e, inv.getItem(0), e, e, new ItemStack(Backpacks.TIER_IRON), e, e, e, e));
        var recipe = g.level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, grid, g.level).orElseThrow();
        assertEquals(EnchantMenu.id("backpack_iron"), recipe.id());
        // The assembled stack replaces slot 0. Reopening it shows the iron tier with 45 slots and
        // the 5 diamonds still in slot 3.
        inv.setItem(0, recipe.value().assemble(grid, g.level.registryAccess()));
        m = use(null);
        assertEquals(IRON, m.tier);
        assertEquals(45, data(inv.getItem(0)).items().size());
        assertEquals(5, m.slots.get(3).getItem().getCount());
    }

    @Test
    void linkStampsOnceAndInsertFillsTheGrid() {
        ItemStack gold = pack(GOLD);
        assertTrue(BackpackLink.isBackpack(gold));
        // link returns null for anything that is not a backpack, and returns the same id when
        // called again on the same stack.
        assertNull(BackpackLink.link(g.server, new ItemStack(Items.COAL)));
        UUID id = BackpackLink.link(g.server, gold);
        assertEquals(id, BackpackLink.link(g.server, gold));
        assertEquals(GOLD.slots, data(gold).items().size());
        // Inserting 61 stacks of coal leaves one stack over, since without stack upgrades 60
        // stacks of 64 fit.
        assertEquals(64, BackpackLink.insert(g.server, id, new ItemStack(Items.COAL, 61 * 64)).getCount());
        ItemStack other = pack(LEATHER), coal = new ItemStack(Items.COAL);
        // A backpack cannot go into a backpack, and an unknown id leaves the coal untouched. Both
        // come back as the same instance.
        assertSame(other, BackpackLink.insert(g.server, id, other));
        assertSame(coal, BackpackLink.insert(g.server, UUID.randomUUID(), coal));
        assertEquals(1, coal.getCount());
    }

    @Test
    void backSlotBackpackOpensFirstTicksAndTakesDesignEdits() {
        // The back-slot backpack opens before the leather one in slot 0, and design edits go to
        // the worn stack. After closing, two ticks raise its cook progress to 2, so worn backpacks
        // tick too.
        assertTrue(TrinketsCompat.available());
        TrinketSlotAccess back = TrinketsApi.getAttachment(g.player).back();
        back.set(pack(DIAMOND));
        inv.setItem(0, pack(LEATHER));
        openByKey();
        BackpackMenu m = (BackpackMenu) g.player.containerMenu;
        assertEquals(DIAMOND, m.tier);
        m.clickMenuButton(g.player, BackpackMenu.BUTTON_DESIGN_NEXT);
        assertEquals(1, BackpackDesign.get(back.get()));
        place(m, m.upgradeStart, new ItemStack(Backpacks.FURNACE_UPGRADE));
        place(m, m.furnaceStart, new ItemStack(Items.RAW_IRON));
        place(m, m.furnaceStart + 1, new ItemStack(Items.COAL));
        g.player.closeContainer();
        g.server.tick();
        g.server.tick();
        assertEquals(2, data(back.get()).cookProgress);
    }

    // ---- rules ----

    @Test
    void insertTopsUpMatchingSlotsFirstWithinTheStackLimit() {
        // A new BackpackData has 27 slots with a limit of 64. Inserting 10 coal tops slot 5 up
        // from 60 to 64, then puts 6 into empty slot 0.
        BackpackData d = new BackpackData();
        d.items().set(5, new ItemStack(Items.COAL, 60));
        assertTrue(d.insert(new ItemStack(Items.COAL, 10)).isEmpty());
        assertEquals(64, d.items().get(5).getCount());
        assertEquals(6, d.items().get(0).getCount());
        d.upgrades().set(0, new ItemStack(Backpacks.STACK_UPGRADES[0]));
        // With limit 128, the 200 coal fill matching slots first: slot 0 takes 122 and slot 5
        // takes 64, and the last 14 go into empty slot 1.
        d.insert(new ItemStack(Items.COAL, 200));
        assertEquals(List.of(128, 14, 128), List.of(d.items().get(0).getCount(), d.items().get(1).getCount(), d.items().get(5).getCount()));
        // Lava buckets stack to 1, so the two buckets take slots 2 and 3.
        d.insert(new ItemStack(Items.LAVA_BUCKET, 2));
        assertEquals(1, d.items().get(2).getCount(), "unstackable items keep their own limit");
        assertEquals(Items.LAVA_BUCKET, d.items().get(3).getItem());
    }

    @Test
    void upgradesStayWhileRemovingThemWouldStrandItems() {
        BackpackMenu m = use(IRON);
        place(m, m.upgradeStart, new ItemStack(Backpacks.STACK_UPGRADES[0]));
        place(m, m.upgradeStart + 1, new ItemStack(Backpacks.FURNACE_UPGRADE));
        place(m, 0, new ItemStack(Items.COAL, 64));
        place(m, 0, new ItemStack(Items.COAL, 36));
        place(m, m.furnaceStart, new ItemStack(Items.RAW_IRON));
        m.clicked(m.upgradeStart, 0, PICKUP, g.player);
        m.clicked(m.upgradeStart, 0, QUICK_MOVE, g.player);
        m.clicked(m.upgradeStart + 1, 0, PICKUP, g.player);
        assertTrue(m.getCarried().isEmpty());
        // Once the raw iron is shift-clicked out, the furnace upgrade can be taken.
        m.clicked(m.furnaceStart, 0, QUICK_MOVE, g.player);
        m.clicked(m.upgradeStart + 1, 0, PICKUP, g.player);
        assertEquals(Backpacks.FURNACE_UPGRADE, m.getCarried().getItem());
        m.setCarried(ItemStack.EMPTY);
        m.clicked(0, 1, PICKUP, g.player); // right-click takes half: 50 stay
        m.setCarried(ItemStack.EMPTY);
        m.clicked(m.upgradeStart, 0, PICKUP, g.player);
        assertEquals(Backpacks.STACK_UPGRADES[0], m.getCarried().getItem());
    }

    @Test
    void shiftClickRoutesToUpgradesThenFuelThenStorageAndBack() {
        // Shift-clicking player slots 9 to 11 routes the upgrade to the upgrade slot, the coal to
        // the fuel slot and the diamonds to storage slot 0.
        BackpackMenu m = use(IRON);
        inv.setItem(9, new ItemStack(Backpacks.FURNACE_UPGRADE));
        inv.setItem(10, new ItemStack(Items.COAL, 10));
        inv.setItem(11, new ItemStack(Items.DIAMOND, 5));
        for (int i = 0; i < 3; i++) m.clicked(m.playerStart + i, 0, QUICK_MOVE, g.player);
        assertEquals(Backpacks.FURNACE_UPGRADE, m.slots.get(m.upgradeStart).getItem().getItem());
        assertEquals(10, m.slots.get(m.furnaceStart + 1).getItem().getCount());
        assertEquals(5, m.slots.get(0).getItem().getCount());
        m.clicked(0, 0, QUICK_MOVE, g.player);
        assertEquals(5, inv.getItem(8).getCount(), "into the player's inventory, hotbar end first");
        // Shift-clicking the locked slot that holds the open backpack leaves it in inventory slot
        // 0.
        m.clicked(m.playerStart + 27, 0, QUICK_MOVE, g.player);
        assertTrue(BackpackLink.isBackpack(inv.getItem(0)));
    }

    @Test
    void codecDropsEntriesWithASlotOutOfRangeOrNoCount() {
        // Slot 30 lies outside a 27-slot backpack, and count 0 is no stack. Both entries are
        // dropped, leaving an empty default backpack.
        BackpackData read = BackpackData.CODEC.decode(JsonParser.parseString("{\"items\": [{\"slot\": 30, \"item\": {\"id\": \"minecraft:coal\"}, \"count\": 5},"
                + " {\"slot\": 1, \"item\": {\"id\": \"minecraft:coal\"}, \"count\": 0}]}"));
        assertEquals(27, read.items().size());
        assertTrue(read.items().stream().allMatch(ItemStack::isEmpty));
    }

    @Test
    void furnaceLeavesFuelRemaindersAndCoolsDown() {
        // tickFurnace is called directly, with the test player as owner.
        BackpackData d = new BackpackData();
        d.upgrades().set(0, new ItemStack(Backpacks.FURNACE_UPGRADE));
        d.furnace().set(FURNACE_IN, new ItemStack(Items.RAW_IRON, 3));
        d.furnace().set(FURNACE_FUEL, new ItemStack(Items.LAVA_BUCKET));
        // A single lava bucket used as fuel leaves its empty bucket in the fuel slot.
        d.tickFurnace(g.level, g.player);
        assertEquals(Items.BUCKET, d.furnace().get(FURNACE_FUEL).getItem(), "the last fuel leaves its bucket in the slot");
        d.litTime = 0;
        d.furnace().set(FURNACE_FUEL, new ItemStack(Items.LAVA_BUCKET, 2));
        // With two lava buckets, one is burned and its bucket goes to the owner's inventory,
        // because the slot still holds fuel.
        d.tickFurnace(g.level, g.player);
        assertEquals(1, count(Items.BUCKET), "with fuel left, the bucket goes to the owner");
        d.litTime = 0;
        d.furnace().set(FURNACE_FUEL, ItemStack.EMPTY);
        d.cookProgress = 50;
        // Unlit and without fuel, progress falls from 50 to 48 in one tick.
        d.tickFurnace(g.level, g.player);
        assertEquals(48, d.cookProgress);
    }
}
