package de.melvario.enchantmenu.backpack;

/**
 * Pixel geometry of the backpack screen: an upgrade-slot column, a main panel with the item grid
 * and the player inventory, plus a side panel (to the right) hosting the crafting grid and the
 * furnace.
 */
public final class BackpackLayout {

    /** Top offset of the item grid and upgrade column. */
    public static final int TOP = 24;

    public final BackpackTier tier;

    public final int mainX, mainW; // main panel (item grid + player inventory)
    public final int sideX, width; // side panel (crafting + furnace)
    public final int height;

    public final int gridX, gridY; // item grid origin
    public final int invX, invY; // player inventory origin
    public final int craftX, craftY, resultX, resultY; // crafting grid + result
    public final int furnaceInX, furnaceInY, fuelX, fuelY, furnaceOutX, furnaceOutY;

    public static final int UPGRADE_W = 26; // upgrade slot column width
    public static final int SIDE_W = 100; // side (furnace) panel width

    public BackpackLayout(BackpackTier tier) {
        this.tier = tier;
        // main panel: item grid centred above the player inventory (18 px per slot)
        mainX = UPGRADE_W;
        int gridPx = tier.cols * 18;
        // At least 176 px so the 162 px player inventory fits; wider grids get 8 px margins.
        // Example: 12 columns give 216 + 16 = 232.
        mainW = Math.max(176, gridPx + 16);
        gridX = mainX + (mainW - gridPx) / 2;
        gridY = TOP;
        // 162 is 9 slots of 18 px, centred in the main panel.
        invX = mainX + (mainW - 162) / 2;
        invY = TOP + tier.rows() * 18 + 14;
        // main panel bottom: player inventory + hotbar
        height = invY + 3 * 18 + 4 + 18 + 7;

        // side panel: crafting grid above the furnace
        sideX = mainX + mainW + 2;
        width = sideX + SIDE_W;
        craftX = sideX + 7;
        craftY = TOP + 10;
        resultX = sideX + 76;
        resultY = craftY + 18;
        // Furnace starts 22 px below the three crafting rows.
        int furnaceTop = craftY + 3 * 18 + 22;
        furnaceInX = sideX + 20;
        furnaceInY = furnaceTop;
        fuelX = sideX + 20;
        fuelY = furnaceTop + 36;
        furnaceOutX = sideX + 72;
        furnaceOutY = furnaceTop + 18;
    }

    /** Upgrade-slot column (left of the main panel). */
    public int upgradeX() {
        // Centres a 16 px slot in the 26 px column: 13 - 8 = 5.
        return UPGRADE_W / 2 - 8;
    }

    public int upgradeY(int i) {
        // 20 px per upgrade slot; with 5 slots the last sits at TOP + 80.
        return TOP + i * 20;
    }
}
