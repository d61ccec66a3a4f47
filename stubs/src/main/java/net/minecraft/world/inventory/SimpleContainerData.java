/* Stand-in for Minecraft's SimpleContainerData, written to run Enchant Menu here; not the real class. */
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int count) {
        values = new int[count];
    }

    public int get(int index) {
        return values[index];
    }

    public void set(int index, int value) {
        values[index] = value;
    }

    public int getCount() {
        return values.length;
    }
}
