/* Stand-in for Minecraft's Player, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    /** The open menu; inventoryMenu when none is. */
    public AbstractContainerMenu containerMenu = inventoryMenu;
    /** Host: the overlay and chat messages shown to this player, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    /** A shared inventory (a client's copy of its server player) is used as it is; null makes a new one. */
    protected Player(EntityType<? extends Player> type, Level level, UUID uuid, Inventory shared) {
        super(type, level);
        this.uuid = uuid;
        inventory = shared != null ? shared : new Inventory(this);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public OptionalInt openMenu(MenuProvider provider) { return AbstractContainerMenu.openFor(this, provider); }
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(inventory.slotOf(slot)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(inventory.slotOf(slot), stack); }

    /** Carried items tick on the server with the equipment slot they are in (null for the rest). */
    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel sl)
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                ItemStack stack = inventory.getItem(i);
                if (!stack.isEmpty()) stack.getItem().inventoryTick(stack, sl, this, inventory.equipmentSlotAt(i));
            }
    }
}
