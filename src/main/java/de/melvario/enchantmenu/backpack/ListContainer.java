package de.melvario.enchantmenu.backpack;

import java.util.function.Supplier;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/**
 * Container view onto a live items list.
 */
public class ListContainer implements class_1263 {
    /**
     * Read again on every call, so a replaced list is picked up without rebuilding the container.
     */
    private final Supplier<class_2371<class_1799>> list;
    private final Runnable onChange;

    public ListContainer(Supplier<class_2371<class_1799>> list, Runnable onChange) {
        this.list = list;
        this.onChange = onChange;
    }

    @Override
    public int method_5439() {
        return list.get().size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : list.get())
            if (!stack.method_7960())
                return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        class_2371<class_1799> items = list.get();
        return slot >= 0 && slot < items.size() ? items.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(list.get(), slot, amount);
        // onChange runs only when something was actually removed.
        if (!result.method_7960())
            method_5431();
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Unlike removal by amount, this does not call onChange.
        return class_1262.method_5428(list.get(), slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_2371<class_1799> items = list.get();
        // Writes outside the list's bounds are dropped without calling onChange.
        if (slot >= 0 && slot < items.size()) {
            items.set(slot, stack);
            method_5431();
        }
    }

    @Override
    public int method_5444() {
        return 4096;
    }

    @Override
    public void method_5431() {
        onChange.run();
    }

    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        list.get().clear();
        method_5431();
    }
}
