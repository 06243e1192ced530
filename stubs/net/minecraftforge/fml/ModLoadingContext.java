// Stand-in.
package net.minecraftforge.fml;

public class ModLoadingContext {
    /**
     * One instance for all threads; Forge keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() { return INSTANCE; }

    public ModContainer getActiveContainer() { return active; }

    public void setActiveContainer(ModContainer container) { active = container; }
}
