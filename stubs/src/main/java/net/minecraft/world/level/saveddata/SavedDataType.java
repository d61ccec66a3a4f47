/* Stand-in for Minecraft's SavedDataType, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.util.datafix.DataFixTypes;

/** A kind of saved data: its file name, how to make it empty and how to save and read it. */
public record SavedDataType<T extends SavedData>(String id, Supplier<T> constructor, Codec<T> codec, DataFixTypes dataFixType) {
}
