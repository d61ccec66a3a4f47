package de.melvario.enchantmenu.client.screen;

import de.melvario.enchantmenu.EnchantMenu;
import de.melvario.enchantmenu.network.SetEnchantmentPayload;
import de.melvario.enchantmenu.projectile.ProjectileEnchantments;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * The enchantment screen: a scrollable, searchable list of every enchantment
 * available on the server, with a level editor and Apply / Remove actions.
 */
public class EnchantScreen extends Screen {
    private static final int PANEL_W = 360;
    private static final int PANEL_H = 230;
    private static final int HEADER_H = 30;
    private static final int LIST_W = 176;
    private static final int ROW_H = 16;
    private static final int PAD = 8;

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
    private static final int C_TEXT = 0xFFF2EEFF;
    private static final int C_TEXT_DIM = 0xFF8F86A8;
    private static final int C_TEXT_ACCENT = 0xFFC9B3FF;
    private static final int C_GOLD = 0xFFFFC857;
    private static final int C_GREEN = 0xFF6BFF9C;
    private static final int C_RED = 0xFFFF6B7A;
    private static final int C_SCROLL_TRACK = 0xFF2A2140;
    private static final int C_SCROLL_THUMB = 0xFF9D6BFF;

    private final List<Holder<Enchantment>> allEnchantments = new ArrayList<>();
    private final List<Holder<Enchantment>> filtered = new ArrayList<>();

    private Registry<Enchantment> registry;

    private Holder<Enchantment> selected;

    private double scroll;
    private boolean onlyCompatible = false;
    private int left;
    private int top;

    private EditBox searchBox;
    private EditBox levelBox;
    private Button compatibleToggle;
    private Button applyButton;
    private Button removeButton;

    public EnchantScreen() {
        super(Component.translatable("screen.enchant_menu.enchant"));
    }

    @Override
    protected void init() {
        // The panel is centered. On windows narrower or shorter than the panel, left or top
        // becomes negative.
        left = (width - PANEL_W) / 2;
        top = (height - PANEL_H) / 2;

        loadEnchantments();

        addRenderableWidget(Button.builder(Component.literal("\u2715"), button -> onClose())
                .pos(left + PANEL_W - PAD - 18, top + 6)
                .size(18, 18)
                .tooltip(Tooltip.create(Component.translatable("gui.done")))
                .build());

        // The screen's widgets are rebuilt whenever init runs again, for example after a window
        // resize, so the typed search is carried over from the old box. On the first call the box
        // is null and the search starts empty.
        String searchValue = searchBox == null ? "" : searchBox.getValue();
        searchBox = new EditBox(font, left + PAD, top + HEADER_H + 6, LIST_W - 26, 16,
                Component.translatable("screen.enchant_menu.search"));
        searchBox.setHint(Component.translatable("screen.enchant_menu.search_hint"));
        searchBox.setValue(searchValue);
        searchBox.setResponder(value -> refilter());
        addRenderableWidget(searchBox);

        compatibleToggle = addRenderableWidget(Button.builder(Component.literal("\u2714"), button -> {
                    onlyCompatible = !onlyCompatible;
                    updateToggleLook();
                    refilter();
                })
                .pos(left + PAD + LIST_W - 22, top + HEADER_H + 5)
                .size(20, 18)
                .build());
        updateToggleLook();

        int rightX = rightX();
        int rightW = rightW();
        // This y is the level row, and drawDetails uses the same offset for the label and the bar.
        int y = top + HEADER_H + 74;
        // Like the search text, the level carries over when the widgets are rebuilt, and it starts
        // at "1" on first open.
        String levelValue = levelBox == null ? "1" : levelBox.getValue();
        levelBox = new EditBox(font, rightX + 44, y, rightW - 88, 18,
                Component.translatable("screen.enchant_menu.level"));
        // Three digits allow up to 999, which currentLevelInput later clamps to 255. Three digits
        // also mean Integer.parseInt can never overflow.
        levelBox.setMaxLength(3);
        levelBox.setValue(levelValue);
        levelBox.setResponder(value -> {
            // Non-digits are stripped by writing the cleaned text back. That write fires this
            // responder again with a value that now matches, and that second call reaches
            // updateButtons. The early return stops this outer call from doing the same work
            // twice.
            String numeric = value.replaceAll("\\D", "");
            if (!numeric.equals(value)) {
                levelBox.setValue(numeric);
                return;
            }
            updateButtons();
        });
        addRenderableWidget(levelBox);

        addRenderableWidget(stepButton("-10", -10, rightX, y, 20));
        addRenderableWidget(stepButton("-1", -1, rightX + 22, y, 20));
        addRenderableWidget(stepButton("+1", 1, rightX + rightW - 42, y, 20));
        addRenderableWidget(stepButton("+10", 10, rightX + rightW - 20, y, 20));

        // This is half of the row minus a 4 px gap. For 156 px, both buttons are 76 px wide.
        int half = (rightW - 4) / 2;
        y += 27;
        addRenderableWidget(Button.builder(Component.translatable("screen.enchant_menu.vanilla_max"), button -> {
            if (selected != null) setLevel(selected.value().getMaxLevel());
        }).pos(rightX, y).size(half, 20)
                .tooltip(Tooltip.create(Component.translatable("screen.enchant_menu.vanilla_max.tooltip"))).build());
        addRenderableWidget(Button.builder(Component.literal("MAX 255"), button -> setLevel(EnchantMenu.MAX_LEVEL))
                .pos(rightX + half + 4, y).size(rightW - half - 4, 20).build());

        y += 30;
        applyButton = addRenderableWidget(Button.builder(Component.translatable("screen.enchant_menu.apply"), button -> apply())
                .pos(rightX, y).size(rightW, 20).build());
        y += 24;
        removeButton = addRenderableWidget(Button.builder(Component.translatable("screen.enchant_menu.remove"), button -> remove())
                .pos(rightX, y).size(rightW, 20).build());

        refilter();
        updateButtons();
        setInitialFocus(searchBox);
    }

    private Button stepButton(String text, int delta, int x, int y, int width) {
        // The step is added to the parsed input, so on an empty box, whose input counts as 0,
        // pressing +1 gives 1.
        return Button.builder(Component.literal(text), button -> setLevel(currentLevelInput() + delta))
                .pos(x, y).size(width, 18).build();
    }

    // -- Enchantment list -------------------------------------------------

    private void loadEnchantments() {
        // The list is cleared first because init runs again on resize, and without this the
        // entries would be added twice.
        allEnchantments.clear();
        ClientPacketListener connection = minecraft == null ? null : minecraft.getConnection();
        // Without a connection, the list stays empty and the registry is not set. In that case
        // idOf returns null and nothing is sent.
        if (connection == null) return;
        registry = connection.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        registry.listElements().forEach(allEnchantments::add);
        // Entries are sorted by their displayed name, ignoring case.
        allEnchantments.sort(Comparator.comparing(holder -> holder.value().description().getString().toLowerCase(Locale.ROOT)));
    }

    private void refilter() {
        // The search is trimmed and lower-cased, and it matches either the displayed name or the
        // full id string.
        String search = searchBox == null ? "" : searchBox.getValue().trim().toLowerCase(Locale.ROOT);
        ItemStack stack = heldItem();
        filtered.clear();
        for (Holder<Enchantment> holder : allEnchantments) {
            if (onlyCompatible && !isCompatible(holder, stack)) continue;
            if (!search.isEmpty()) {
                String name = holder.value().description().getString().toLowerCase(Locale.ROOT);
                Identifier id = idOf(holder);
                String idString = id == null ? "" : id.toString();
                if (!name.contains(search) && !idString.contains(search)) continue;
            }
            filtered.add(holder);
        }
        // Enchantments already on the item first; the sort is stable, so each group keeps its order.
        filtered.sort(Comparator.comparingInt(holder -> currentLevel(holder, stack) > 0 ? 0 : 1));
        // A new filter can shorten the list, so the scroll is clamped to keep it from pointing
        // past the end.
        scroll = Mth.clamp(scroll, 0, maxScroll());
    }

    private void updateToggleLook() {
        // The section-sign formatting codes color the check mark green when the filter is on and
        // gray when it is off.
        compatibleToggle.setMessage(Component.literal(onlyCompatible ? "\u00A7a\u2714" : "\u00A77\u2714"));
        compatibleToggle.setTooltip(Tooltip.create(Component.translatable(onlyCompatible
                ? "screen.enchant_menu.filter.on" : "screen.enchant_menu.filter.off")));
    }

    private void updateButtons() {
        ItemStack stack = heldItem();
        boolean hasItem = !stack.isEmpty();
        boolean hasSelection = selected != null;
        int level = currentLevelInput();
        // Apply needs a level of at least 1, and Remove is only offered when the selected
        // enchantment is present on the held item.
        if (applyButton != null) applyButton.active = hasItem && hasSelection && level >= 1;
        if (removeButton != null) removeButton.active = hasItem && hasSelection && currentLevel(selected, heldItem()) > 0;
    }

    private void select(Holder<Enchantment> holder) {
        selected = holder;
        int current = currentLevel(holder, heldItem());
        // Selecting an entry preloads the level already on the item, or the enchantment's normal
        // maximum if it is not on the item yet.
        setLevel(current > 0 ? current : holder.value().getMaxLevel());
    }

    private void setLevel(int level) {
        // The box never shows a value outside 1..255. For example, -10 from level 5 gives 1, and
        // +10 from 250 gives 255.
        levelBox.setValue(Integer.toString(Mth.clamp(level, 1, EnchantMenu.MAX_LEVEL)));
        updateButtons();
    }

    private int currentLevelInput() {
        try {
            // An empty or unparsable box counts as level 0, which disables Apply. Any typed value
            // is clamped to 0..255.
            return Mth.clamp(Integer.parseInt(levelBox.getValue()), 0, EnchantMenu.MAX_LEVEL);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void apply() {
        send(currentLevelInput());
    }

    private void remove() {
        // Removal is sent as a level-0 request.
        send(0);
    }

    private void send(int level) {
        if (selected == null || heldItem().isEmpty()) return;
        Identifier id = idOf(selected);
        if (id == null) return;
        ClientPlayNetworking.send(new SetEnchantmentPayload(id, level));
    }

    // -- Rendering --------------------------------------------------------

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        ItemStack stack = heldItem();
        // The screen does not pause the game, so the held item can change while the screen is
        // open. For that reason the buttons are re-evaluated every frame.
        updateButtons();

        drawPanel(graphics);
        drawHeader(graphics, stack);
        drawList(graphics, stack, mouseX, mouseY);
        drawDetails(graphics, stack);

        // The panel is drawn before the widgets so that the widgets appear on top of it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawPanel(GuiGraphicsExtractor g) {
        int x1 = left, y1 = top, x2 = left + PANEL_W, y2 = top + PANEL_H;
        g.fill(x1 + 4, y1 + 4, x2 + 4, y2 + 4, C_SHADOW);
        // The gradient is 1 px larger on each side, and the panel fill drawn over it leaves only a
        // 1 px border visible.
        g.fillGradient(x1 - 1, y1 - 1, x2 + 1, y2 + 1, C_BORDER_TOP, C_BORDER_BOTTOM);
        g.fill(x1, y1, x2, y2, C_PANEL);

        g.fillGradient(x1, y1, x2, y1 + HEADER_H, C_HEADER_TOP, C_HEADER_BOTTOM);
        g.fill(x1, y1 + HEADER_H, x2, y1 + HEADER_H + 1, C_BORDER_TOP);
        int dividerX = left + PAD + LIST_W + 4;
        g.fill(dividerX, y1 + HEADER_H + 1, dividerX + 1, y2, 0xFF3A2A66);

        g.fill(listX1(), listY1(), listX2(), listY2(), C_PANEL_INNER);
    }

    private void drawHeader(GuiGraphicsExtractor g, ItemStack stack) {
        int iconX = left + PAD;
        int iconY = top + 7;
        g.fill(iconX - 2, iconY - 2, iconX + 18, iconY + 18, 0x60000000);
        if (!stack.isEmpty()) g.item(stack, iconX, iconY);

        int textX = iconX + 26;
        g.text(font, title, textX, top + 6, C_TEXT_ACCENT);

        Component item = stack.isEmpty() ? Component.translatable("screen.enchant_menu.no_item") : stack.getHoverName();
        g.text(font, item, textX, top + 17, stack.isEmpty() ? C_RED : C_TEXT);

        if (!stack.isEmpty()) {
            int count = EnchantmentHelper.getEnchantmentsForCrafting(stack).size();
            Component countText = Component.translatable("screen.enchant_menu.count", count);
            g.text(font, countText, left + PANEL_W - PAD - 24 - font.width(countText), top + 11, C_GOLD);
        }
    }

    private void drawList(GuiGraphicsExtractor g, ItemStack stack, int mouseX, int mouseY) {
        int x1 = listX1();
        int y1 = listY1();
        int x2 = listX2();
        int y2 = listY2();
        if (filtered.isEmpty()) {
            Component empty = Component.translatable("screen.enchant_menu.empty");
            g.centeredText(font, empty, (x1 + x2) / 2, (y1 + y2) / 2 - 4, C_TEXT_DIM);
            return;
        }

        g.enableScissor(x1, y1, x2, y2);
        Holder<Enchantment> hovered = null;
        // This is the first row that is at least partly visible. With scroll 40, row 2 starts at
        // y1 - 8, and the scissor clips its top half.
        int firstIndex = (int) (scroll / ROW_H);
        for (int i = firstIndex; i < filtered.size(); i++) {
            int rowY = y1 + i * ROW_H - (int) scroll;
            // Rows below this point are outside the clip, so the loop stops at the first row that
            // starts below the list.
            if (rowY > y2) break;

            Holder<Enchantment> holder = filtered.get(i);
            boolean isSelected = holder.equals(selected);
            // Hover is limited to the clipped part of the row, and the 5 px scrollbar strip is
            // excluded. This stops a half-hidden row from reacting outside the list.
            boolean isHovered = mouseX >= x1 && mouseX < x2 - 5 && mouseY >= Math.max(rowY, y1) && mouseY < Math.min(rowY + ROW_H, y2);
            if (isSelected) {
                g.fillGradient(x1, rowY, x2 - 5, rowY + ROW_H, C_ROW_SELECTED_TOP, C_ROW_SELECTED_BOTTOM);
            } else if (isHovered) {
                g.fill(x1, rowY, x2 - 5, rowY + ROW_H, C_ROW_HOVER);
            }
            if (isHovered) hovered = holder;

            int level = currentLevel(holder, stack);
            boolean compatible = isCompatible(holder, stack);
            int nameColor = isSelected ? 0xFFFFFFFF : (compatible ? C_TEXT : C_TEXT_DIM);

            int dot = compatible ? C_GREEN : 0xFF55506A;
            g.fill(x1 + 4, rowY + 6, x1 + 8, rowY + 10, dot);

            String name = holder.value().description().getString();
            String levelText = level > 0 ? Integer.toString(level) : "";
            // This is the space left for the name after the dot, the padding and the level text,
            // so long names are cut instead of overlapping the level.
            int nameBudget = (x2 - x1) - 20 - font.width(levelText) - 8;
            name = font.plainSubstrByWidth(name, nameBudget);
            g.text(font, name, x1 + 12, rowY + 4, nameColor);
            if (level > 0) g.text(font, levelText, x2 - 9 - font.width(levelText), rowY + 4, C_GOLD);
        }
        g.disableScissor();

        int maxScroll = maxScroll();
        if (maxScroll > 0) {
            int trackH = y2 - y1;
            // The thumb height is proportional to the visible share of the list, with a minimum of
            // 12 px. With a 164 px track and 30 rows (480 px), the thumb is 56 px. The divisor is
            // never 0 here because maxScroll > 0 implies the list has rows.
            int thumbH = Math.max(12, trackH * trackH / (filtered.size() * ROW_H));
            // scroll / maxScroll runs from 0 to 1 and moves the thumb across the free part of the
            // track.
            int thumbY = y1 + (int) ((trackH - thumbH) * (scroll / maxScroll));
            g.fill(x2 - 4, y1, x2, y2, C_SCROLL_TRACK);
            g.fill(x2 - 4, thumbY, x2, thumbY + thumbH, C_SCROLL_THUMB);
        }

        if (hovered != null) {
            Identifier id = idOf(hovered);
            if (id != null) g.setTooltipForNextFrame(font, Component.literal(id.toString()), mouseX, mouseY);
        }
    }

    private void drawDetails(GuiGraphicsExtractor g, ItemStack stack) {
        int rightX = rightX();
        int rightW = rightW();
        int y = top + HEADER_H + 8;

        if (selected == null) {
            g.text(font, Component.translatable("screen.enchant_menu.pick"), rightX, y, C_TEXT_DIM);
            return;
        }

        Enchantment enchantment = selected.value();
        String name = font.plainSubstrByWidth(enchantment.description().getString(), rightW);
        g.text(font, name, rightX, y, C_TEXT_ACCENT);
        g.fill(rightX, y + 11, rightX + rightW, y + 12, 0xFF3A2A66);

        int current = currentLevel(selected, stack);
        boolean compatible = isCompatible(selected, stack);

        y += 17;
        g.text(font, Component.translatable("screen.enchant_menu.current",
                current > 0 ? Component.literal(Integer.toString(current)) : Component.literal("\u2013")), rightX, y, C_TEXT);
        y += 11;
        g.text(font, Component.translatable("screen.enchant_menu.vanilla", enchantment.getMaxLevel()), rightX, y, C_TEXT_DIM);
        y += 11;
        g.text(font, Component.translatable(compatible ? "screen.enchant_menu.fits" : "screen.enchant_menu.not_fits"),
                rightX, y, compatible ? C_GREEN : C_GOLD);

        g.text(font, Component.translatable("screen.enchant_menu.level"), rightX, top + HEADER_H + 63, C_TEXT_DIM);

        int level = currentLevelInput();
        // The level bar sits below the level row, which is at HEADER_H + 74 as in init, with 2 px
        // of space under the 18 px box.
        int barY = top + HEADER_H + 74 + 20;
        g.fill(rightX, barY, rightX + rightW, barY + 3, C_SCROLL_TRACK);
        // The fill scales the level to 0..255 across the width. With rightW 156, level 128 fills
        // 78 px.
        int fill = (int) (rightW * (level / (float) EnchantMenu.MAX_LEVEL));
        if (fill > 0) g.fillGradient(rightX, barY, rightX + fill, barY + 3, C_SCROLL_THUMB, C_GOLD);
    }

    // -- Interaction ------------------------------------------------------

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        // Only the left button selects a row, and the scrollbar strip is excluded in the same way
        // as for hover.
        if (event.button() == 0 && mouseX >= listX1() && mouseX < listX2() - 5
                && mouseY >= listY1() && mouseY < listY2()) {
            // The row index is the offset into the content. A click 10 px below the top with
            // scroll 40 hits (10 + 40) / 16 = row 3.
            int index = (int) ((mouseY - listY1() + scroll) / ROW_H);
            if (index >= 0 && index < filtered.size()) {
                select(filtered.get(index));
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseX >= listX1() && mouseX < listX2() && mouseY >= listY1() && mouseY < listY2()) {
            // Each wheel notch moves two rows (32 px). A positive scrollY moves the list toward
            // the top.
            scroll = Mth.clamp(scroll - scrollY * ROW_H * 2, 0, maxScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // -- Helpers ----------------------------------------------------------

    private ItemStack heldItem() {
        // Without a player, the held item counts as empty, which disables both actions.
        return minecraft == null || minecraft.player == null ? ItemStack.EMPTY : minecraft.player.getMainHandItem();
    }

    private static int currentLevel(Holder<Enchantment> holder, ItemStack stack) {
        if (holder == null || stack.isEmpty()) return 0;
        return EnchantmentHelper.getEnchantmentsForCrafting(stack).getLevel(holder);
    }

    /**
     * Entries are compared by registry key, so a key missing from the server's registry simply
     * never matches.
     */
    private static final Set<ResourceKey<Enchantment>> PROJECTILE_ENCHANTMENTS = Set.of(
            Enchantments.SHARPNESS, Enchantments.SMITE, Enchantments.BANE_OF_ARTHROPODS, Enchantments.IMPALING,
            Enchantments.POWER, Enchantments.FIRE_ASPECT, Enchantments.FLAME, Enchantments.KNOCKBACK,
            Enchantments.PUNCH, Enchantments.CHANNELING,
            ProjectileEnchantments.EXPLOSIVE);

    /**
     * Whether the enchantment can go on this item.
     * <p>
     * Projectiles additionally accept the enchantments listed in {@link #PROJECTILE_ENCHANTMENTS},
     * but nothing else.
     */
    private static boolean isCompatible(Holder<Enchantment> holder, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (holder.value().canEnchant(stack)) return true;
        // A holder without a key, or an item that is not a ProjectileItem, gets no extra allowance
        // here.
        return stack.getItem() instanceof ProjectileItem
                && holder.unwrapKey().map(PROJECTILE_ENCHANTMENTS::contains).orElse(false);
    }

    private Identifier idOf(Holder<Enchantment> holder) {
        // This is null until the registry has been loaded from a connection.
        return registry == null ? null : registry.getKey(holder.value());
    }

    private int maxScroll() {
        // This is the content height minus the visible height. For example, 30 rows give 480 - 164
        // = 316 px, and the result is 0 when everything fits.
        return Math.max(0, filtered.size() * ROW_H - (listY2() - listY1()));
    }

    private int listX1() {
        return left + PAD;
    }

    private int listX2() {
        return left + PAD + LIST_W;
    }

    private int listY1() {
        // The list starts below the search row, which sits at HEADER_H + 6 and is 16 px tall.
        return top + HEADER_H + 26 + 2;
    }

    private int listY2() {
        return top + PANEL_H - PAD;
    }

    private int rightX() {
        return left + PAD + LIST_W + PAD + 4;
    }

    private int rightW() {
        // With the fixed sizes, this always comes to 156 px: 360 - 8 - (8 + 176 + 8 + 4).
        return left + PANEL_W - PAD - rightX();
    }
}
