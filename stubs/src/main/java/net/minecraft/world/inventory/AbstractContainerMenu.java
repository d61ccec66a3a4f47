/* Stand-in for Minecraft's AbstractContainerMenu, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Slots over containers, clicked by a player, with the server's copy pushing its changes to the client's. */
public abstract class AbstractContainerMenu {
    /** Host: how an opened menu reaches the joined client (set by the client side, MenuScreens). */
    public interface ClientOpener {
        void open(Player serverPlayer, AbstractContainerMenu menu, RegistryFriendlyByteBuf openingData, Component title);
    }

    public static ClientOpener clientOpener;
    private static int nextId;

    private record DataRef(ContainerData data, int index) {
    }

    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    private final List<DataRef> dataSlots = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private int stateId;
    /** Host: the joined client's copy of this menu, which broadcastChanges keeps up to date. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /** Host (Player.openMenu): closes what is open, makes the provider's menu, sends its opening data through the type's codec to the client. */
    public static OptionalInt openFor(Player player, MenuProvider provider) {
        if (player.containerMenu != player.inventoryMenu) player.closeContainer();
        // This stub keeps one id counter for all players, where Minecraft keeps one per server
        // player; both cycle ids 1 to 100.
        nextId = nextId % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(nextId, player.getInventory(), player);
        if (menu == null) return OptionalInt.empty();
        player.containerMenu = menu;
        if (clientOpener != null && player instanceof ServerPlayer sp) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            menu.menuType.writeOpening(buf, provider, sp);
            clientOpener.open(player, menu, buf, provider.getDisplayName());
            menu.broadcastChanges();
        }
        return OptionalInt.of(nextId);
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) {
            dataSlots.add(new DataRef(data, i));
            remoteData.add(0);
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        return true;
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    public int incrementStateId() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    /** Marks what the client already holds in a slot, so broadcastChanges does not send it again. */
    public void setRemoteSlot(int slot, ItemStack stack) {
        remoteSlots.set(slot, stack.copy());
    }

    /** Client side: a slot's contents as the server sent them. */
    public void setItem(int slot, int stateId, ItemStack stack) {
        slots.get(slot).set(stack);
        this.stateId = stateId;
    }

    /** Sends every slot and data value that changed since last time to the client's copy; data values travel as 16-bit numbers. */
    public void broadcastChanges() {
        // Unlike Minecraft, the carried stack is not synced and no slot listeners are told of
        // changes.
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            ItemStack sent = remoteSlots.get(i);
            if (now.getCount() == sent.getCount() && ItemStack.isSameItemSameComponents(now, sent)) continue;
            remoteSlots.set(i, now.copy());
            // a container both copies share (the player's inventory) needs no copying
            if (remote != null && remote.slots.get(i).container != slots.get(i).container) remote.setItem(i, stateId, now.copy());
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            int value = (short) dataSlots.get(i).data().get(dataSlots.get(i).index());
            if (value == remoteData.get(i)) continue;
            remoteData.set(i, value);
            if (remote != null) remote.dataSlots.get(i).data().set(remote.dataSlots.get(i).index(), value);
        }
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) give(player, carried);
        carried = ItemStack.EMPTY;
    }

    /**
     * This stub always hands the items back, where Minecraft drops them when the player is dead or
     * has disconnected.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) give(player, container.removeItemNoUpdate(i));
    }

    private static void give(Player player, ItemStack stack) {
        if (!stack.isEmpty() && !player.getInventory().add(stack) && !stack.isEmpty())
            Containers.dropItemStack(player.level(), player.getX(), player.getY(), player.getZ(), stack);
    }

    /** Moves as much of stack as fits into slots start..end-1: first onto equal stacks, then into empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        // The second pass here can fill several empty slots, where Minecraft fills at most one
        // empty slot per call.
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.getItem();
                int room = slot.getMaxStackSize(stack) - in.getCount();
                boolean fits = pass == 0 ? !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) : in.isEmpty();
                if (!fits || room <= 0 || !slot.mayPlace(stack)) continue;
                int n = Math.min(room, stack.getCount());
                if (in.isEmpty()) {
                    slot.set(stack.split(n));
                } else {
                    stack.shrink(n);
                    in.grow(n);
                    slot.setChanged();
                }
                moved = true;
            }
        }
        return moved;
    }

    /** A slot click: left (0) or right (1) pickup, shift-click, hotbar key swap (button 0..8, 40 off hand) or double-click collect. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Out-of-range clicks do nothing here, where Minecraft drops the carried stack on a click
        // outside the window (-999).
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        ItemStack in = slot.getItem();
        switch (type) {
            case PICKUP -> pickup(slot, in, button == 0, player);
            case QUICK_MOVE -> {
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && slot.getItem().getItem() == moved.getItem()) moved = quickMoveStack(player, slotId);
            }
            case SWAP -> {
                Inventory inv = player.getInventory();
                // Any button that is an inventory slot is taken here; Minecraft acts only on 0-8
                // and 40.
                ItemStack held = inv.getItem(button);
                if (!in.isEmpty() && !slot.mayPickup(player) || !held.isEmpty() && !slot.mayPlace(held)) return;
                // With both stacks non-empty and the held one too big, this stub does nothing,
                // where Minecraft places part and moves the slot's stack into the inventory.
                if (held.getCount() > slot.getMaxStackSize(held)) {
                    if (in.isEmpty()) slot.set(held.split(slot.getMaxStackSize(held)));
                    return;
                }
                inv.setItem(button, in);
                slot.set(held);
                if (!in.isEmpty()) slot.onTake(player, in);
            }
            case PICKUP_ALL -> {
                // Makes one forward pass, full stacks included, where Minecraft makes two, leaving
                // full stacks to the second, and walks backward when button is not 0.
                for (Slot other : slots) {
                    int room = carried.getMaxStackSize() - carried.getCount();
                    if (carried.isEmpty() || room <= 0) break;
                    if (other.hasItem() && ItemStack.isSameItemSameComponents(other.getItem(), carried) && other.mayPickup(player)
                            && canTakeItemForPickAll(carried, other)) {
                        ItemStack taken = other.remove(room);
                        carried.grow(taken.getCount());
                        other.onTake(player, taken);
                    }
                }
            }
        }
    }

    private void pickup(Slot slot, ItemStack in, boolean whole, Player player) {
        ItemStack held = carried;
        if (in.isEmpty()) {
            if (!held.isEmpty() && slot.mayPlace(held)) place(slot, held, whole ? held.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (held.isEmpty()) {
                carried = slot.remove(whole ? in.getCount() : (in.getCount() + 1) / 2);
                slot.onTake(player, carried);
            } else if (slot.mayPlace(held)) {
                if (ItemStack.isSameItemSameComponents(in, held)) {
                    place(slot, held, whole ? held.getCount() : 1);
                } else if (held.getCount() <= slot.getMaxStackSize(held)) {
                    slot.set(held);
                    carried = in;
                    slot.onTake(player, in);
                }
            } else if (ItemStack.isSameItemSameComponents(in, held) && in.getCount() + held.getCount() <= held.getMaxStackSize()) {
                ItemStack taken = slot.remove(in.getCount());
                held.grow(taken.getCount());
                slot.onTake(player, taken);
            }
        }
        slot.setChanged();
    }

    private static void place(Slot slot, ItemStack held, int count) {
        ItemStack in = slot.getItem();
        int n = Math.min(Math.min(count, held.getCount()), slot.getMaxStackSize(held) - in.getCount());
        if (n <= 0) return;
        if (in.isEmpty()) {
            slot.set(held.split(n));
        } else {
            held.shrink(n);
            in.grow(n);
            slot.set(in);
        }
    }
}
