// Stand-in.
package net.minecraftforge.registries;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    private final ResourceKey<?> key;
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ResourceKey<?> key, ForgeRegistry<?> registry) {
        this.key = key;
        this.registry = registry;
    }

    public ResourceKey<?> getRegistryKey() { return key; }

    public <T> void register(ResourceKey<T> key, Consumer<RegisterHelper<T>> consumer) {
        if (this.key == key) { consumer.accept(((ForgeRegistry<T>) registry)::register); }
    }

    public interface RegisterHelper<T> { void register(ResourceLocation id, T value); }
}
