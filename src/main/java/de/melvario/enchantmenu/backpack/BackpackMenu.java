package de.melvario.enchantmenu.backpack;

import de.melvario.enchantmenu.stack.StackUpgradeItem;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.CraftingInput;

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
public class BackpackMenu extends AbstractContainerMenu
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
		public static final StreamCodec<RegistryFriendlyByteBuf, OpenData> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, OpenData::tier,
				ByteBufCodecs.VAR_INT, OpenData::invSlot,
				OpenData::new);
	}

	public final BackpackTier tier;
	public final BackpackLayout layout;

	/** Player-inventory slot holding the backpack; that slot is locked. */
	private final int invSlot;
	private final Player player;
	private final ContainerData data;

	// server side: the authoritative backpack
	private final BackpackData backpack;
	private final UUID backpackId;

	// backing containers
	private final Container storage;
	private final Container upgrades;
	private final Container furnace;
	private final TransientCraftingContainer craftSlots;
	private final ResultContainer resultSlots = new ResultContainer();

	/** Slot-index bases (menu-local). */
	public final int storageStart;
	public final int upgradeStart;
	public final int furnaceStart;
	public final int craftStart;
	public final int resultIndex;
	public final int playerStart;

	/** Client factory. */
	public BackpackMenu(int containerId, Inventory playerInv, OpenData open)
	{
		// byIndex clamps, so an out-of-range tier from the open packet falls back to the nearest
		// tier.
		this(containerId, playerInv, BackpackTier.byIndex(open.tier()), open.invSlot(), null, null);
	}

	/**
	 * @param backpack    authoritative backing data (server-side only); {@code null} client side
	 * @param backpackId  id of the opened backpack, checked while the menu stays open (server-side only)
	 */
	public BackpackMenu(int containerId, Inventory playerInv, BackpackTier tier, int invSlot,
						BackpackData backpack, UUID backpackId)
	{
		super(Backpacks.MENU, containerId);
		this.tier = tier;
		this.layout = new BackpackLayout(tier);
		this.invSlot = invSlot;
		this.player = playerInv.player;
		this.backpack = backpack;
		this.backpackId = backpackId;

		// crafting + result containers (transient while the menu is open, spilled on close)
		this.craftSlots = new TransientCraftingContainer(this, 3, 3);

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
			this.storage = new SimpleContainer(tier.slots);
			// The client can't see the backpack, so it sizes for the largest tier: MAX_UPGRADES
			// upgrade cells and 3 furnace cells.
			this.upgrades = new SimpleContainer(BackpackData.MAX_UPGRADES);
			this.furnace = new SimpleContainer(3);
			this.data = new SimpleContainerData(DATA_COUNT);
		}

		BackpackLayout l = this.layout;
		// Each base is the slot count so far, so the order of the adds below fixes every index.
		// For LEATHER: storage 0..26, upgrade 27, furnace 28..30, craft 31..39, result 40, player
		// 41..76.
		this.storageStart = slots.size();
		for (int i = 0; i < tier.slots; i++)
			addSlot(new StorageSlot(storage, i, l.gridX + (i % tier.cols) * 18, l.gridY + (i / tier.cols) * 18));

		this.upgradeStart = slots.size();
		for (int i = 0; i < tier.upgradeSlots; i++)
			addSlot(new UpgradeSlot(upgrades, i, l.upgradeX(), l.upgradeY(i)));

		this.furnaceStart = slots.size();
		addSlot(new FurnaceSlot(furnace, BackpackData.FURNACE_IN, l.furnaceInX, l.furnaceInY));
		addSlot(new FurnaceSlot(furnace, BackpackData.FURNACE_FUEL, l.fuelX, l.fuelY));
		addSlot(new FurnaceSlot(furnace, BackpackData.FURNACE_OUT, l.furnaceOutX, l.furnaceOutY));

		this.craftStart = slots.size();
		for (int i = 0; i < 9; i++)
			addSlot(new CraftSlot(craftSlots, i, l.craftX + (i % 3) * 18, l.craftY + (i / 3) * 18));
		this.resultIndex = slots.size();
		addSlot(new CraftResultSlot(player, craftSlots, resultSlots, 0, l.resultX, l.resultY));

		// player inventory: rows 9..35 then hotbar
		this.playerStart = slots.size();
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
			{
				// The slot index equals the player-inventory index, which PlayerSlot.locked()
				// compares against invSlot.
				int slot = 9 + row * 9 + col;
				addSlot(new PlayerSlot(playerInv, slot, l.invX + col * 18, l.invY + row * 18));
			}
		for (int col = 0; col < 9; col++)
			addSlot(new PlayerSlot(playerInv, col, l.invX + col * 18, l.invY + 58));

		// Registers the buffer so its values are sent to the client.
		addDataSlots(data);
	}

	// ---- piggy-backed backpack state ------------------------------------------------------

	public int stackLimit()
	{
		return data.get(DATA_LIMIT);
	}

	public boolean hasCrafting()
	{
		return (data.get(DATA_FLAGS) & FLAG_CRAFTING) != 0;
	}

	public boolean hasFurnace()
	{
		return (data.get(DATA_FLAGS) & FLAG_FURNACE) != 0;
	}

	/** The backpack's design variant. */
	public int design()
	{
		return data.get(DATA_DESIGN);
	}

	/** remaining-fuel fraction 0..1 (burn icon) */
	public float burnProgress()
	{
		int duration = data.get(DATA_LIT_DURATION);
		// A zero duration yields 0 instead of dividing by zero. The clamp keeps a stale lit time
		// from going past a full icon.
		return duration <= 0 ? 0f : Math.clamp((float) data.get(DATA_LIT) / duration, 0f, 1f);
	}

	/** cook-progress fraction 0..1 (arrow) */
	public float cookProgress()
	{
		int total = data.get(DATA_COOK_TOTAL);
		return total <= 0 ? 0f : Math.clamp((float) data.get(DATA_COOK) / total, 0f, 1f);
	}

	public boolean isLit()
	{
		return data.get(DATA_LIT) > 0;
	}

	/** Server side: live values read from the backpack. */
	private class ServerData implements ContainerData
	{
		@Override
		public int get(int index)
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
		public void set(int index, int value)
		{
		}

		@Override
		public int getCount()
		{
			return DATA_COUNT;
		}
	}

	// --- Gatekeeping ---

	/** The ItemStack currently in this menu's backpack slot. */
	private ItemStack backpackStack()
	{
		return Backpacks.stackAt(player, invSlot);
	}

	/** Valid only while the opened backpack is still in its inventory slot. */
	@Override
	public boolean stillValid(Player player)
	{
		// The client passes no id and always stays open.
		if (backpackId == null) return true; // client side
		ItemStack stack = backpackStack();
		// Swapping a different backpack, or anything else, into the slot closes the menu.
		return stack.getItem() instanceof BackpackItem && backpackId.equals(stack.get(Backpacks.BACKPACK_ID));
	}

	/** Server side: the design buttons edit the backpack in its slot. */
	@Override
	public boolean clickMenuButton(Player player, int button)
	{
		if (button != BUTTON_DESIGN_PREV && button != BUTTON_DESIGN_NEXT) return false;
		ItemStack stack = backpackStack();
		if (!(stack.getItem() instanceof BackpackItem)) return false;
		// The change goes onto a copy, which then replaces the slot's stack.
		ItemStack updated = stack.copy();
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
	public void clicked(int slotId, int button, ClickType action, Player player)
	{
		if (action == ClickType.SWAP) // hotbar swap-key binds (0..8) and offhand (40)
		{
			// Any other button number is ignored entirely.
			if ((button < 0 || button >= 9) && button != Inventory.SLOT_OFFHAND)
				return;
			// Stops the backpack itself from being swapped out of its own slot.
			if (button == invSlot)
				return; // the backpack's own hotbar slot
			if (slotId >= storageStart && slotId < storageStart + tier.slots)
			{
				Slot slot = slots.get(slotId);
				ItemStack stack = slot.getItem();
				// oversized stack: move only a normal-size part, and only into an empty slot
				if (stack.getCount() > stack.getMaxStackSize())
				{
					Inventory inv = player.getInventory();
					if (inv.getItem(button).isEmpty())
					{
						inv.setItem(button, slot.remove(stack.getMaxStackSize()));
						broadcastChanges();
					}
					return;
				}
			}
		}
		// PICKUP is a plain click. Swapping would put more than a normal stack on the cursor.
		if (action == ClickType.PICKUP && slotId >= storageStart && slotId < storageStart + tier.slots)
		{
			// an oversized stack in a storage slot can't be swapped with a different carried item
			ItemStack content = slots.get(slotId).getItem();
			ItemStack carried = getCarried();
			if (!carried.isEmpty() && content.getCount() > content.getMaxStackSize()
					&& !ItemStack.isSameItemSameComponents(carried, content))
				return;
		}
		super.clicked(slotId, button, action, player);
	}

	@Override
	public boolean canTakeItemForPickAll(ItemStack stack, Slot slot)
	{
		// The result slot is excluded from double-click collecting, so gathering items never
		// crafts.
		return slot.container != resultSlots && super.canTakeItemForPickAll(stack, slot);
	}

	// ---- crafting --------------------------------------------------------------------------

	/** Re-solve the recipe whenever the grid changes. */
	@Override
	public void slotsChanged(Container container)
	{
		if (container == craftSlots)
			updateCraftingResult();
		super.slotsChanged(container);
	}

	private void updateCraftingResult()
	{
		// Only the server solves recipes; the client receives the result by the packet below.
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		ServerLevel level = serverPlayer.level();
		CraftingInput input = craftSlots.asCraftInput();
		ItemStack result = ItemStack.EMPTY;
		Optional<RecipeHolder<CraftingRecipe>> recipe =
				level.recipeAccess().getRecipeFor(RecipeType.CRAFTING, input, level);
		// The result container must accept the recipe for this player, or the result stays empty.
		if (recipe.isPresent() && resultSlots.setRecipeUsed(serverPlayer, recipe.get()))
		{
			ItemStack assembled = recipe.get().value().assemble(input, level.registryAccess());
			// only items enabled in this world's feature set
			if (assembled.isItemEnabled(level.enabledFeatures()))
				result = assembled;
		}
		resultSlots.setItem(0, result);
		// Records the remote slot value and sends it directly, so the next sync doesn't resend it.
		setRemoteSlot(resultIndex, result);
		serverPlayer.connection.send(new ClientboundContainerSetSlotPacket(containerId, incrementStateId(), resultIndex, result));
	}

	/** Without the crafting upgrade, leftovers in the grid are handed back and the result is cleared. */
	@Override
	public void broadcastChanges()
	{
		// Runs on every sync. If the crafting upgrade was removed, the grid is emptied to the
		// player. The emptiness check stops repeated clearing once nothing is left.
		if (backpack != null && !backpack.has(BackpackUpgradeItem.Type.CRAFTING)
				&& (!craftSlots.isEmpty() || !resultSlots.isEmpty()))
		{
			clearContainer(player, craftSlots);
			updateCraftingResult();
		}
		super.broadcastChanges();
	}

	@Override
	public void removed(Player player)
	{
		super.removed(player);
		// The client has no grid contents of its own to return.
		if (backpack != null)
		{
			// return any leftovers of the crafting grid to the player
			clearContainer(player, craftSlots);
			backpack.setDirty();
		}
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index)
	{
		Slot slot = slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		int playerEnd = playerStart + Inventory.INVENTORY_SIZE;

		if (index == resultIndex)
		{
			// Crafting callbacks run on the stack before it moves, as with a normal result slot.
			stack.getItem().onCraftedBy(stack, player);
			// craft result: try the player inventory, then the storage grid
			if (!moveItemStackTo(stack, playerStart, playerEnd, true)
					&& !moveItemStackTo(stack, storageStart, storageStart + tier.slots, false))
				return ItemStack.EMPTY;
			// Credits the crafted amount from the difference between stack and original.
			slot.onQuickCraft(stack, original);
		}
		else if (index < playerStart)
		{
			// out of the menu containers into the player inventory
			if (!moveItemStackTo(stack, playerStart, playerEnd, true))
				return ItemStack.EMPTY;
		}
		else
		{
			// from the player inventory: upgrades first, then fuel, then the storage grid
			boolean moved = false;
			if (isUpgrade(stack))
				moved = moveItemStackTo(stack, upgradeStart, upgradeStart + tier.upgradeSlots, false);
			if (!moved && hasFurnace() && FuelHelper.isFuel(player.level(), stack))
				moved = moveItemStackTo(stack, furnaceStart + BackpackData.FURNACE_FUEL, furnaceStart + BackpackData.FURNACE_FUEL + 1, false);
			if (!moved)
				moved = moveItemStackTo(stack, storageStart, storageStart + tier.slots, false);
			if (!moved)
				return ItemStack.EMPTY;
		}

		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();

		// Returning EMPTY when nothing moved stops the caller from repeating the move.
		if (stack.getCount() == original.getCount())
			return ItemStack.EMPTY;
		slot.onTake(player, stack);
		// like vanilla: throw the result if it couldn't be fully stowed
		if (index == resultIndex && !stack.isEmpty() && !player.level().isClientSide())
			Containers.dropItemStack(player.level(), player.getX(), player.getY(), player.getZ(), stack);
		return original;
	}

	/** Whatever can be installed into an upgrade slot. */
	public static boolean isUpgrade(ItemStack stack)
	{
		return stack.getItem() instanceof StackUpgradeItem
				|| stack.getItem() instanceof BackpackUpgradeItem;
	}

	/**
	 * Whether the upgrade in this slot may be removed: all storage stacks must fit the
	 * stack limit left afterwards, and the furnace upgrade needs empty furnace slots.
	 */
	private boolean canRemoveUpgrade(int upgradeIndex)
	{
		ItemStack upgrade = upgrades.getItem(upgradeIndex);
		NonNullList<ItemStack> all = NonNullList.withSize(upgrades.getContainerSize(), ItemStack.EMPTY);
		for (int i = 0; i < all.size(); i++)
			all.set(i, upgrades.getItem(i));

		if (upgrade.getItem() instanceof StackUpgradeItem)
		{
			// stored stacks must stay within the limit left after removal
			int limitAfter = BackpackData.stackLimit(all, upgradeIndex);
			for (int i = 0; i < storage.getContainerSize(); i++)
			{
				ItemStack s = storage.getItem(i);
				if (s.isEmpty())
					continue;
				// Non-stackable items keep their own maximum. Example: with no stack upgrade left,
				// a 128-stone stack blocks removal.
				int max = limitAfter > 0 && s.isStackable() ? limitAfter : s.getMaxStackSize();
				if (s.getCount() > max)
					return false;
			}
		}
		// Furnace cells would be hidden after removal, so their contents must be empty first.
		if (upgrade.getItem() instanceof BackpackUpgradeItem u && u.type() == BackpackUpgradeItem.Type.FURNACE)
			for (int i = 0; i < 3; i++)
				if (!furnace.getItem(i).isEmpty())
					return false;
		return true;
	}

	/** Storage cell: the stack limit follows the installed stack upgrades. */
	private class StorageSlot extends Slot
	{
		StorageSlot(Container c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			return !(stack.getItem() instanceof BackpackItem); // no backpack-in-backpack nesting
		}

		@Override
		public int getMaxStackSize()
		{
			int limit = stackLimit();
			// The container-wide cap. The per-item limit still comes from getMaxStackSize.
			return limit > 0 ? limit : 99; // cap when no stack upgrade is installed
		}

		@Override
		public int getMaxStackSize(ItemStack stack)
		{
			int limit = stackLimit();
			// Stack upgrades only raise stackable items. Tools and other single items stay at
			// their own maximum.
			return limit > 0 && stack.isStackable() ? limit : stack.getMaxStackSize();
		}

		@Override
		public ItemStack remove(int amount)
		{
			ItemStack item = getItem();
			// stacks above the inventory maximum are split down before moving
			return super.remove(item.isEmpty() ? amount : Math.min(amount, item.getMaxStackSize()));
		}
	}

	/** Upgrade cell: one item per cell, and only one of each upgrade type at a time. */
	private class UpgradeSlot extends Slot
	{
		UpgradeSlot(Container c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			if (!isUpgrade(stack))
				return false;
			// The own cell is skipped, so an upgrade can be placed back where it already is.
			if (stack.getItem() instanceof BackpackUpgradeItem u)
				for (int i = 0; i < tier.upgradeSlots; i++)
					if (i != getContainerSlot()
							&& upgrades.getItem(i).getItem() instanceof BackpackUpgradeItem other
							&& other.type() == u.type())
						return false;
			return true;
		}

		@Override
		public int getMaxStackSize()
		{
			return 1;
		}

		@Override
		public int getMaxStackSize(ItemStack stack)
		{
			return 1;
		}

		@Override
		public boolean mayPickup(Player player)
		{
			// Taking an upgrade out is blocked while removing it would leave oversized stacks or a
			// filled furnace.
			return canRemoveUpgrade(getContainerSlot());
		}
	}

	/** Furnace cells: active only while the furnace upgrade is installed. */
	private class FurnaceSlot extends Slot
	{
		FurnaceSlot(Container c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean isActive()
		{
			// Inactive slots are hidden and can't be clicked.
			return hasFurnace();
		}

		@Override
		public boolean mayPickup(Player player)
		{
			return hasFurnace();
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			if (!hasFurnace() || stack.getItem() instanceof BackpackItem)
				return false;
			return switch (getContainerSlot())
			{
				case BackpackData.FURNACE_FUEL -> FuelHelper.isFuel(player.level(), stack);
				case BackpackData.FURNACE_OUT -> false; // output is take-only
				default -> true; // input accepts anything
			};
		}
	}

	/** Crafting grid: active only while the crafting upgrade is installed. */
	private class CraftSlot extends Slot
	{
		CraftSlot(Container c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		@Override
		public boolean isActive()
		{
			return hasCrafting();
		}

		@Override
		public boolean mayPickup(Player player)
		{
			return hasCrafting();
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			return hasCrafting() && !(stack.getItem() instanceof BackpackItem);
		}
	}

	/** Crafting result: active only while the crafting upgrade is installed. */
	private class CraftResultSlot extends ResultSlot
	{
		CraftResultSlot(Player player, TransientCraftingContainer source, Container container, int index, int x, int y)
		{
			super(player, source, container, index, x, y);
		}

		@Override
		public boolean isActive()
		{
			return hasCrafting();
		}

		@Override
		public boolean mayPickup(Player player)
		{
			// The normal result-slot pickup rule must also hold.
			return hasCrafting() && super.mayPickup(player);
		}
	}

	/** Player inventory cell: the backpack's own slot is locked while the menu is open. */
	private class PlayerSlot extends Slot
	{
		PlayerSlot(Container c, int index, int x, int y)
		{
			super(c, index, x, y);
		}

		private boolean locked()
		{
			// Compares the inventory index, so offhand invSlot 40 never matches any slot shown
			// here.
			return getContainerSlot() == invSlot;
		}

		@Override
		public boolean mayPickup(Player player)
		{
			return !locked();
		}

		@Override
		public boolean mayPlace(ItemStack stack)
		{
			return !locked();
		}
	}

	/** Whether the slot is the locked backpack slot of the player inventory. */
	public boolean isLockedSlot(Slot slot)
	{
		return slot instanceof PlayerSlot p && p.locked();
	}
}
