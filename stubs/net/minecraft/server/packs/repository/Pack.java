// Stand-in.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public record Pack(String id, ResourcesSupplier resources) {
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType type, Position position, PackSource source) {
        // A pack is always built here, whereas the game's reads pack metadata first and returns
        // null without it.
        return new Pack(id, resources);
    }

    public PackResources m_10445_() { return resources.m_247679_(id); }

    public interface ResourcesSupplier { PackResources m_247679_(String id); }

    public enum Position { TOP }
}
