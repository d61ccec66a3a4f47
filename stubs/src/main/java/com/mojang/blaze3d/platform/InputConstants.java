/* Stand-in for Minecraft's (Blaze3D's) InputConstants, written to run Enchant Menu here; not the real class. */
package com.mojang.blaze3d.platform;

/** Key codes (GLFW numbering) of the keys the mod and the host press. */
public final class InputConstants {
    public static final int KEY_SPACE = 32, KEY_1 = 49, KEY_9 = 57, KEY_B = 66, KEY_K = 75, KEY_ESCAPE = 256, KEY_BACKSPACE = 259,
            KEY_LSHIFT = 340;

    public enum Type { KEYSYM }
}
