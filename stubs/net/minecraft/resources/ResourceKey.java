// Stand-in.
package net.minecraft.resources;

/**
 * Holds no registry or location, both of which Minecraft's key carries.
 */
public final class ResourceKey<T> { }
