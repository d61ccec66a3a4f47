/* Stand-in for Minecraft's EditBox, written to run Enchant Menu here; not the real class. */
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A one-line text field; typing appends at the end, backspace removes the last character. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /** Cut to the maximum length; the responder hears every change. */
    public void setValue(String text) {
        String cut = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (cut.equals(value)) return;
        value = cut;
        if (responder != null) responder.accept(cut);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    /**
     * Empty here, while Minecraft's box moves its cursor to the clicked spot.
     */
    @Override
    protected void onClick(MouseButtonEvent event) {
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Only control characters are refused, whereas Minecraft's box also refuses the section
        // sign.
        if (!isFocused() || !active || Character.isISOControl(event.codepoint()) || value.length() >= maxLength) return false;
        setValue(value + Character.toString(event.codepoint()));
        return true;
    }

    /**
     * Only backspace is handled, whereas Minecraft's box also takes delete, arrows, home, end and
     * clipboard shortcuts.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || !active || event.key() != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void extractWidget(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        g.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (value.isEmpty() && hint != null) g.text(font, font.plainSubstrByWidth(hint.getString(), width - 8), x + 4, textY, 0xFF707070);
        String shown = font.plainSubstrByWidth(value, width - 8) + (isFocused() ? "_" : "");
        g.text(font, shown, x + 4, textY, 0xFFE0E0E0);
    }
}
