package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.stack.StackUpgradeItem;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1715;
import net.minecraft.class_1731;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2653;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3913;
import net.minecraft.class_3919;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8786;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

/**
 * Backpack screen/menu: tier grid storage, upgrade slots, and (when the matching
 * upgrades are installed) a crafting panel and furnace panel.
 *
 * Slot index layout (menu-local):
 *   [0 .. slots)                  storage grid
 *   [+upgradeSlots)               upgrade slots
 *   furnace in/fuel/out           active only when the furnace upgrade is present
 *   craft 3x3 + result            active only when the crafting upgrade is present
 *   27 inventory + 9 hotbar       the backpack's own slot is locked
 *
 * Stack limit, upgrade flags, furnace progress and design are synced to the client
 * via a ContainerData buffer of plain ints. The menu buttons cycle the backpack's design.
 */
public class BackpackMenu extends class_1703
{
	/** Menu button ids: cycle the backpack's design left / right. */
	public static final int BUTTON_DESIGN_PREV = 0;
	public static final int BUTTON_DESIGN_NEXT = 1;

	/**
	 * Indices into the synced int buffer. Client and server both read by these numbers, so they
	 * must stay distinct and below DATA_COUNT.
	 */
	private static final int DATA_LIMIT = 0;
	private static final int DATA_FLAGS = 1;
	private static final int DATA_LIT = 2;
	private static final int DATA_LIT_DURATION = 3;
	private static final int DATA_COOK = 4;
	private static final int DATA_COOK_TOTAL = 5;
	private static final int DATA_DESIGN = 6;
	/**
	 * Size of the synced buffer; it must be one more than the highest DATA_ index.
	 */
	private static final int DATA_COUNT = 7;

	/**
	 * Bit flags OR'd together into the DATA_FLAGS value, so each needs its own bit.
	 */
	private static final int FLAG_CRAFTING = 1;
	private static final int FLAG_FURNACE = 2;

	/** Extra data sent when opening the menu: the tier index and the backpack's inventory slot. */
	public record OpenData(int tier, int invSlot)
	{
		public static final class_9139<class_9129, OpenData> STREAM_CODEC = class_9139.method_56435(
				class_9135.field_48550, OpenData::tier,
				class_9135.field_48550, OpenData::invSlot,
				OpenData::new);
	}

	public final BackpackTier tier;
	public final BackpackLayout layout;

	/** Player-inventory slot holding the backpack; that slot is locked. */
	private final int invSlot;
	private final class_1657 player;
	private final class_3913 data;

	// server side: the authoritative backpack
	private final BackpackData backpack;
	private final UUID backpackId;

	// backing containers
	private final class_1263 storage;
	private final class_1263 upgrades;
	private final class_1263 furnace;
	private final class_1715 craftSlots;
	private final class_1731 resultSlots = new class_1731();

	/** Slot-index bases (menu-local). */
	public final int storageStart;
	public final int upgradeStart;
	public final int furnaceStart;
	public final int craftStart;
	public final int resultIndex;
	public final int playerStart;

	/** Client factory. */
	public BackpackMenu(int containerId, class_1661 playerInv, OpenData open)
	{
		// byIndex clamps, so an out-of-range tier from the open packet falls back to the nearest
		// tier.
		this(containerId, playerInv, BackpackTier.byIndex(open.tier()), open.invSlot(), null, null);
	}

	/**
	 * @param backpack    authoritative backing data (server-side only); {@code null} client side
	 * @param backpackId  id of the opened backpack, checked while the menu stays open (server-side only)
	 */
	public BackpackMenu(int containerId, class_1661 playerInv, BackpackTier tier, int invSlot,
						BackpackData backpack, UUID backpackId)
	{
		super(Backpacks.MENU, containerId);
		this.tier = tier;
		this.layout = new BackpackLayout(tier);
		this.invSlot = invSlot;
		this.player = playerInv.field_7546;
		this.backpack = backpack;
		this.backpackId = backpackId;

		// crafting + result containers (transient while the menu is open, spilled on close)
		this.craftSlots = new class_1715(this, 3, 3);

		if (backpack != null)
		{
			Runnable save = backpack::setDirty;
			this.storage = new ListContainer(backpack::items, save);
			this.upgrades = new ListContainer(backpack::upgrades, save);
			this.furnace = new ListContainer(backpack::furnace, save);
			this.data = new ServerData();
		}
		else
		{
			// client side: the synced ContainerData drives every display value
			this.storage = new class_1277(tier.slots);
			// The client can't see the backpack, so it sizes for the largest tier: 5 upgrade cells
			// and 3 furnace cells.
			this.upgrades = new class_1277(5);
			this.furnace = new class_1277(3);
			this.data = new class_3919(DATA_COUNT);
		}

		BackpackLayout l = this.layout;
		// Each base is the slot count so far, so the order of the adds below fixes every index.
		// For LEATHER: storage 0..26, upgrade 27, furnace 28..30, craft 31..39, result 40, player
		// 41..76.
		this.storageStart = field_7761.size();
		for (int i = 0; i < tier.slots; i++)
			method_7621(new StorageSlot(storage, i, l.gridX + (i % tier.cols) * 18, l.gridY + (i / tier.cols) * 18));

		this.upgradeStart = field_7761.size();
		for (int i = 0; i < tier.upgradeSlots; i++)
			method_7621(new UpgradeSlot(upgrades, i, l.upgradeX(), l.upgradeY(i)));

		this.furnaceStart = field_7761.size();
		method_7621(new FurnaceSlot(furnace, 0, l.furnaceInX, l.furnaceInY));   // input
		method_7621(new FurnaceSlot(furnace, 1, l.fuelX, l.fuelY));             // fuel
		method_7621(new FurnaceSlot(furnace, 2, l.furnaceOutX, l.furnaceOutY)); // output

		this.craftStart = field_7761.size();
		for (int i = 0; i < 9; i++)
			method_7621(new CraftSlot(craftSlots, i, l.craftX + (i % 3) * 18, l.craftY + (i / 3) * 18));
		this.resultIndex = field_7761.size();
		method_7621(new CraftResultSlot(player, craftSlots, resultSlots, 0, l.resultX, l.resultY));

		// player inventory: rows 9..35 then hotbar
		this.playerStart = field_7761.size();
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
			{
				// The slot index equals the player-inventory index, which PlayerSlot.locked()
				// compares against invSlot.
				int slot = 9 + row * 9 + col;
				method_7621(new PlayerSlot(playerInv, slot, l.invX + col * 18, l.invY + row * 18));
			}
		for (int col = 0; col < 9; col++)
			method_7621(new PlayerSlot(playerInv, col, l.invX + col * 18, l.invY + 58));

		// Registers the buffer so its values are sent to the client.
		method_17360(data);
	}

	// ---- piggy-backed backpack state ------------------------------------------------------

	public int stackLimit()
	{
		return data.method_17390(DATA_LIMIT);
	}

	public boolean hasCrafting()
	{
		return (data.method_17390(DATA_FLAGS) & FLAG_CRAFTING) != 0;
	}

	public boolean hasFurnace()
	{
		return (data.method_17390(DATA_FLAGS) & FLAG_FURNACE) != 0;
	}

	/** The backpack's design variant. */
	public int design()
	{
		return data.method_17390(DATA_DESIGN);
	}

	/** remaining-fuel fraction 0..1 (burn icon) */
	public float burnProgress()
	{
		int duration = data.method_17390(DATA_LIT_DURATION);
		// A zero duration yields 0 instead of dividing by zero. The clamp keeps a stale lit time
		// from going past a full icon.
		return duration <= 0 ? 0f : Math.clamp((float) data.method_17390(DATA_LIT) / duration, 0f, 1f);
	}

	/** cook-progress fraction 0..1 (arrow) */
	public float cookProgress()
	{
		int total = data.method_17390(DATA_COOK_TOTAL);
		return total <= 0 ? 0f : Math.clamp((float) data.method_17390(DATA_COOK) / total, 0f, 1f);
	}

	public boolean isLit()
	{
		return data.method_17390(DATA_LIT) > 0;
	}

	/** Server side: live values read from the backpack. */
	private class ServerData implements class_3913
	{
		@Override
		public int method_17390(int index)
		{
			return switch (index)
			{
				case DATA_LIMIT -> backpack.stackLimit();
				case DATA_FLAGS -> (backpack.has(BackpackUpgradeItem.Type.CRAFTING) ? FLAG_CRAFTING : 0)
						| (backpack.has(BackpackUpgradeItem.Type.FURNACE) ? FLAG_FURNACE : 0);
				// Capped at Short.MAX_VALUE because synced data values travel as 16-bit numbers,
				// and longer burn times would wrap.
				case DATA_LIT -> Math.min(backpack.litTime, Short.MAX_VALUE);
				case DATA_LIT_DURATION -> Math.min(backpack.litDuration, Short.MAX_VALUE);
				case DATA_COOK -> backpack.cookProgress;
				case DATA_COOK_TOTAL -> backpack.cookTotal;
				case DATA_DESIGN -> BackpackDesign.get(backpackStack());
				default -> 0;
			};
		}

		/**
		 * Values are read live from the backpack, so writes from sync are ignored.
		 */
		@Override
		public void method_17391(int index, int value)
		{
		}

		@Override
		public int method_17389()
		{
			return DATA_COUNT;
		}
	}

	// --- Gatekeeping ---

	/** The ItemStack currently in this menu's backpack slot. */
	private class_1799 backpackStack()
	{
		return Backpacks.stackAt(player, invSlot);
	}

	/** Valid only while the opened backpack is still in its inventory slot. */
	@Override
	public boolean method_7597(class_1657 player)
	{
		// The client passes no id and always stays open.
		if (backpackId == null) return true; // client side
		class_1799 stack = backpackStack();
		// Swapping a different backpack, or anything else, into the slot closes the menu.
		return stack.method_7909() instanceof BackpackItem && backpackId.equals(stack.method_58694(Backpacks.BACKPACK_ID));
	}

	/** Server side: the design buttons edit the backpack in its slot. */
	@Override
	public boolean method_7604(class_1657 player, int button)
	{
		if (button != BUTTON_DESIGN_PREV && button != BUTTON_DESIGN_NEXT) return false;
		class_1799 stack = backpackStack();
		if (!(stack.method_7909() instanceof BackpackItem)) return false;
		// The change goes onto a copy, which then replaces the slot's stack.
		class_1799 updated = stack.method_7972();
		BackpackDesign.set(updated, BackpackDesign.get(stack) + (button == BUTTON_DESIGN_NEXT ? 1 : -1));
		Backpacks.replaceAt(player, invSlot, updated);
		return true;
	}

	// ---- locked player slot --------------------------------------------------------------

	/**
	 * Oversized storage stacks are only moved in normal-size parts on hotbar swaps and
	 * can't be swapped with a different carried item; the backpack's own slot is never a
	 * swap target. Everything else behaves like a normal container menu.
	 */
	@Override
	public void method_7593(int slotId, int button, class_1713 action, class_1657 player)
	{
		if (action == class_1713.field_7791) // hotbar swap-key binds (0..8) and offhand (40)
		{
			// Any other button number is ignored entirely.
			if ((button < 0 || button >= 9) && button != 40)
				return;
			// Stops the backpack itself from being swapped out of its own slot.
			if (button == invSlot)
				return; // the backpack's own hotbar slot
			if (slotId >= storageStart && slotId < storageStart + tier.slots)
			{
				class_1735 slot = field_7761.get(slotId);
				class_1799 stack = slot.method_7677();
				// oversized stack: move only a normal-size part, and only into an empty slot
				if (stack.method_7947() > stack.method_7914())
				{
					class_1661 inv = player.method_31548();
					if (inv.method_5438(button).method_7960())
					{
						inv.method_5447(button, slot.method_7671(stack.method_7914()));
						method_7623();
					}
					return;
				}
			}
		}
		// field_7790 is a plain click. Swapping would put more than a normal stack on the cursor.
		if (action == class_1713.field_7790 && slotId >= storageStart && slotId < storageStart + tier.slots)
		{
			// an oversized stack in a storage slot can't be swapped with a different carried item
			class_1799 content = field_7761.get(slotId).method_7677();
			class_1799 carried = method_34255();
			if (!carried.method_7960() && content.method_7947() > content.method_7914()
					&& !class_1799.method_31577(carried, content))
				return;
		}
		super.method_7593(slotId, button, action, player);
	}

	@Override
	public boolean method_7613(class_1799 stack, class_1735 slot)
	{
		// The result slot is excluded from double-click collecting, so gathering items never
		// crafts.
		return slot.field_7871 != resultSlots && super.method_7613(stack, slot);
	}

	// ---- crafting --------------------------------------------------------------------------

	/** Re-solve the recipe whenever the grid changes. */
	@Override
	public void method_7609(class_1263 container)
	{
		if (container == craftSlots)
			updateCraftingResult();
		super.method_7609(container);
	}

	private void updateCraftingResult()
	{
		// Only the server solves recipes; the client receives the result by the packet below.
		if (!(player instanceof class_3222 serverPlayer))
			return;
		class_3218 level = serverPlayer.method_51469();
		class_9694 input = craftSlots.method_59961();
		class_1799 result = class_1799.field_8037;
		Optional<class_8786<class_3955>> recipe =
				level.method_64577().method_8132(class_3956.field_17545, input, level);
		// The result container must accept the recipe for this player, or the result stays empty.
		if (recipe.isPresent() && resultSlots.method_7665(serverPlayer, recipe.get()))
		{
			class_1799 assembled = recipe.get().comp_1933().method_8116(input, level.method_30349());
			// only items enabled in this world's feature set
			if (assembled.method_45435(level.method_45162()))
				result = assembled;
		}
		resultSlots.method_5447(0, result);
		// Records the remote slot value and sends it directly, so the next sync doesn't resend it.
		method_34245(resultIndex, result);
		serverPlayer.field_13987.method_14364(new class_2653(field_7763, method_37422(), resultIndex, result));
	}

	/** Without the crafting upgrade, leftovers in the grid are handed back and the result is cleared. */
	@Override
	public void method_7623()
	{
		// Runs on every sync. If the crafting upgrade was removed, the grid is emptied to the
		// player. The emptiness check stops repeated clearing once nothing is left.
		if (backpack != null && !backpack.has(BackpackUpgradeItem.Type.CRAFTING)
				&& (!craftSlots.method_5442() || !resultSlots.method_5442()))
		{
			method_7607(player, craftSlots);
			updateCraftingResult();
		}
		super.method_7623();
	}

	@Override
	public void method_7595(class_1657 player)
	{
		super.method_7595(player);
		// The client has no grid contents of its own to return.
		if (backpack != null)
		{
			// return any leftovers of the crafting grid to the player
			method_7607(player, craftSlots);
			backpack.setDirty();
		}
	}

	@Override
	public class_1799 method_7601(class_1657 player, int index)
	{
		class_1735 slot = field_7761.get(index);
		if (!slot.method_7681())
			return class_1799.field_8037;
		class_1799 stack = slot.method_7677();
		class_1799 original = stack.method_7972();
		int playerEnd = playerStart + 36;

		if (index == resultIndex)
		{
			// Crafting callbacks run on the stack before it moves, as with a normal result slot.
			stack.method_7909().method_54465(stack, player);
			// craft result: try the player inventory, then the storage grid
			if (!method_7616(stack, playerStart, playerEnd, true)
					&& !method_7616(stack, storageStart, storageStart + tier.slots, false))
				return class_1799.field_8037;
			// Credits the crafted amount from the difference between stack and original.
			slot.method_7670(stack, original);
		}
		else if (index < playerStart)
		{
			// out of the menu containers into the player inventory
			if (!method_7616(stack, playerStart, playerEnd, true))
				return class_1799.field_8037;
		}
		else
		{
			// from the player inventory: upgrades first, then fuel, then the storage grid
			boolean moved = false;
			if (isUpgrade(stack))
				moved = method_7616(stack, upgradeStart, upgradeStart + tier.upgradeSlots, false);
			if (!moved && hasFurnace() && FuelHelper.isFuel(player.method_73183(), stack))
				moved = method_7616(stack, furnaceStart + 1, furnaceStart + 1 + 1, false);
			if (!moved)
				moved = method_7616(stack, storageStart, storageStart + tier.slots, false);
			if (!moved)
				return class_1799.field_8037;
		}

		if (stack.method_7960())
			slot.method_53512(class_1799.field_8037);
		else
			slot.method_7668();

		// Returning EMPTY when nothing moved stops the caller from repeating the move.
		if (stack.method_7947() == original.method_7947())
			return class_1799.field_8037;
		slot.method_7667(player, stack);
		// like vanilla: throw the result if it couldn't be fully stowed
		if (index == resultIndex && !stack.method_7960() && !player.method_73183().method_8608())
			class_1264.method_5449(player.method_73183(), player.method_23317(), player.method_23318(), player.method_23321(), stack);
		return original;
	}

	/** Whatever can be installed into an upgrade slot. */
	public static boolean isUpgrade(class_1799 stack)
	{
		return stack.method_7909() instanceof StackUpgradeItem
				|| stack.method_7909() instanceof BackpackUpgradeItem;
	}

	/**
	 * Whether the upgrade in this slot may be removed: all storage stacks must fit the
	 * stack limit left afterwards, and the furnace upgrade needs empty furnace slots.
	 */
	private boolean canRemoveUpgrade(int upgradeIndex)
	{
		class_1799 upgrade = upgrades.method_5438(upgradeIndex);
		class_2371<class_1799> all = class_2371.method_10213(upgrades.method_5439(), class_1799.field_8037);
		for (int i = 0; i < all.size(); i++)
			all.set(i, upgrades.method_5438(i));

		if (upgrade.method_7909() instanceof StackUpgradeItem)
		{
			// stored stacks must stay within the limit left after removal
			int limitAfter = BackpackData.stackLimit(all, upgradeIndex);
			for (int i = 0; i < storage.method_5439(); i++)
			{
				class_1799 s = storage.method_5438(i);
				if (s.method_7960())
					continue;
				// Non-stackable items keep their own maximum. Example: with no stack upgrade left,
				// a 128-stone stack blocks removal.
				int max = limitAfter > 0 && s.method_7946() ? limitAfter : s.method_7914();
				if (s.method_7947() > max)
					return false;
			}
		}
		// Furnace cells would be hidden after removal, so their contents must be empty first.
		if (upgrade.method_7909() instanceof BackpackUpgradeItem u && u.type() == BackpackUpgradeItem.Type.FURNACE)
			for (int i = 0; i < 3; i++)
				if (!furnace.method_5438(i).method_7960())
					return false;
		return true;
	}

	/** Storage cell: the stack limit follows the installed stack upgrades. */
	private class StorageSlot extends class_1735
	{
		StorageSlot(class_1263 c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean method_7680(class_1799 stack)
		{
			return !(stack.method_7909() instanceof BackpackItem); // no backpack-in-backpack nesting
		}

		@Override
		public int method_7675()
		{
			int limit = stackLimit();
			// The container-wide cap. The per-item limit still comes from method_7676.
			return limit > 0 ? limit : 99; // cap when no stack upgrade is installed
		}

		@Override
		public int method_7676(class_1799 stack)
		{
			int limit = stackLimit();
			// Stack upgrades only raise stackable items. Tools and other single items stay at
			// their own maximum.
			return limit > 0 && stack.method_7946() ? limit : stack.method_7914();
		}

		@Override
		public class_1799 method_7671(int amount)
		{
			class_1799 item = method_7677();
			// stacks above the inventory maximum are split down before moving
			return super.method_7671(item.method_7960() ? amount : Math.min(amount, item.method_7914()));
		}
	}

	/** Upgrade cell: one item per cell, and only one of each upgrade type at a time. */
	private class UpgradeSlot extends class_1735
	{
		UpgradeSlot(class_1263 c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean method_7680(class_1799 stack)
		{
			if (!isUpgrade(stack))
				return false;
			// The own cell is skipped, so an upgrade can be placed back where it already is.
			if (stack.method_7909() instanceof BackpackUpgradeItem u)
				for (int i = 0; i < tier.upgradeSlots; i++)
					if (i != method_34266()
							&& upgrades.method_5438(i).method_7909() instanceof BackpackUpgradeItem other
							&& other.type() == u.type())
						return false;
			return true;
		}

		@Override
		public int method_7675()
		{
			return 1;
		}

		@Override
		public int method_7676(class_1799 stack)
		{
			return 1;
		}

		@Override
		public boolean method_7674(class_1657 player)
		{
			// Taking an upgrade out is blocked while removing it would leave oversized stacks or a
			// filled furnace.
			return canRemoveUpgrade(method_34266());
		}
	}

	/** Furnace cells: active only while the furnace upgrade is installed. */
	private class FurnaceSlot extends class_1735
	{
		FurnaceSlot(class_1263 c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean method_7682()
		{
			// Inactive slots are hidden and can't be clicked.
			return hasFurnace();
		}

		@Override
		public boolean method_7674(class_1657 player)
		{
			return hasFurnace();
		}

		@Override
		public boolean method_7680(class_1799 stack)
		{
			if (!hasFurnace() || stack.method_7909() instanceof BackpackItem)
				return false;
			return switch (method_34266())
			{
				case 1 -> FuelHelper.isFuel(player.method_73183(), stack);
				case 2 -> false; // output is take-only
				default -> true; // input accepts anything
			};
		}
	}

	/** Crafting grid: active only while the crafting upgrade is installed. */
	private class CraftSlot extends class_1735
	{
		CraftSlot(class_1263 c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean method_7682()
		{
			return hasCrafting();
		}

		@Override
		public boolean method_7674(class_1657 player)
		{
			return hasCrafting();
		}

		@Override
		public boolean method_7680(class_1799 stack)
		{
			return hasCrafting() && !(stack.method_7909() instanceof BackpackItem);
		}
	}

	/** Crafting result: active only while the crafting upgrade is installed. */
	private class CraftResultSlot extends class_1734
	{
		CraftResultSlot(class_1657 player, class_1715 source, class_1263 container, int index, int x, int y)
		{
			super(player, source, container, index, x, y);
		}

		@Override
		public boolean method_7682()
		{
			return hasCrafting();
		}

		@Override
		public boolean method_7674(class_1657 player)
		{
			// The normal result-slot pickup rule must also hold.
			return hasCrafting() && super.method_7674(player);
		}
	}

	/** Player inventory cell: the backpack's own slot is locked while the menu is open. */
	private class PlayerSlot extends class_1735
	{
		PlayerSlot(class_1263 c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		private boolean locked()
		{
			// Compares the inventory index, so offhand invSlot 40 never matches any slot shown
			// here.
			return method_34266() == invSlot;
		}

		@Override
		public boolean method_7674(class_1657 player)
		{
			return !locked();
		}

		@Override
		public boolean method_7680(class_1799 stack)
		{
			return !locked();
		}
	}

	/** Whether the slot is the locked backpack slot of the player inventory. */
	public boolean isLockedSlot(class_1735 slot)
	{
		return slot instanceof PlayerSlot p && p.locked();
	}
}
