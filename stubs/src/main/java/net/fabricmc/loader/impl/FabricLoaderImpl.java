/* Stand-in for Fabric Loader's FabricLoaderImpl, written to run Enchant Menu here; not the real class.
 * Reads every fabric.mod.json on the class path: mod ids, mixin configs and entrypoints. */
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private final Map<String, JsonObject> mods = new LinkedHashMap<>();
    private final Set<String> ranKeys = ConcurrentHashMap.newKeySet();

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    mods.putIfAbsent(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            for (JsonElement e : list(mod, "mixins")) {
                String config = text(e, "config");
                if (!configs.contains(config)) configs.add(config);
            }
        }
        return configs;
    }

    /** Instantiates the classes every mod names under entrypoints.key and hands each to call; a key runs once per JVM. */
    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> call) {
        if (!ranKeys.add(key)) return;
        for (Map.Entry<String, JsonObject> mod : mods.entrySet()) {
            JsonObject entrypoints = mod.getValue().getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            for (JsonElement e : list(entrypoints, key)) {
                String name = text(e, "value");
                T instance;
                try {
                    instance = type.cast(Class.forName(name, true, ClassLoader.getSystemClassLoader())
                            .getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create " + key + " entrypoint " + name + " of mod " + mod.getKey(), ex);
                }
                call.accept(instance);
            }
        }
    }

    private static JsonArray list(JsonObject owner, String key) {
        JsonElement e = owner.get(key);
        JsonArray array = new JsonArray();
        if (e != null && e.isJsonArray()) array = e.getAsJsonArray();
        else if (e != null) array.add(e);
        return array;
    }

    private static String text(JsonElement e, String field) {
        return e.isJsonObject() ? e.getAsJsonObject().get(field).getAsString() : e.getAsString();
    }
}
