// Stand-in.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    /**
     * Both arguments are dropped here, whereas the game's class keeps the name as the pack id.
     */
    protected AbstractPackResources(String name, boolean builtin) { }
}
