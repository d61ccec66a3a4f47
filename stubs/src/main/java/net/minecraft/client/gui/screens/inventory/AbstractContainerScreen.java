/* Stand-in for Minecraft's AbstractContainerScreen, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

/** A menu's screen: an image centred in the window, its background, widgets, the active slots' items and the labels; the item tooltip on call. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth = 176, imageHeight = 166;
    protected int leftPos, topPos;
    protected int titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = imageHeight - 94;
    /** The active slot under the mouse in the last frame, or null. */
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    /** Host: the menu this screen shows. */
    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY);

    /** Draws relative to the image's top left. */
    protected abstract void renderLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY);

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = slotAt(mouseX, mouseY);
        for (Slot slot : menu.slots) {
            if (!slot.isActive()) continue;
            int x = leftPos + slot.x, y = topPos + slot.y;
            if (slot.hasItem()) graphics.item(slot.getItem(), x, y);
            if (slot == hoveredSlot) graphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
        }
        graphics.translate(leftPos, topPos);
        renderLabels(graphics, mouseX, mouseY);
        graphics.translate(-leftPos, -topPos);
    }

    /** The name of the item under the mouse as the next frame's tooltip; a screen calls it after drawing. */
    protected void renderTooltip(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.hasItem()) graphics.setTooltipForNextFrame(font, hoveredSlot.getItem().getHoverName(), mouseX, mouseY);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x, y = topPos + slot.y;
            if (slot.isActive() && mouseX >= x - 1 && mouseX < x + 17 && mouseY >= y - 1 && mouseY < y + 17) return slot;
        }
        return null;
    }

    /** The widgets take a click first; a left click on an active slot goes to the server's menu, with shift held as a shift-click. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        Slot slot = slotAt(event.x(), event.y());
        if (slot == null || event.button() != 0) return false;
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot.index, 0, minecraft.shiftDown ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return true;
    }

    /** A number key 1-9 with the mouse over an active slot swaps that slot with hotbar slot 0-8. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (hoveredSlot == null || event.key() < InputConstants.KEY_1 || event.key() > InputConstants.KEY_9) return super.keyPressed(event);
        minecraft.gameMode.handleInventoryMouseClick(menu.containerId, hoveredSlot.index, event.key() - InputConstants.KEY_1, ClickType.SWAP);
        return true;
    }

    /** The screen closing closes the server's menu, and the client's player is back on its inventory menu. */
    @Override
    public void removed() {
        minecraft.gameMode.handleContainerClose(menu.containerId);
        minecraft.player.containerMenu = minecraft.player.inventoryMenu;
    }
}
