/* Stand-in for Minecraft's SavedData, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.level.saveddata;

/** World data kept beside the level; marked dirty when it needs saving. */
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        dirty = true;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
