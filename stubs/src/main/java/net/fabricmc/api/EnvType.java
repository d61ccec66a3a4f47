/* Stand-in for Fabric Loader's EnvType, written to run Enchant Menu here; not the real enum. */
package net.fabricmc.api;

public enum EnvType { CLIENT }
