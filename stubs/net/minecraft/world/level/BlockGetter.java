// Stand-in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    default BlockEntity m_7702_(BlockPos pos) { return null; }

    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }

    /**
     * Height is fixed at 384 and the bottom at -64 here, whereas the game's levels take these
     * limits from their dimension.
     */
    default int m_141928_() { return 384; }

    default int m_141937_() { return -64; }
}
