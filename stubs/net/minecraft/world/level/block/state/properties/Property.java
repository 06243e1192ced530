// Stand-in.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T extends Comparable<T>>(String m_61708_, List<T> m_6908_) {
    @SafeVarargs
    public Property(String name, T... values) { this(name, List.of(values)); }
}
