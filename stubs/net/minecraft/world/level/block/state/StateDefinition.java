// Stand-in.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    private final List<BlockState> states;

    /** A state for each combination of the properties' values. */
    public StateDefinition(Block owner, List<Property<?>> properties) {
        List<Map<Property<?>, Comparable<?>>> combinations = List.of(Map.of());
        // Uses the list's order without checks; Minecraft sorts properties by name and rejects
        // duplicates.
        for (Property<?> property : properties) {
            combinations = combinations.stream().flatMap(values -> property.m_6908_().stream().map(value -> {
                Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
                copy.put(property, value);
                return copy;
            })).toList();
        }
        this.states = combinations.stream().map(values -> new BlockState(owner, values)).toList();
    }

    public List<BlockState> m_61056_() { return states; }
}
