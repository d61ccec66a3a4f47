/* Stand-in for Minecraft's DimensionDataStorage, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** A level's saved data. The "files" are the entries of a JSON object, written and read through each type's codec. */
public class DimensionDataStorage {
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();
    private JsonObject files = new JsonObject();

    /** The loaded data of the type: read from its file when there is one, else made empty. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> files.has(type.id()) ? type.codec().decode(files.get(type.id())) : type.constructor().get());
    }

    /** Host: writes every dirty data to its file, then returns a copy of all files. */
    @SuppressWarnings("unchecked")
    public JsonObject save() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            files.add(type.id(), ((SavedDataType<SavedData>) type).codec().encode(data));
            data.setDirty(false);
        });
        return files.deepCopy();
    }

    /** Host: forgets what is loaded and reads from the given files from now on (as a world loaded from disk). */
    public void load(JsonObject saved) {
        cache.clear();
        files = saved.deepCopy();
    }
}
