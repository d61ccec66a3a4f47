package de.melvario.enchantmenu.client.backpack;

import de.melvario.enchantmenu.backpack.BackpackDesign;
import de.melvario.enchantmenu.backpack.BackpackLayout;
import de.melvario.enchantmenu.backpack.BackpackMenu;
import de.melvario.enchantmenu.backpack.BackpackTier;
import de.melvario.enchantmenu.backpack.Backpacks;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

/** Tier-sized backpack screen: an upgrade-slot strip, a central backpack panel with a
 *  live design preview, and a side panel for crafting and furnace. */
@Environment(EnvType.CLIENT)
public class BackpackScreen extends class_465<BackpackMenu> {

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

    public BackpackScreen(BackpackMenu menu, class_1661 inv, class_2561 title) {
        super(menu, inv, title);
        // Screen size and both title positions come from the tier's layout; the backpack title
        // sits 8px inside the central panel and the inventory title 11px above the inventory rows.
        this.field_2792 = menu.layout.width;
        this.field_2779 = menu.layout.height;
        this.layout = menu.layout;
        this.field_25267 = layout.mainX + 8;
        this.field_25268 = 8;
        this.field_25269 = layout.invX;
        this.field_25270 = layout.invY - 11;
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
    protected void method_25426() {
        super.method_25426();
        // Must use the same previewX() as the drawing code, or the buttons drift away from the
        // preview slot.
        int px = field_2776 + previewX();
        // cycle the design; each click is a menu button (0 -> prev, 1 -> next)
        method_37063(class_4185
                .method_46430(class_2561.method_43470(">"),
                        b -> click(1))
                .method_46434(px + 18 + 2, field_2800 + 6, 11, 12)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471(
                                "gui.enchant_menu.backpack.design_next")))
                .method_46431());
        // Mirrors ">": it sits 2px left of the slot, while ">" sits 2px right of its 18px width.
        method_37063(class_4185
                .method_46430(class_2561.method_43470("<"),
                        b -> click(0))
                .method_46434(px - 2 - 11, field_2800 + 6, 11, 12)
                .method_46436(class_7919.method_47407(
                        class_2561.method_43471(
                                "gui.enchant_menu.backpack.design_prev")))
                .method_46431());
    }

    /** The stack this backpack's tier and design currently render, shown in the preview slot. */
    private class_1799 previewStack() {
        // BACKPACKS is indexed by ordinal, so it needs one entry per BackpackTier in declaration
        // order.
        var s = new class_1799(
                Backpacks.BACKPACKS[field_2797.tier.ordinal()]);
        // Shows the menu's current design, not whatever design the held item stores.
        BackpackDesign.set(s, field_2797.design());
        return s;
    }

    private class_2561 designName() {
        // floorMod keeps any design value in range, so -1 with 4 names gives index 3; NAMES must
        // not be empty.
        return class_2561.method_43471("design.enchant_menu."
                + BackpackDesign.NAMES[Math.floorMod(field_2797.design(),
                        BackpackDesign.NAMES.length)]);
    }

    private void click(int button) {
        // Skipped silently when either field is null; the button index goes out with the menu's
        // field_7763.
        if (field_22787 != null && field_22787.field_1761 != null) {
            field_22787.field_1761.method_2900(field_2797.field_7763, button);
        }
    }

    @Override
    protected void method_2389(class_332 g, float pt, int mx, int my) {
        int x = field_2776, y = field_2800;
        var tier = field_2797.tier;
        int tc = tierColor(tier);
        // upgrade-slot strip
        int upgradeTop = 16;
        // For example, 3 upgrade slots give a panel 74px tall.
        int upgradeH = tier.upgradeSlots * 20 + 14; // slot rows (20 each) floating in panel
        panel(g, x, y + upgradeTop, 26, upgradeH);
        // coloured header band across the upgrade panel's top
        g.method_25294(x + 3, y + upgradeTop + 3, x + 26 - 3, y + upgradeTop + 5, tc & 0x00FFFFFF | 0xCC000000);
        // central panel with a tier-coloured header band
        panel(g, x + layout.mainX, y, layout.mainW, field_2779);
        int hx = x + layout.mainX + 3, hw = layout.mainW - 6;
        // & binds tighter than |, so the tier's own alpha is cleared before the band's alpha is
        // applied; the band fades from 0x70 to 0x18 over y+3..y+21.
        g.method_25296(hx, y + 3, hx + hw, y + 24 - 3, tc & 0x00FFFFFF | 0x70000000, tc & 0x00FFFFFF | 0x18000000);
        g.method_25294(hx, y + 24 - 4, hx + hw, y + 24 - 3, darken(tc) & 0x00FFFFFF | 0x90000000);
        stitches(g, x + layout.mainX, y, layout.mainW, field_2779);
        // side panel
        panel(g, x + layout.sideX, y, 100, field_2779);
        stitches(g, x + layout.sideX, y, 100, field_2779);

        // backpack grid — tier-coloured ring around it
        int gx = x + layout.gridX, gy = y + layout.gridY, gw = tier.cols * 18, gh = tier.rows() * 18;
        // Three nested fills, 3, 2 and 1px outside the grid, leave 1px dark, tier and dark rings;
        // 9 columns by 3 rows give a 162×54 grid.
        g.method_25294(gx - 3, gy - 3, gx + gw + 3, gy + gh + 3, darken(tc));
        g.method_25294(gx - 2, gy - 2, gx + gw + 2, gy + gh + 2, tc);
        g.method_25294(gx - 1, gy - 1, gx + gw + 1, gy + gh + 1, darken(tc) & 0x00FFFFFF | 0xFF000000);

        // design preview: a recessed slot holding the backpack item as it currently renders
        int px = x + previewX(), py = y + PREVIEW_Y;
        g.method_25294(px, py, px + 18, py + 18, darken(tc)); // tier-tinted recess
        g.method_25294(px + 1, py + 1, px + 17, py + 17, SLOT_BG);
        g.method_51427(previewStack(), px + 1, py + 1);

        // slot frames around active slots only
        for (var slot : field_2797.field_7761) {
            if (slot.method_7682()) slotFrame(g, x + slot.field_7873, y + slot.field_7872);
        }
        // upgrade-slot wells
        for (int i = 0; i < tier.upgradeSlots; i++) {
            int sx = x + layout.upgradeX(), sy = y + layout.upgradeY(i);
            // A single 1px line along the top edge of each well only.
            g.method_25294(sx - 1, sy - 1, sx + 17, sy, 0xFF6D4AA8); // recessed shadow edge
        }

        // furnace flame (fuel) + arrows (progress)
        if (field_2797.hasCrafting()) {
            arrow(g, x + layout.craftX + 54 + 2, y + layout.resultY + 4, 1f); // always full
        }
        if (field_2797.hasFurnace()) {
            int fx = x + layout.furnaceInX, fy = y + layout.furnaceInY + 19;
            // When the furnace is not lit, the flame is drawn empty even if burnProgress() is
            // nonzero.
            flame(g, fx + 1, fy, field_2797.isLit() ? field_2797.burnProgress() : 0f);
            arrow(g, x + layout.furnaceInX + 24, y + layout.furnaceOutY + 4, field_2797.cookProgress());
        }
    }

    @Override
    protected void method_2388(class_332 g, int mx, int my) {
        g.method_51439(this.field_22793, this.field_22785, field_25267, field_25268, TEXT, false);
        g.method_51439(this.field_22793, this.field_29347, field_25269, field_25270, TEXT, false);

        // stack-limit label, right-aligned on the inventory title row
        if (field_2797.stackLimit() > 0) {
            var limit = class_2561.method_43469(
                    "gui.enchant_menu.backpack.stack", field_2797.stackLimit());
            // Right-aligned 8px inside the central panel's edge, matching the title's inset;
            // nothing is drawn when stackLimit() is 0 or less.
            g.method_51439(this.field_22793, limit,
                    layout.mainX + layout.mainW - 8 - this.field_22793.method_27525(limit), field_25270,
                    0xFF2E6B31, false);
        }

        // hints in the side panel where the feature is absent
        int sx = layout.sideX + 7;
        g.method_51439(this.field_22793, class_2561.method_43471("gui.enchant_menu.backpack.crafting"),
                sx, 8, TEXT, false);
        if (!field_2797.hasCrafting()) hint(g, sx, layout.craftY + 14,
                "gui.enchant_menu.backpack.need_crafting");

        int furnaceTitle = layout.furnaceInY - 12;
        g.method_51439(this.field_22793, class_2561.method_43471("gui.enchant_menu.backpack.furnace"),
                sx, furnaceTitle, TEXT, false);
        if (!field_2797.hasFurnace()) hint(g, sx, furnaceTitle + 22, "gui.enchant_menu.backpack.need_furnace");
    }

    private void hint(class_332 g, int x, int y, String key) {
        // Wraps at 86px, so it fits the 100px side panel with its 7px inset; wrapped lines are
        // spaced 10px apart.
        var lines = this.field_22793.method_1728(class_2561.method_43471(key), 86);
        for (int i = 0; i < lines.size(); i++) {
            g.method_51430(this.field_22793, lines.get(i), x, y + i * 10, HINT, false);
        }
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float pt) {
        super.method_25394(g, mx, my, pt);
        // darken locked slots
        for (var slot : field_2797.field_7761) {
            // Drawn after super.method_25394 so the 0x99 black overlay covers the slot's item.
            if (field_2797.isLockedSlot(slot)) {
                g.method_25294(field_2776 + slot.field_7873, field_2800 + slot.field_7872,
                        field_2776 + slot.field_7873 + 16, field_2800 + slot.field_7872 + 16, 0x99000000);
            }
        }
        // design-preview slot: name the current design on hover
        int px = field_2776 + previewX(), py = field_2800 + PREVIEW_Y;
        // The hit box is the same 18×18 recess that method_2389 draws.
        if (mx >= px && mx < px + 18 && my >= py && my < py + 18) {
            g.method_51434(this.field_22793, List.of(
                    class_2561.method_43469("tooltip.enchant_menu.backpack.design", designName()),
                    class_2561.method_43471("gui.enchant_menu.backpack.design_hint")
                            .method_27694(s -> s.method_36139(0x808080))), mx, my);
        }
        // tooltip on empty upgrade slots
        if (this.field_2787 != null && !this.field_2787.method_7681()
                && this.field_2787.field_7874 >= field_2797.upgradeStart
                && this.field_2787.field_7874 < field_2797.upgradeStart + field_2797.tier.upgradeSlots) {
            // Reached only for an empty slot whose index is in [upgradeStart, upgradeStart +
            // upgradeSlots).
            g.method_51434(this.field_22793, List.of(
                    class_2561.method_43471("gui.enchant_menu.backpack.upgrade_slot"),
                    class_2561.method_43471("gui.enchant_menu.backpack.upgrade_slot.desc")
                            .method_27694(s -> s.method_36139(0x808080))), mx, my);
        }
    }

    // --- drawing primitives ---

    private static void panel(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x, y, x + w, y + h, 0xFF000000);
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, LIGHT);
        // Starts at +3, so a 2px white highlight stays on the top and left, and a 2px dark edge
        // stays on the bottom and right.
        g.method_25294(x + 3, y + 3, x + w - 1, y + h - 1, DARK);
        g.method_25294(x + 3, y + 3, x + w - 3, y + h - 3, PANEL);
    }

    /** Darken an ARGB colour to ~55% for outlines/shadows. */
    private static int darken(int c) {
        // Alpha is forced to opaque; for 0xFFE8B923, channels 232/185/35 become 127/101/19, giving
        // 0xFF7F6513.
        int r = (int) (((c >> 16) & 0xFF) * 0.55), gg = (int) (((c >> 8) & 0xFF) * 0.55), b = (int) ((c & 0xFF) * 0.55);
        return 0xFF000000 | (r << 16) | (gg << 8) | b;
    }

    private static void stitches(class_332 g, int x, int y, int w, int h) {
        int c = 0x55000000;
        // Dashes are 2px long every 4px, along the bottom, left and right edges only.
        for (int i = x + 5; i < x + w - 5; i += 4) g.method_25294(i, y + h - 5, i + 2, y + h - 4, c);
        for (int i = y + 5; i < y + h - 5; i += 4) {
            g.method_25294(x + 4, i, x + 5, i + 2, c);
            g.method_25294(x + w - 5, i, x + w - 4, i + 2, c);
        }
    }

    private static void slotFrame(class_332 g, int x, int y) {
        // Order matters: each fill overdraws the last, leaving dark on the top and left and light
        // on the right and bottom.
        g.method_25294(x - 1, y - 1, x + 17, y + 17, SLOT_DARK);
        g.method_25294(x, y, x + 17, y + 17, LIGHT);
        g.method_25294(x, y, x + 16, y + 16, SLOT_BG);
    }

    /** Thick pixel-art arrow (stem + chevron head), left→right, filled by `progress`. */
    private static void arrow(class_332 g, int x, int y, float progress) {
        int len = 22, fill = DARK;
        g.method_25294(x, y + 3, x + 16, y + 6, fill); // stem
        // Head columns are 11, 9, 7, 5, 3 and 1px tall, tapering to a tip at x+21.
        for (int i = 0; i < 6; i++) g.method_25294(x + 16 + i, y + i - 1, x + 17 + i, y + 10 - i, fill); // head
        // With progress 0.5, lit is 11, which fills the stem to x+11 and leaves the head dark; the
        // head starts lighting only once lit exceeds 16.
        int lit = Math.round(len * progress);
        if (lit > 0) {
            g.method_25294(x, y + 3, x + Math.min(16, lit), y + 6, LIGHT);
            for (int i = 0; i < 6 && 16 + i < lit; i++) g.method_25294(x + 16 + i, y + i - 1, x + 17 + i, y + 10 - i, LIGHT);
        }
    }

    /** Pixel flame, fill drains downward as fuel burns. */
    private static void flame(class_332 g, int x, int y, float fuel) {
        // The grey silhouette is always drawn, so an empty flame still shows its outline.
        g.method_25294(x + 4, y + 3, x + 10, y + 13, 0xFF6B6B6B);
        g.method_25294(x + 2, y + 7, x + 12, y + 13, 0xFF6B6B6B);
        if (fuel <= 0f) return;
        // Any positive fuel shows at least 1px; fuel 0.25 gives h 3, with the top at y+10.
        int h = Math.max(1, Math.round(12 * fuel));
        int top = y + 13 - h;
        // Each part is clamped to its own silhouette top, so the fill rises through the wide base
        // before reaching the narrow tip.
        g.method_25294(x + 2, Math.max(top, y + 7), x + 12, y + 13, FIRE);
        g.method_25294(x + 4, Math.max(top, y + 3), x + 10, y + 13, FIRE);
        g.method_25294(x + 5, Math.max(top + 2, y + 6), x + 9, y + 12, FIRE_CORE);
    }
}
