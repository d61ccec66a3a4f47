/* Stand-in for Fabric Loader's FabricLoaderImpl (mods, mixin configs, entrypoints from fabric.mod.json), written to run Enchant Menu here; not the real class. */
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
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
                    // A second mod with the same id is dropped silently here, where Fabric Loader
                    // refuses to start with duplicate mods.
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

    public <T> void invokeEntrypoints(String key, Class<T> type, Consumer<T> call) {
        if (!ranKeys.add(key)) return;
        for (Map.Entry<String, JsonObject> mod : mods.entrySet()) {
            JsonObject entrypoints = mod.getValue().getAsJsonObject("entrypoints");
            if (entrypoints == null) continue;
            for (JsonElement e : list(entrypoints, key)) {
                String name = text(e, "value");
                T instance;
                try {
                    // Only a class name with a no-argument constructor works, while Fabric's
                    // default adapter also takes a Class::member reference.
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
