/* Stand-in for Minecraft's MutableComponent, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.resources.RegistryDataLoader;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;
    private final String textOrKey;
    private final Object[] args;
    private Style style = Style.EMPTY;

    /** args == null: a literal text; otherwise a translation key with its arguments. */
    MutableComponent(String textOrKey, Object[] args) {
        this.textOrKey = textOrKey;
        this.args = args;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Only a colour is kept; Minecraft's style also applies bold, italic and the other
        // formats.
        return withStyle(s -> s.withColor(format.getColor()));
    }

    /** The text; a key missing from every en_us.json shows as itself. "%s" and "%1$s" take the arguments. */
    @Override
    public String getString() {
        String pattern = args == null ? textOrKey : lang().getOrDefault(textOrKey, textOrKey);
        if (args == null) return pattern;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        for (int next = 0; m.find(); ) {
            Object arg = "%";
            if (!m.group(2).equals("%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments gives an empty string here, where Minecraft's
                // translation falls back to showing the key.
                arg = index >= 0 && index < args.length ? args[index] : "";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public String toString() {
        return (args == null ? "literal{" : "translation{") + textOrKey + "}";
    }

    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        Map<String, String> table = new HashMap<>();
        RegistryDataLoader.listResources("assets").forEach((path, urls) -> {
            if (path.matches("assets/[^/]+/lang/en_us\\.json")) for (URL url : urls)
                for (Map.Entry<String, JsonElement> e : RegistryDataLoader.read(url).getAsJsonObject().entrySet())
                    table.putIfAbsent(e.getKey(), e.getValue().getAsString());
        });
        return lang = table;
    }
}
