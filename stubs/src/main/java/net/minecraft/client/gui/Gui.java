/* Stand-in for Minecraft's Gui, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** The client's on-screen layer: the open screen, and the host's drawing of a frame. */
public class Gui {
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Closes the open screen and shows the new one, sized to the window. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(minecraft, minecraft.width, minecraft.height);
    }

    /** Host: draws one frame (the world as a plain backdrop, the dimmed screen, then its tooltip) with the mouse at x, y. */
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(minecraft.width, minecraft.height);
        graphics.fillGradient(0, 0, minecraft.width, minecraft.height, 0xFF78A7FF, 0xFF5D8C3A);
        if (screen != null) {
            graphics.fill(0, 0, minecraft.width, minecraft.height, 0x90101010);
            screen.extractRenderState(graphics, mouseX, mouseY, 0);
        }
        graphics.drawTooltip(minecraft.font);
        return graphics;
    }
}
