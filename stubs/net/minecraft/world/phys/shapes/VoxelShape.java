// Stand-in.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> m_83299_) {
    public VoxelShape(AABB... boxes) { this(List.of(boxes)); }
}
