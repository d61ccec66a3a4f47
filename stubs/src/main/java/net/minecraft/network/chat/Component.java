/* Stand-in for Minecraft's Component, written to run Enchant Menu here; not the real class. */
package net.minecraft.network.chat;

/** Text: literal, or a translation key resolved through assets/<ns>/lang/en_us.json on the class path. */
public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
