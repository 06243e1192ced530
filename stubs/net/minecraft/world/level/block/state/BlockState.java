// Stand-in.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block m_60734_, Map<Property<?>, Comparable<?>> m_61148_) {
    public boolean m_60713_(Block block) { return m_60734_ == block; }

    /**
     * A property the block lacks gives null here, whereas the game throws
     * IllegalArgumentException.
     */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { return (T) m_61148_.get(property); }

    /**
     * A value outside the property's list throws NoSuchElementException here, not the game's
     * IllegalArgumentException.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> wanted = new HashMap<>(m_61148_);
        wanted.put(property, value);
        return m_60734_.m_49965_().m_61056_().stream().filter(state -> state.m_61148_.equals(wanted)).findFirst()
                .orElseThrow();
    }

    public boolean m_60795_() { return m_60734_ instanceof AirBlock; }

    public FluidState m_60819_() { return new FluidState(!(m_60734_ instanceof LiquidBlock)); }

    public RenderShape m_60799_() {
        return m_60795_() || m_60734_ instanceof LiquidBlock ? RenderShape.INVISIBLE : RenderShape.MODEL;
    }

    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return m_60734_.shape(this); }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return m_60734_.shape(this); }

    public MapColor m_284242_(BlockGetter level, BlockPos pos) { return m_60734_.properties.mapColor; }

    public int m_60791_() { return m_60734_.properties.lightEmission.applyAsInt(this); }
}
