/* Stand-in for Minecraft's RegistryDataLoader, written to run Enchant Menu here; not the real class. */
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;

/** load() builds (once) the RegistryAccess: the built-in registries plus the enchantments and tags of the data/ folders on the class path. */
public final class RegistryDataLoader {
    /**
     * Only enchantment files become registry entries here, found by scanning the class path;
     * Minecraft reads many data-driven registries from data packs through a resource manager.
     */
    private static final Pattern ENCHANTMENT = Pattern.compile("data/([^/]+)/enchantment/(.+)\\.json");
    private static final Pattern TAG = Pattern.compile("data/([^/]+)/tags/(.+)\\.json");
    private static RegistryAccess loaded;

    public static synchronized RegistryAccess load() {
        if (loaded != null) return loaded;
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        List<Registry<?>> all = new ArrayList<>(BuiltInRegistries.ALL);
        all.add(enchantments);
        listResources("data").forEach((path, urls) -> {
            try {
                Matcher m = ENCHANTMENT.matcher(path);
                if (m.matches())
                    Registry.register(enchantments, Identifier.fromNamespaceAndPath(m.group(1), m.group(2)), Enchantment.DIRECT_CODEC.decode(read(urls.get(0))));
                if ((m = TAG.matcher(path)).matches()) for (Registry<?> registry : all) {
                    // The folder comes from the registry's path alone, with its namespace dropped.
                    String folder = registry.key().identifier().getPath() + "/";
                    if (m.group(2).startsWith(folder)) for (URL url : urls) {
                        JsonObject json = read(url).getAsJsonObject();
                        List<String> values = new ArrayList<>();
                        json.getAsJsonArray("values").forEach(v -> values.add((v.isJsonObject() ? v.getAsJsonObject().get("id") : v).getAsString()));
                        registry.addTag(Identifier.fromNamespaceAndPath(m.group(1), m.group(2).substring(folder.length())), values,
                                json.has("replace") && json.get("replace").getAsBoolean());
                    }
                }
            } catch (RuntimeException e) {
                // The first bad file stops all loading, while Minecraft's loader gathers its
                // errors and reports them together.
                throw new IllegalStateException("Bad data file " + path + ": " + e.getMessage(), e);
            }
        });
        return loaded = new RegistryAccess(all);
    }

    public static JsonElement read(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every file under the class path folder root ("data", "assets"), by path, with its copies in class path order. */
    public static Map<String, List<URL>> listResources(String root) {
        Map<String, List<URL>> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(RegistryDataLoader.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("file")) {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).toList())
                            found.computeIfAbsent(root + "/" + dir.relativize(file).toString().replace('\\', '/'), k -> new ArrayList<>()).add(file.toUri().toURL());
                    }
                } else if (url.openConnection() instanceof JarURLConnection jar) {
                    for (JarEntry entry : Collections.list(jar.getJarFile().entries()))
                        if (!entry.isDirectory() && entry.getName().startsWith(root + "/"))
                            found.computeIfAbsent(entry.getName(), k -> new ArrayList<>()).add(URI.create("jar:" + jar.getJarFileURL() + "!/" + entry.getName()).toURL());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
