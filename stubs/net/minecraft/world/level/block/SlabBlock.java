// Stand-in.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block {
    public SlabBlock(Properties properties) { super(properties); }

    @Override
    public VoxelShape shape(BlockState state) { return new VoxelShape(new AABB(0, 0, 0, 1, 0.5, 1)); }
}
