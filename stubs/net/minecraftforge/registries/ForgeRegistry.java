// Stand-in.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public V getValue(ResourceLocation id) { return entries.get(id); }

    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    public Set<ResourceLocation> getKeys() { return entries.keySet(); }

    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    /**
     * Accepts entries at any time; Forge refuses them once the registry is frozen.
     */
    public void register(ResourceLocation id, V value) { entries.put(id, value); }

    public void clear() { entries.clear(); }
}
