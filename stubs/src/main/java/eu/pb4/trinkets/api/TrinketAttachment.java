/* Stand-in for Trinkets' TrinketAttachment, written to run Enchant Menu here; not the real class. */
package eu.pb4.trinkets.api;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;

/** An entity's trinket slots; in the stand-in just the back slot. */
public final class TrinketAttachment {
    private final TrinketSlotAccess back = new TrinketSlotAccess();

    /** The first slot whose stack passes the test. */
    public Optional<TrinketSlotAccess> findFirst(Predicate<ItemStack> test) {
        return test.test(back.get()) ? Optional.of(back) : Optional.empty();
    }

    /** Host: the back slot, to put things on and look at. */
    public TrinketSlotAccess back() {
        return back;
    }
}
