package de.melvario.enchantmenu.client;

import de.melvario.enchantmenu.EnchantMenu;
import de.melvario.enchantmenu.network.MessageSetEnchantment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The enchant menu: a wide two-column dialog with a floating item
 * header, a filterable list of every registered enchantment on the left and
 * a detail panel (current level, a proper text level box with ±buttons,
 * vanilla quick presets, Apply / Remove) on the right.
 */
@SideOnly(Side.CLIENT)
public class GuiEnchant extends GuiScreen {

    // ---- dialog geometry ----------------------------------------------------

    private static final int PANEL_W = 360;
    private static final int PANEL_H = 230;
    private static final int HEADER_H = 30;
    private static final int LIST_W = 176;
    private static final int ROW_H = 16;
    private static final int PAD = 8;

    // ---- colors -------------------------------------------------------------

    private static final int C_SHADOW = 0x80000000;
    private static final int C_PANEL = 0xF0140F22;
    private static final int C_PANEL_INNER = 0xFF1C1530;
    private static final int C_BORDER_TOP = 0xFF9D6BFF;
    private static final int C_BORDER_BOTTOM = 0xFF4B2A99;
    private static final int C_HEADER_TOP = 0xFF3A2470;
    private static final int C_HEADER_BOTTOM = 0xFF22163F;
    private static final int C_ROW_HOVER = 0x40FFFFFF;
    private static final int C_ROW_SELECTED_TOP = 0xFF7B4DFF;
    private static final int C_ROW_SELECTED_BOTTOM = 0xFF5A33CC;
    private static final int C_TEXT = 0xF2EEFF;
    private static final int C_TEXT_DIM = 0x8F86A8;
    private static final int C_TEXT_ACCENT = 0xC9B3FF;
    private static final int C_GOLD = 0xFFC857;
    private static final int C_GREEN = 0xFF6BFF9C;
    private static final int C_RED = 0xFF6B7A;
    private static final int C_SCROLL_TRACK = 0xFF2A2140;
    private static final int C_SCROLL_THUMB = 0xFF9D6BFF;

    // ---- data ---------------------------------------------------------------

    private final List<Enchantment> allEnchantments = new ArrayList<>();
    private final List<Enchantment> filtered = new ArrayList<>();
    private Enchantment selected;
    private int scrollRows;
    private boolean onlyCompatible = false;

    private int left, top;
    private GuiTextField searchBox;
    private GuiTextField levelBox;
    private GuiButton compatibleToggle;
    private GuiButton applyButton;
    private GuiButton removeButton;

    // ---- button ids ---------------------------------------------------------

    private static final int B_CLOSE = 0;
    private static final int B_TOGGLE = 1;
    private static final int B_VANILLA = 2;
    private static final int B_MAX = 3;
    private static final int B_APPLY = 4;
    private static final int B_REMOVE = 5;
    private static final int B_M10 = 6;
    private static final int B_M1 = 7;
    private static final int B_P1 = 8;
    private static final int B_P10 = 9;

    @Override
    public void func_73866_w_()
    {
        // Key repeat is turned on for holding Backspace in the text boxes and turned off again in
        // func_146281_b when the screen closes.
        Keyboard.enableRepeatEvents(true);
        left = (field_146294_l - PANEL_W) / 2;
        top = (field_146295_m - PANEL_H) / 2;

        loadEnchantments();

        // The button list is rebuilt from scratch on every init, so it is cleared first to avoid
        // duplicates.
        field_146292_n.clear();

        // close button in the dialog corner (Escape also closes)
        field_146292_n.add(new GuiButton(B_CLOSE, left + PANEL_W - PAD - 18, top + 6, 18, 18, "x"));

        // search box sits in the list column; the compatibility toggle docks at its right end
        String oldSearch = searchBox == null ? "" : searchBox.func_146179_b();
        searchBox = new GuiTextField(20, field_146289_q, left + PAD, top + HEADER_H + 6, 150, 16);
        searchBox.func_146180_a(oldSearch);
        // The search box starts focused so typing filters right away. Its placeholder hint
        // therefore stays hidden until focus moves elsewhere.
        searchBox.func_146195_b(true);

        // The toggle docks at the right end of the list column, just past the 150 px search box.
        compatibleToggle = new GuiButton(B_TOGGLE, left + PAD + LIST_W - 22, top + HEADER_H + 5, 20, 18, "");
        field_146292_n.add(compatibleToggle);
        updateToggleLook();

        // ---- right column ----
        int rx = rightX();
        int rw = rightW();

        // This y offset (74) must match the level label at 63 and the meter at 74 + 20 in
        // drawDetails. Move all three together.
        int ry = top + HEADER_H + 74; // "Level" row of the detail layout (see drawDetails)
        // func_73866_w_ runs again when the window is resized. Text already typed into either box
        // is carried over instead of being reset.
        String oldLevel = levelBox == null ? "1" : levelBox.func_146179_b();
        // The box is 88 px narrower than the column, which leaves 44 px per side. Each side holds
        // two 20 px buttons with a 2 px gap, plus 2 px before the box.
        levelBox = new GuiTextField(21, field_146289_q, rx + 44, ry, rw - 88, 18);
        // Three characters are enough for the 255 maximum.
        levelBox.func_146203_f(3);
        levelBox.func_146180_a(oldLevel);
        field_146292_n.add(new GuiButton(B_M10, rx, ry, 20, 18, "-10"));
        field_146292_n.add(new GuiButton(B_M1, rx + 22, ry, 20, 18, "-1"));
        field_146292_n.add(new GuiButton(B_P1, rx + rw - 42, ry, 20, 18, "+1"));
        field_146292_n.add(new GuiButton(B_P10, rx + rw - 20, ry, 20, 18, "+10"));

        // vanilla / max preset row
        int half = (rw - 4) / 2;
        ry += 27;
        field_146292_n.add(new GuiButton(B_VANILLA, rx, ry, half, 20, I18n.func_135052_a("screen.enchant_menu.vanilla_max")));
        field_146292_n.add(new GuiButton(B_MAX, rx + half + 4, ry, rw - half - 4, 20, "MAX 255"));

        ry += 30;
        applyButton = new GuiButton(B_APPLY, rx, ry, rw, 20, I18n.func_135052_a("screen.enchant_menu.apply"));
        field_146292_n.add(applyButton);
        ry += 24;
        removeButton = new GuiButton(B_REMOVE, rx, ry, rw, 20, I18n.func_135052_a("screen.enchant_menu.remove"));
        field_146292_n.add(removeButton);

        refilter();
        updateButtons();
    }

    @Override
    public void func_146281_b()
    {
        Keyboard.enableRepeatEvents(false);
    }

    // ---- data logic ---------------------------------------------------------

    private void loadEnchantments()
    {
        allEnchantments.clear();
        for (Enchantment e : Enchantment.field_185264_b)
        {
            allEnchantments.add(e);
        }
        Collections.sort(allEnchantments, new Comparator<Enchantment>()
        {
            @Override
            public int compare(Enchantment a, Enchantment b)
            {
                // Names are lower-cased with Locale.ROOT so the order does not depend on the
                // system locale's case rules. The order still follows the current game language.
                return name(a).toLowerCase(Locale.ROOT).compareTo(name(b).toLowerCase(Locale.ROOT));
            }
        });
    }

    private static String name(Enchantment e)
    {
        return I18n.func_135052_a(e.func_77320_a());
    }

    private void refilter()
    {
        String query = searchBox == null ? "" : searchBox.func_146179_b().trim().toLowerCase(Locale.ROOT);
        final ItemStack stack = heldItem();
        filtered.clear();
        for (Enchantment e : allEnchantments)
        {
            // An empty hand is never compatible, so with the toggle on and nothing held the list
            // is empty and the empty message is shown.
            if (onlyCompatible && !isCompatible(e, stack)) continue;
            if (!query.isEmpty())
            {
                ResourceLocation id = Enchantment.field_185264_b.func_177774_c(e);
                String idText = id == null ? "" : id.toString();
                // The query matches either the translated name or the registry id. Both sides are
                // compared in lower case.
                if (!name(e).toLowerCase(Locale.ROOT).contains(query) && !idText.contains(query))
                {
                    continue;
                }
            }
            filtered.add(e);
        }
        // enchanted entries float to the top; relative alphabetical order held within each group
        Collections.sort(filtered, new Comparator<Enchantment>()
        {
            @Override
            public int compare(Enchantment a, Enchantment b)
            {
                // Collections.sort is stable and allEnchantments is already alphabetical, so
                // sorting only on "has a level" moves enchanted entries to the top and keeps them
                // in name order within each group.
                return Integer.compare(currentLevel(a, stack) > 0 ? 0 : 1,
                                       currentLevel(b, stack) > 0 ? 0 : 1);
            }
        });
        // The filter can shrink the list below the current scroll offset. Clamping here keeps the
        // list from opening on blank rows.
        scrollRows = MathHelper.func_76125_a(scrollRows, 0, maxScroll());
    }

    private void updateToggleLook()
    {
        // The section-sign codes colour the tick green when the filter is on and gray when it is
        // off.
        compatibleToggle.field_146126_j = (onlyCompatible ? "\u00A7a" : "\u00A77") + "\u2714";
    }

    private void updateButtons()
    {
        boolean hasItem = !heldItem().func_190926_b();
        boolean hasSelection = selected != null;
        int lvl = currentLevelInput();
        // Apply needs a level of at least 1. Remove is enabled only when the held item already
        // carries the selected enchantment.
        applyButton.field_146124_l = hasItem && hasSelection && lvl >= 1;
        removeButton.field_146124_l = hasItem && hasSelection && currentLevel(selected, heldItem()) > 0;
    }

    private void select(Enchantment e)
    {
        selected = e;
        // pre-fill the input with the item's current level, or vanilla max when not yet present
        int existing = currentLevel(e, heldItem());
        setLevel(existing > 0 ? existing : e.func_77325_b());
    }

    private void setLevel(int level)
    {
        // Every level written back is clamped to 1..255. For example, -10 from 5 gives 1, +10 from
        // 250 gives 255, and +1 on an empty box (read as 0) gives 1.
        levelBox.func_146180_a(Integer.toString(MathHelper.func_76125_a(level, 1, 255)));
        updateButtons();
    }

    private int currentLevelInput()
    {
        try
        {
            // The result is clamped to 0..255. An empty or unparsable box gives 0, which disables
            // Apply. The box holds at most three digits, so parseInt cannot overflow.
            return MathHelper.func_76125_a(Integer.parseInt(levelBox.func_146179_b()), 0, 255);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private void send(int level)
    {
        // Nothing is sent without a selection or with an empty hand.
        if (selected == null || heldItem().func_190926_b())
        {
            return;
        }
        ResourceLocation id = Enchantment.field_185264_b.func_177774_c(selected);
        // An enchantment with no registry id cannot be named in the message, so nothing is sent.
        if (id != null)
        {
            EnchantMenu.NET.sendToServer(new MessageSetEnchantment(id.toString(), level));
        }
    }

    // ---- input --------------------------------------------------------------

    @Override
    protected void func_146284_a(GuiButton button)
    {
        switch (button.field_146127_k)
        {
            case B_CLOSE:
                field_146297_k.func_147108_a(null);
                break;
            case B_TOGGLE:
                onlyCompatible = !onlyCompatible;
                updateToggleLook();
                refilter();
                break;
            case B_VANILLA:
                // The vanilla preset does nothing until an enchantment is selected.
                if (selected != null)
                {
                    setLevel(selected.func_77325_b());
                }
                break;
            case B_MAX:
                setLevel(255);
                break;
            case B_APPLY:
                send(currentLevelInput());
                break;
            case B_REMOVE:
                // Removal is sent as a level of 0.
                send(0);
                break;
            case B_M10:
                setLevel(currentLevelInput() - 10);
                break;
            case B_M1:
                setLevel(currentLevelInput() - 1);
                break;
            case B_P1:
                setLevel(currentLevelInput() + 1);
                break;
            case B_P10:
                setLevel(currentLevelInput() + 10);
                break;
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException
    {
        // The search box consumes keys only while it is focused. When it returns false, the key
        // falls through to the level box or to the screen.
        if (searchBox.func_146201_a(typedChar, keyCode))
        {
            refilter();
            return;
        }
        // Only digits and editing keys reach the level box. Letters are dropped here, and keys
        // such as Escape still reach super, which closes the screen.
        if (levelBox.func_146206_l()
            && (Character.isDigit(typedChar) || keyCode == Keyboard.KEY_BACK || keyCode == Keyboard.KEY_DELETE
                || keyCode == Keyboard.KEY_LEFT || keyCode == Keyboard.KEY_RIGHT))
        {
            levelBox.func_146201_a(typedChar, keyCode);
            updateButtons();
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException
    {
        // The "- 5" keeps clicks on the scrollbar strip (4 px track plus 1 px gap) from selecting
        // a row. The hover test in drawList uses the same bound.
        if (button == 0 && mx >= listX1() && mx < listX2() - 5 && my >= listY1() && my < listY2())
        {
            // Integer division maps a y offset to a row. For example, 40 px below the list top is
            // row 2, plus scrollRows.
            int index = (my - listY1()) / ROW_H + scrollRows;
            if (index >= 0 && index < filtered.size())
            {
                select(filtered.get(index));
                return;
            }
        }
        // Each text box sets or clears its own focus from the click position, so clicking one box
        // unfocuses the other.
        searchBox.func_146192_a(mx, my, button);
        levelBox.func_146192_a(mx, my, button);
        super.func_73864_a(mx, my, button);
    }

    @Override
    public void func_146274_d() throws IOException
    {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0)
        {
            // Only the sign of the wheel delta is used, so each notch scrolls two rows whatever
            // its magnitude.
            scrollRows = MathHelper.func_76125_a(scrollRows + (wheel > 0 ? -2 : 2), 0, maxScroll());
        }
    }

    @Override
    public void func_73876_c()
    {
        searchBox.func_146178_a();
        levelBox.func_146178_a();
    }

    // ---- drawing ------------------------------------------------------------

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        this.func_146276_q_();

        ItemStack stack = heldItem();
        // Button states are recomputed every frame because the held item can change without any
        // input on this screen.
        updateButtons();

        drawPanel();
        drawHeader(stack);
        Enchantment hovered = drawList(stack, mouseX, mouseY);
        drawDetails(stack);

        searchBox.func_146194_f();
        // The hint is drawn only when the box is empty and unfocused, so it never overlaps typed
        // text.
        if (searchBox.func_146179_b().isEmpty() && !searchBox.func_146206_l())
        {
            this.field_146289_q.func_78276_b(I18n.func_135052_a("screen.enchant_menu.search_hint"), left + PAD + 4, top + HEADER_H + 10, C_TEXT_DIM);
        }
        levelBox.func_146194_f();

        // Buttons are drawn after the panel so they appear on top of it.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // tooltips last, so they sit above every widget
        if (hovered != null)
        {
            ResourceLocation id = Enchantment.field_185264_b.func_177774_c(hovered);
            if (id != null)
            {
                func_146283_a(Arrays.asList(id.toString()), mouseX, mouseY);
            }
        }
        else if (compatibleToggle.func_146115_a())
        {
            func_146283_a(Arrays.asList(I18n.func_135052_a(onlyCompatible
                ? "screen.enchant_menu.filter.on" : "screen.enchant_menu.filter.off")), mouseX, mouseY);
        }
    }

    private void drawPanel()
    {
        int x1 = left, y1 = top, x2 = left + PANEL_W, y2 = top + PANEL_H;
        func_73734_a(x1 + 4, y1 + 4, x2 + 4, y2 + 4, C_SHADOW);
        func_73733_a(x1 - 1, y1 - 1, x2 + 1, y2 + 1, C_BORDER_TOP, C_BORDER_BOTTOM);
        func_73734_a(x1, y1, x2, y2, C_PANEL);
        func_73733_a(x1, y1, x2, y1 + HEADER_H, C_HEADER_TOP, C_HEADER_BOTTOM);
        func_73734_a(x1, y1 + HEADER_H, x2, y1 + HEADER_H + 1, C_BORDER_TOP);

        // divider between the list column and the details column
        int sep = left + PAD + LIST_W + 4;
        func_73734_a(sep, y1 + HEADER_H + 1, sep + 1, y2, 0xFF3A2A66);

        func_73734_a(listX1(), listY1(), listX2(), listY2(), C_PANEL_INNER);
    }

    private void drawHeader(ItemStack stack)
    {
        // item preview with a soft backdrop
        int iconX = left + PAD;
        int iconY = top + 7;
        func_73734_a(iconX - 2, iconY - 2, iconX + 18, iconY + 18, 0x60000000);
        if (!stack.func_190926_b())
        {
            // Item lighting is switched on only around the item render and off again, so later
            // flat text and rectangles are not lit.
            net.minecraft.client.renderer.RenderHelper.func_74520_c();
            this.field_146296_j.func_180450_b(stack, iconX, iconY);
            net.minecraft.client.renderer.RenderHelper.func_74518_a();
        }

        int tx = iconX + 26;
        this.field_146289_q.func_175063_a(I18n.func_135052_a("screen.enchant_menu.enchant"), tx, top + 6, C_TEXT_ACCENT);
        String itemName = stack.func_190926_b() ? I18n.func_135052_a("screen.enchant_menu.no_item") : stack.func_82833_r();
        this.field_146289_q.func_175063_a(itemName, tx, top + 17, stack.func_190926_b() ? C_RED : C_TEXT);

        if (!stack.func_190926_b())
        {
            int count = EnchantmentHelper.func_82781_a(stack).size();
            String countText = I18n.func_135052_a("screen.enchant_menu.count", count);
            // The count is right-aligned 24 px in from the padded edge so it clears the 18 px
            // close button.
            this.field_146289_q.func_175063_a(countText,
                    left + PANEL_W - PAD - 24 - this.field_146289_q.func_78256_a(countText),
                    top + 11, C_GOLD);
        }
    }

    private Enchantment drawList(ItemStack stack, int mouseX, int mouseY)
    {
        int x1 = listX1(), y1 = listY1(), x2 = listX2(), y2 = listY2();

        if (filtered.isEmpty())
        {
            func_73732_a(this.field_146289_q, I18n.func_135052_a("screen.enchant_menu.empty"), (x1 + x2) / 2, (y1 + y2) / 2 - 4, C_TEXT_DIM);
            return null;
        }

        Enchantment hovered = null;
        // With the current geometry the list is 230 - 8 - 30 - 28 = 164 px tall, which fits 10
        // rows of 16 px.
        int visible = (y2 - y1) / ROW_H;
        for (int row = 0; row < visible; row++)
        {
            int i = scrollRows + row;
            // The loop stops early when fewer entries remain than rows fit.
            if (i >= filtered.size()) break;
            int ry = y1 + row * ROW_H;

            Enchantment e = filtered.get(i);
            boolean isSelected = e == selected;
            boolean isHover = mouseX >= x1 && mouseX < x2 - 5 && mouseY >= ry && mouseY < ry + ROW_H;

            if (isSelected)
            {
                func_73733_a(x1, ry, x2 - 5, ry + ROW_H, C_ROW_SELECTED_TOP, C_ROW_SELECTED_BOTTOM);
            }
            else if (isHover)
            {
                func_73734_a(x1, ry, x2 - 5, ry + ROW_H, C_ROW_HOVER);
            }
            if (isHover)
            {
                hovered = e;
            }

            int level = currentLevel(e, stack);
            boolean compatible = isCompatible(e, stack);

            // applicability dot
            int dotY = ry + 6;
            func_73734_a(x1 + 4, dotY, x1 + 8, dotY + 4, compatible ? C_GREEN : 0xFF55506A);

            int nameColor = isSelected ? 0xFFFFFF : (compatible ? C_TEXT : C_TEXT_DIM);
            String levelText = level > 0 ? Integer.toString(level) : "";
            // The name is trimmed to leave room for the right-aligned level number and the
            // scrollbar.
            int maxNameW = (x2 - x1) - 20 - this.field_146289_q.func_78256_a(levelText) - 8;
            this.field_146289_q.func_78276_b(this.field_146289_q.func_78269_a(name(e), maxNameW), x1 + 12, ry + 4, nameColor);
            if (level > 0)
            {
                this.field_146289_q.func_78276_b(levelText, x2 - 9 - this.field_146289_q.func_78256_a(levelText), ry + 4, C_GOLD);
            }
        }

        // scrollbar
        int max = maxScroll();
        if (max > 0)
        {
            int trackH = y2 - y1;
            // The thumb is proportional to the share of rows visible, with a floor of 12 px. For
            // example, 40 entries with 10 visible gives 164 * 10 / 40 = 41 px.
            int thumbH = Math.max(12, trackH * visible / filtered.size());
            // max is greater than 0 inside this branch, so the division is safe. The thumb sits at
            // the top at scroll 0 and at the bottom at max.
            int thumbY = y1 + (int) ((trackH - thumbH) * ((float) scrollRows / max));
            func_73734_a(x2 - 4, y1, x2, y2, C_SCROLL_TRACK);
            func_73734_a(x2 - 4, thumbY, x2, thumbY + thumbH, C_SCROLL_THUMB);
        }
        return hovered;
    }

    private void drawDetails(ItemStack stack)
    {
        int rx = rightX(), rw = rightW();
        int y = top + HEADER_H + 8;

        if (selected == null)
        {
            this.field_146289_q.func_78276_b(I18n.func_135052_a("screen.enchant_menu.pick"), rx, y, C_TEXT_DIM);
            return;
        }

        // enchantment name + rule
        String n = name(selected);
        this.field_146289_q.func_175063_a(this.field_146289_q.func_78269_a(n, rw), rx, y, C_TEXT_ACCENT);
        func_73734_a(rx, y + 11, rx + rw, y + 12, 0xFF3A2A66);

        int current = currentLevel(selected, stack);
        boolean compatible = isCompatible(selected, stack);

        y += 17;
        this.field_146289_q.func_78276_b(I18n.func_135052_a(
                "screen.enchant_menu.current", current > 0 ? Integer.toString(current) : "-"), rx, y, C_TEXT);
        y += 11;
        this.field_146289_q.func_78276_b(I18n.func_135052_a(
                "screen.enchant_menu.vanilla", selected.func_77325_b()), rx, y, C_TEXT_DIM);
        y += 11;
        this.field_146289_q.func_78276_b(I18n.func_135052_a(compatible
                ? "screen.enchant_menu.fits" : "screen.enchant_menu.not_fits"), rx,
                y, compatible ? 0x6BFF9C : C_GOLD);

        // level section label sits just above the level row (see geometry in func_73866_w_)
        this.field_146289_q.func_78276_b(I18n.func_135052_a("screen.enchant_menu.level"), rx, top + HEADER_H + 63, C_TEXT_DIM);

        // tiny level meter under the input
        int lvl = currentLevelInput();
        int barY = top + HEADER_H + 74 + 20;
        func_73734_a(rx, barY, rx + rw, barY + 3, C_SCROLL_TRACK);
        // The fill is proportional to 255. With the right column 156 px wide, level 127 gives 77
        // px.
        int fillW = (int) (rw * (lvl / 255.0F));
        if (fillW > 0)
        {
            func_73733_a(rx, barY, rx + fillW, barY + 3, C_SCROLL_THUMB, 0xFFFFC857);
        }
    }

    @Override
    public boolean func_73868_f()
    {
        // The game keeps running behind this screen, so the held item and its enchantments can
        // change while it is open.
        return false;
    }

    // ---- helpers ------------------------------------------------------------

    private ItemStack heldItem()
    {
        // Without a client or player this returns the empty stack, so every caller can rely on a
        // non-null value.
        return field_146297_k != null && field_146297_k.field_71439_g != null
            ? field_146297_k.field_71439_g.func_184614_ca() : ItemStack.field_190927_a;
    }

    private static int currentLevel(Enchantment e, ItemStack stack)
    {
        if (e == null || stack.func_190926_b())
        {
            return 0;
        }
        Integer lvl = EnchantmentHelper.func_82781_a(stack).get(e);
        // An enchantment missing from the item's map counts as level 0.
        return lvl == null ? 0 : lvl;
    }

    private static boolean isCompatible(Enchantment e, ItemStack stack)
    {
        return !stack.func_190926_b() && e.func_92089_a(stack);
    }

    private int maxScroll()
    {
        int visible = (listY2() - listY1()) / ROW_H;
        // The result is never negative. For example, 25 entries with 10 visible allow 15 rows of
        // scroll, and 8 entries allow none.
        return Math.max(0, filtered.size() - visible);
    }

    // ---- layout -------------------------------------------------------------

    private int listX1() { return left + PAD; }
    private int listX2() { return left + PAD + LIST_W; }
    private int listY1() { return top + HEADER_H + 28; }
    private int listY2() { return top + PANEL_H - PAD; }
    private int rightX() { return left + PAD + LIST_W + PAD + 4; }
    private int rightW() { return left + PANEL_W - PAD - rightX(); }
}
