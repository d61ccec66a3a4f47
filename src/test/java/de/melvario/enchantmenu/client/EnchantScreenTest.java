/*
 * Opens the enchanting screen on the test client and drives it as a player would. Each test first
 * puts an item in the server player's selected slot. Widgets are found by their visible label and
 * clicked at their centre, list rows are read by hovering them and taking each tooltip's first
 * line (the enchantment id), and the server is ticked before checking the item's enchantments. The
 * row helpers hard-code the screen's layout (rows 40 px in from the panel's left edge, starting 66
 * px down, 16 px apart), so they must change whenever that layout does.
 */
package de.melvario.enchantmenu.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import de.melvario.enchantmenu.TestGame;
import de.melvario.enchantmenu.client.screen.EnchantScreen;
import de.melvario.enchantmenu.projectile.ModEnchantments;
import de.melvario.enchantmenu.projectile.ProjectileEnchantments;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** The enchanting screen, used with the mouse and keyboard; the panel is 360 x 230, centred. */
class EnchantScreenTest {
    /**
     * Label of the compatible-only toggle while it is off; once it is on, the label changes (see
     * compatibleModRows), so widget lookups must use the label for the current state.
     */
    static final String TOGGLE_OFF = "\u00A77\u2714";
    final TestGame game = new TestGame();
    final Minecraft mc = game.client();
    final ServerPlayer server = game.server.getPlayerList().getPlayer(mc.player.getUUID());

    /**
     * The item goes into the server player's inventory, not mc.player's; emptying it later and
     * rendering again disables Apply, so the screen picks up changes to the held item.
     */
    private void open(ItemStack held) {
        server.getInventory().setItem(server.getInventory().getSelectedSlot(), held);
        mc.gui.setScreen(new EnchantScreen());
    }

    /**
     * Takes the first child whose message text equals label exactly and throws
     * NoSuchElementException if there is none, so a renamed button fails here rather than clicking
     * nothing; edit boxes are found by their caption (Level, Search), not their contents.
     */
    private AbstractWidget widget(String label) {
        return mc.gui.screen().children().stream().filter(w -> w.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private String value(String box) {
        return ((EditBox) widget(box)).getValue();
    }

    /**
     * Integer centre: a button 20 wide at x 100 is clicked at x 110.
     */
    private void click(String label) {
        AbstractWidget w = widget(label);
        mc.click(w.getX() + w.getWidth() / 2, w.getY() + w.getHeight() / 2);
    }

    private int rowX() {
        return (mc.width - 360) / 2 + 40;
    }

    /**
     * For a window 360 high, row 0 is at (360 - 230) / 2 + 66 = 131 and row 2 at 163.
     */
    private int rowY(int row) {
        return (mc.height - 230) / 2 + 66 + 16 * row;
    }

    /** The ids of the rows in view, read from the tooltip each row shows under the mouse. */
    private List<String> rows() {
        List<String> ids = new ArrayList<>();
        // At most 10 rows are probed, and the loop stops at the first row with no tooltip, so a
        // longer list shows only its first ten rows here.
        for (int i = 0; i < 10; i++) {
            var tooltip = mc.gui.render(rowX(), rowY(i)).tooltip();
            if (tooltip.isEmpty()) break;
            ids.add(tooltip.getFirst().getString());
        }
        return ids;
    }

    private String tooltipOf(String label) {
        AbstractWidget w = widget(label);
        // Hovers one pixel inside the widget's top-left corner so the point falls on the widget at
        // any size.
        return mc.gui.render(w.getX() + 1, w.getY() + 1).tooltip().getFirst().getString();
    }

    @Test
    void pickAnEnchantmentApplyItThenRemoveIt() throws Exception {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        open(sword);
        mc.type("enchant_menu:"); // the search box has the focus
        assertEquals(List.of("enchant_menu:chain_lightning", "enchant_menu:double_jump", "enchant_menu:explosive",
                "enchant_menu:scatter", "enchant_menu:searching"), rows());

        // Row 2 of the five filtered rows is explosive; a click only selects it.
        mc.click(rowX(), rowY(2));
        assertEquals("5", value("Level")); // not on the item yet: its max level
        // Level goes 5, then 6, 16 and 15, the level checked after the tick.
        click("+1");
        click("+10");
        click("-1");
        click("Apply");
        // Apply changes nothing locally; the level appears only after a server tick.
        assertEquals(0, game.levelOf(sword, ProjectileEnchantments.EXPLOSIVE));
        game.server.tick();
        assertEquals(15, game.levelOf(sword, ProjectileEnchantments.EXPLOSIVE));

        // Creates the folder so that ImageIO has somewhere to write the screenshot, taken with the
        // mouse over the selected row.
        new File("target").mkdirs();
        ImageIO.write(mc.gui.render(rowX(), rowY(2)).image(), "png", new File("target/enchant-screen.png"));
        click("Remove");
        game.server.tick();
        assertEquals(0, game.levelOf(sword, ProjectileEnchantments.EXPLOSIVE));
        // Clicking this button closes the screen.
        click("\u2715");
        assertNull(mc.gui.screen());
    }

    /** With "enchant_menu" searched, the rows left after switching the compatible filter on. */
    private List<String> compatibleModRows(ItemStack held) {
        open(held);
        mc.type("enchant_menu");
        // Checking the tooltip before the click also proves that the filter starts off on every
        // fresh open.
        assertEquals("Showing all enchantments", tooltipOf(TOGGLE_OFF));
        click(TOGGLE_OFF);
        assertEquals("Showing compatible enchantments only", tooltipOf("\u00A7a\u2714"));
        return rows();
    }

    @Test
    void listOrderSearchAndCompatibleFilter() {
        open(game.stack(Items.DIAMOND_SWORD, 1, ModEnchantments.SCATTER, 2));
        // Scatter comes first because the held sword has it at level 2; the other rows are
        // alphabetical. The list stops at ten rows.
        assertEquals(List.of("enchant_menu:scatter", "minecraft:bane_of_arthropods", "enchant_menu:chain_lightning",
                "minecraft:channeling", "enchant_menu:double_jump", "enchant_menu:explosive", "minecraft:fire_aspect",
                "minecraft:flame", "minecraft:impaling", "minecraft:knockback"), rows()); // on the item first, then by name
        mc.type("  JUMP ");
        assertEquals(List.of("enchant_menu:double_jump"), rows()); // by name, trimmed, any case

        // An axe keeps two of the mod's enchantments, an arrow keeps one, and an empty hand keeps
        // none.
        assertEquals(List.of("enchant_menu:chain_lightning", "enchant_menu:explosive"), compatibleModRows(new ItemStack(Items.IRON_AXE)));
        assertEquals(List.of("enchant_menu:explosive"), compatibleModRows(new ItemStack(Items.ARROW))); // ammo's extra list
        assertEquals(List.of(), compatibleModRows(ItemStack.EMPTY));
    }

    @Test
    void levelBoxStepsAndButtonStates() {
        open(new ItemStack(Items.BOW));
        assertFalse(widget("Apply").active); // nothing selected
        // With no search and nothing on the bow, row 0 is the first row alphabetically.
        mc.click(rowX(), rowY(0)); // Bane of Arthropods, max 5
        assertTrue(widget("Apply").active);
        assertFalse(widget("Remove").active); // not on the item

        // MAX 255 sets 255 and +10 stays at 255; Vanilla max sets 5 and -10 stops at 1.
        click("MAX 255");
        click("+10");
        assertEquals("255", value("Level"));
        click("Vanilla max");
        click("-10");
        assertEquals("1", value("Level"));

        click("Level");
        mc.press(InputConstants.KEY_BACKSPACE);
        assertEquals("", value("Level"));
        assertFalse(widget("Apply").active); // an empty box counts as 0
        // Letters are dropped, and the fourth digit is refused once three are in the box.
        mc.type("1a2b34");
        assertEquals("123", value("Level")); // digits only, at most three
        // Three backspaces empty the box; +1 then counts up from 0 to 1.
        for (int i = 0; i < 3; i++) mc.press(InputConstants.KEY_BACKSPACE);
        click("+1");
        assertEquals("1", value("Level"));

        server.getInventory().setItem(server.getInventory().getSelectedSlot(), ItemStack.EMPTY);
        mc.gui.render(0, 0);
        assertFalse(widget("Apply").active);
    }

    @Test
    void wheelScrollsTheListAndResizeKeepsTheInput() {
        open(new ItemStack(Items.DIAMOND_SWORD));
        List<String> first = rows();
        // Returns true when the scroll is handled; one notch moves the list by two rows, so old
        // rows 2 to 9 become rows 0 to 7.
        assertTrue(mc.scroll(rowX(), rowY(0), -1)); // one notch down: two rows
        assertEquals(first.subList(2, 10), rows().subList(0, 8));
        // Ten notches overshoot, and the list stops with its last entry in the last visible row.
        mc.scroll(rowX(), rowY(0), -10);
        assertEquals("minecraft:smite", rows().getLast()); // stops at the end of the list
        mc.scroll(rowX(), rowY(0), 10);
        assertEquals(first, rows());

        mc.type("s");
        mc.click(rowX(), rowY(0));
        click("MAX 255");
        // The widgets are rebuilt at the new size and keep their text. The search box moves to
        // (640 - 360) / 2 + 8 = 148.
        mc.resize(640, 360);
        assertEquals("s", value("Search"));
        assertEquals("255", value("Level"));
        assertEquals((640 - 360) / 2 + 8, widget("Search").getX());
    }
}
