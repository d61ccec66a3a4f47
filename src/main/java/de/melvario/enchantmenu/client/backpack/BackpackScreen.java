package de.melvario.enchantmenu.client.backpack;

import de.melvario.enchantmenu.backpack.BackpackDesign;
import de.melvario.enchantmenu.backpack.BackpackLayout;
import de.melvario.enchantmenu.backpack.BackpackMenu;
import de.melvario.enchantmenu.backpack.BackpackTier;
import de.melvario.enchantmenu.backpack.Backpacks;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.components.Tooltip;

/** Tier-sized backpack screen: an upgrade-slot strip, a central backpack panel with a
 *  live design preview, and a side panel for crafting and furnace. */
@Environment(EnvType.CLIENT)
public class BackpackScreen extends AbstractContainerScreen<BackpackMenu> {

    private static final int PANEL = 0xFFC6C6C6;
    private static final int LIGHT = 0xFFFFFFFF;
    private static final int DARK = 0xFF555555;
    private static final int SLOT_BG = 0xFF8B8B8B;
    private static final int SLOT_DARK = 0xFF373737; // slot bevel: dark outer
    private static final int TEXT = 0xFF404040;
    private static final int HINT = 0xFF7A7A7A;
    private static final int FIRE = 0xFFFF8A1E, FIRE_CORE = 0xFFFFD34A;

    private final BackpackLayout layout;
    /** Top offset of the design-preview slot within the central panel. */
    private static final int PREVIEW_Y = 3;

    public BackpackScreen(BackpackMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Screen size and both title positions come from the tier's layout; the backpack title
        // sits 8px inside the central panel and the inventory title 11px above the inventory rows.
        this.imageWidth = menu.layout.width;
        this.imageHeight = menu.layout.height;
        this.layout = menu.layout;
        this.titleLabelX = layout.mainX + 8;
        this.titleLabelY = 8;
        this.inventoryLabelX = layout.invX;
        this.inventoryLabelY = layout.invY - 11;
    }

    /** Accent colour for a tier's parts on screen. */
    private static int tierColor(BackpackTier tier) {
        // An exhaustive switch expression with no default, so adding a BackpackTier will not
        // compile until it gets a colour here.
        return switch (tier) {
            case LEATHER -> 0xFF8B5A2B;
            case IRON -> 0xFFB8B8B8;
            case GOLD -> 0xFFE8B923;
            case DIAMOND -> 0xFF4FD8D0;
            case NETHERITE -> 0xFF4A3F45;
        };
    }

    /** X of the design-preview slot, near the central panel's right edge so the
     *  ◀▶ cycle buttons fit beside it inside the panel. */
    private int previewX() {
        // Right to left: 7px margin, 11px ">" button, 2px gap, 18px slot; with mainW 176 the slot
        // starts at mainX + 138 and ">" ends at mainX + 169.
        return layout.mainX + layout.mainW - 7 - 11 - 2 - 18;
    }

    @Override
    protected void init() {
        super.init();
        // Must use the same previewX() as the drawing code, or the buttons drift away from the
        // preview slot.
        int px = leftPos + previewX();
        // cycle the design; each click is a menu button (0 -> prev, 1 -> next)
        addRenderableWidget(Button
                .builder(Component.literal(">"),
                        b -> click(1))
                .bounds(px + 18 + 2, topPos + 6, 11, 12)
                .tooltip(Tooltip.create(
                        Component.translatable(
                                "gui.enchant_menu.backpack.design_next")))
                .build());
        // Mirrors ">": it sits 2px left of the slot, while ">" sits 2px right of its 18px width.
        addRenderableWidget(Button
                .builder(Component.literal("<"),
                        b -> click(0))
                .bounds(px - 2 - 11, topPos + 6, 11, 12)
                .tooltip(Tooltip.create(
                        Component.translatable(
                                "gui.enchant_menu.backpack.design_prev")))
                .build());
    }

    /** The stack this backpack's tier and design currently render, shown in the preview slot. */
    private ItemStack previewStack() {
        // BACKPACKS is indexed by ordinal, so it needs one entry per BackpackTier in declaration
        // order.
        var s = new ItemStack(
                Backpacks.BACKPACKS[menu.tier.ordinal()]);
        // Shows the menu's current design, not whatever design the held item stores.
        BackpackDesign.set(s, menu.design());
        return s;
    }

    private Component designName() {
        // floorMod keeps any design value in range, so -1 with 4 names gives index 3; NAMES must
        // not be empty.
        return Component.translatable("design.enchant_menu."
                + BackpackDesign.NAMES[Math.floorMod(menu.design(),
                        BackpackDesign.NAMES.length)]);
    }

    private void click(int button) {
        // Skipped silently when either field is null; the button index goes out with the menu's
        // containerId.
        if (minecraft != null && minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, button);
        }
    }

    @Override
    protected void renderBg(GuiGraphicsExtractor g, float pt, int mx, int my) {
        int x = leftPos, y = topPos;
        var tier = menu.tier;
        int tc = tierColor(tier);
        // upgrade-slot strip
        int upgradeTop = 16;
        // For example, 3 upgrade slots give a panel 74px tall.
        int upgradeH = tier.upgradeSlots * 20 + 14; // slot rows (20 each) floating in panel
        panel(g, x, y + upgradeTop, BackpackLayout.UPGRADE_W, upgradeH);
        // coloured header band across the upgrade panel's top
        g.fill(x + 3, y + upgradeTop + 3, x + BackpackLayout.UPGRADE_W - 3, y + upgradeTop + 5, tc & 0x00FFFFFF | 0xCC000000);
        // central panel with a tier-coloured header band
        panel(g, x + layout.mainX, y, layout.mainW, imageHeight);
        int hx = x + layout.mainX + 3, hw = layout.mainW - 6;
        // & binds tighter than |, so the tier's own alpha is cleared before the band's alpha is
        // applied; the band fades from 0x70 to 0x18 over y+3..y+21.
        g.fillGradient(hx, y + 3, hx + hw, y + 24 - 3, tc & 0x00FFFFFF | 0x70000000, tc & 0x00FFFFFF | 0x18000000);
        g.fill(hx, y + 24 - 4, hx + hw, y + 24 - 3, darken(tc) & 0x00FFFFFF | 0x90000000);
        stitches(g, x + layout.mainX, y, layout.mainW, imageHeight);
        // side panel
        panel(g, x + layout.sideX, y, BackpackLayout.SIDE_W, imageHeight);
        stitches(g, x + layout.sideX, y, BackpackLayout.SIDE_W, imageHeight);

        // backpack grid — tier-coloured ring around it
        int gx = x + layout.gridX, gy = y + layout.gridY, gw = tier.cols * 18, gh = tier.rows() * 18;
        // Three nested fills, 3, 2 and 1px outside the grid, leave 1px dark, tier and dark rings;
        // 9 columns by 3 rows give a 162×54 grid.
        g.fill(gx - 3, gy - 3, gx + gw + 3, gy + gh + 3, darken(tc));
        g.fill(gx - 2, gy - 2, gx + gw + 2, gy + gh + 2, tc);
        g.fill(gx - 1, gy - 1, gx + gw + 1, gy + gh + 1, darken(tc) & 0x00FFFFFF | 0xFF000000);

        // design preview: a recessed slot holding the backpack item as it currently renders
        int px = x + previewX(), py = y + PREVIEW_Y;
        g.fill(px, py, px + 18, py + 18, darken(tc)); // tier-tinted recess
        g.fill(px + 1, py + 1, px + 17, py + 17, SLOT_BG);
        g.item(previewStack(), px + 1, py + 1);

        // slot frames around active slots only
        for (var slot : menu.slots) {
            if (slot.isActive()) slotFrame(g, x + slot.x, y + slot.y);
        }
        // upgrade-slot wells
        for (int i = 0; i < tier.upgradeSlots; i++) {
            int sx = x + layout.upgradeX(), sy = y + layout.upgradeY(i);
            // A single 1px line along the top edge of each well only.
            g.fill(sx - 1, sy - 1, sx + 17, sy, 0xFF6D4AA8); // recessed shadow edge
        }

        // furnace flame (fuel) + arrows (progress)
        if (menu.hasCrafting()) {
            arrow(g, x + layout.craftX + 54 + 2, y + layout.resultY + 4, 1f); // always full
        }
        if (menu.hasFurnace()) {
            int fx = x + layout.furnaceInX, fy = y + layout.furnaceInY + 19;
            // When the furnace is not lit, the flame is drawn empty even if burnProgress() is
            // nonzero.
            flame(g, fx + 1, fy, menu.isLit() ? menu.burnProgress() : 0f);
            arrow(g, x + layout.furnaceInX + 24, y + layout.furnaceOutY + 4, menu.cookProgress());
        }
    }

    @Override
    protected void renderLabels(GuiGraphicsExtractor g, int mx, int my) {
        g.text(this.font, this.title, titleLabelX, titleLabelY, TEXT, false);
        g.text(this.font, this.playerInventoryTitle, inventoryLabelX, inventoryLabelY, TEXT, false);

        // stack-limit label, right-aligned on the inventory title row
        if (menu.stackLimit() > 0) {
            var limit = Component.translatable(
                    "gui.enchant_menu.backpack.stack", menu.stackLimit());
            // Right-aligned 8px inside the central panel's edge, matching the title's inset;
            // nothing is drawn when stackLimit() is 0 or less.
            g.text(this.font, limit,
                    layout.mainX + layout.mainW - 8 - this.font.width(limit), inventoryLabelY,
                    0xFF2E6B31, false);
        }

        // hints in the side panel where the feature is absent
        int sx = layout.sideX + 7;
        g.text(this.font, Component.translatable("gui.enchant_menu.backpack.crafting"),
                sx, 8, TEXT, false);
        if (!menu.hasCrafting()) hint(g, sx, layout.craftY + 14,
                "gui.enchant_menu.backpack.need_crafting");

        int furnaceTitle = layout.furnaceInY - 12;
        g.text(this.font, Component.translatable("gui.enchant_menu.backpack.furnace"),
                sx, furnaceTitle, TEXT, false);
        if (!menu.hasFurnace()) hint(g, sx, furnaceTitle + 22, "gui.enchant_menu.backpack.need_furnace");
    }

    private void hint(GuiGraphicsExtractor g, int x, int y, String key) {
        // Wraps at 86px, so it fits the 100px side panel with its 7px inset; wrapped lines are
        // spaced 10px apart.
        var lines = this.font.split(Component.translatable(key), 86);
        for (int i = 0; i < lines.size(); i++) {
            g.text(this.font, lines.get(i), x, y + i * 10, HINT, false);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mx, int my, float pt) {
        super.extractRenderState(g, mx, my, pt);
        this.renderTooltip(g, mx, my);
        // darken locked slots
        for (var slot : menu.slots) {
            // Drawn after super.extractRenderState so the 0x99 black overlay covers the slot's item.
            if (menu.isLockedSlot(slot)) {
                g.fill(leftPos + slot.x, topPos + slot.y,
                        leftPos + slot.x + 16, topPos + slot.y + 16, 0x99000000);
            }
        }
        // design-preview slot: name the current design on hover
        int px = leftPos + previewX(), py = topPos + PREVIEW_Y;
        // The hit box is the same 18×18 recess that renderBg draws.
        if (mx >= px && mx < px + 18 && my >= py && my < py + 18) {
            g.setComponentTooltipForNextFrame(this.font, List.of(
                    Component.translatable("tooltip.enchant_menu.backpack.design", designName()),
                    Component.translatable("gui.enchant_menu.backpack.design_hint")
                            .withStyle(s -> s.withColor(0x808080))), mx, my);
        }
        // tooltip on empty upgrade slots
        if (this.hoveredSlot != null && !this.hoveredSlot.hasItem()
                && this.hoveredSlot.index >= menu.upgradeStart
                && this.hoveredSlot.index < menu.upgradeStart + menu.tier.upgradeSlots) {
            // Reached only for an empty slot whose index is in [upgradeStart, upgradeStart +
            // upgradeSlots).
            g.setComponentTooltipForNextFrame(this.font, List.of(
                    Component.translatable("gui.enchant_menu.backpack.upgrade_slot"),
                    Component.translatable("gui.enchant_menu.backpack.upgrade_slot.desc")
                            .withStyle(s -> s.withColor(0x808080))), mx, my);
        }
    }

    // --- drawing primitives ---

    private static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, 0xFF000000);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, LIGHT);
        // Starts at +3, so a 2px white highlight stays on the top and left, and a 2px dark edge
        // stays on the bottom and right.
        g.fill(x + 3, y + 3, x + w - 1, y + h - 1, DARK);
        g.fill(x + 3, y + 3, x + w - 3, y + h - 3, PANEL);
    }

    /** Darken an ARGB colour to ~55% for outlines/shadows. */
    private static int darken(int c) {
        // Alpha is forced to opaque; for 0xFFE8B923, channels 232/185/35 become 127/101/19, giving
        // 0xFF7F6513.
        int r = (int) (((c >> 16) & 0xFF) * 0.55), gg = (int) (((c >> 8) & 0xFF) * 0.55), b = (int) ((c & 0xFF) * 0.55);
        return 0xFF000000 | (r << 16) | (gg << 8) | b;
    }

    private static void stitches(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        int c = 0x55000000;
        // Dashes are 2px long every 4px, along the bottom, left and right edges only.
        for (int i = x + 5; i < x + w - 5; i += 4) g.fill(i, y + h - 5, i + 2, y + h - 4, c);
        for (int i = y + 5; i < y + h - 5; i += 4) {
            g.fill(x + 4, i, x + 5, i + 2, c);
            g.fill(x + w - 5, i, x + w - 4, i + 2, c);
        }
    }

    private static void slotFrame(GuiGraphicsExtractor g, int x, int y) {
        // Order matters: each fill overdraws the last, leaving dark on the top and left and light
        // on the right and bottom.
        g.fill(x - 1, y - 1, x + 17, y + 17, SLOT_DARK);
        g.fill(x, y, x + 17, y + 17, LIGHT);
        g.fill(x, y, x + 16, y + 16, SLOT_BG);
    }

    /** Thick pixel-art arrow (stem + chevron head), left→right, filled by `progress`. */
    private static void arrow(GuiGraphicsExtractor g, int x, int y, float progress) {
        int len = 22, fill = DARK;
        g.fill(x, y + 3, x + 16, y + 6, fill); // stem
        // Head columns are 11, 9, 7, 5, 3 and 1px tall, tapering to a tip at x+21.
        for (int i = 0; i < 6; i++) g.fill(x + 16 + i, y + i - 1, x + 17 + i, y + 10 - i, fill); // head
        // With progress 0.5, lit is 11, which fills the stem to x+11 and leaves the head dark; the
        // head starts lighting only once lit exceeds 16.
        int lit = Math.round(len * progress);
        if (lit > 0) {
            g.fill(x, y + 3, x + Math.min(16, lit), y + 6, LIGHT);
            for (int i = 0; i < 6 && 16 + i < lit; i++) g.fill(x + 16 + i, y + i - 1, x + 17 + i, y + 10 - i, LIGHT);
        }
    }

    /** Pixel flame, fill drains downward as fuel burns. */
    private static void flame(GuiGraphicsExtractor g, int x, int y, float fuel) {
        // The grey silhouette is always drawn, so an empty flame still shows its outline.
        g.fill(x + 4, y + 3, x + 10, y + 13, 0xFF6B6B6B);
        g.fill(x + 2, y + 7, x + 12, y + 13, 0xFF6B6B6B);
        if (fuel <= 0f) return;
        // Any positive fuel shows at least 1px; fuel 0.25 gives h 3, with the top at y+10.
        int h = Math.max(1, Math.round(12 * fuel));
        int top = y + 13 - h;
        // Each part is clamped to its own silhouette top, so the fill rises through the wide base
        // before reaching the narrow tip.
        g.fill(x + 2, Math.max(top, y + 7), x + 12, y + 13, FIRE);
        g.fill(x + 4, Math.max(top, y + 3), x + 10, y + 13, FIRE);
        g.fill(x + 5, Math.max(top + 2, y + 6), x + 9, y + 12, FIRE_CORE);
    }
}
