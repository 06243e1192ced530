// Stand-in.
package net.minecraftforge.fml;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public class ModList {
    private static ModList instance;
    private final List<ModContainer> containers;

    public ModList(List<ModContainer> containers) {
        this.containers = containers;
        instance = this;
    }

    public static ModList get() { return instance; }

    public void forEachModInOrder(Consumer<? super ModContainer> action) { containers.forEach(action); }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return containers.stream().filter(container -> container.getModId().equals(modId)).findFirst();
    }
}
