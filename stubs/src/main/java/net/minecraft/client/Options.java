/* Stand-in for Minecraft's Options, written to run Enchant Menu here; not the real class. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, InputConstants.KEY_SPACE, KeyMapping.Category.MOVEMENT);

    Options() {
        KeyMapping.ALL.put(keyJump.getName(), keyJump);
    }
}
