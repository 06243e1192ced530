// Stand-in.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    private static final VoxelShape FULL = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private final StateDefinition stateDefinition;
    private final BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        List<Property<?>> builder = new ArrayList<>();
        m_7926_(builder);
        stateDefinition = new StateDefinition(this, builder);
        defaultState = stateDefinition.m_61056_().get(0);
    }

    protected void m_7926_(List<Property<?>> builder) { }

    public final BlockState m_49966_() { return defaultState; }

    public StateDefinition m_49965_() { return stateDefinition; }

    public VoxelShape shape(BlockState state) { return FULL; }

    /** True when the boxes fill every sixteenth of the block. */
    public static boolean m_49916_(VoxelShape shape) {
        // Only the 4096 cell centres are tested, so a gap that misses every centre still counts as
        // full, whereas the game compares exact geometry.
        for (int i = 0; i < 16 * 16 * 16; i++) {
            double x = (i % 16 + 0.5) / 16, y = (i / 16 % 16 + 0.5) / 16, z = (i / 256 + 0.5) / 16;
            if (shape.m_83299_().stream().noneMatch(box -> box.m_82393_(x, y, z))) { return false; }
        }
        return true;
    }

    public float m_155943_() { return properties.hardness; }

    public float m_7325_() { return properties.resistance; }

    public SoundType m_49962_(BlockState state) { return properties.sound; }

    public float m_49958_() { return properties.friction; }

    public float m_49961_() { return properties.speedFactor; }

    public float m_49964_() { return properties.jumpFactor; }

    public Item m_5456_() { return Item.f_41373_.getOrDefault(this, Items.f_41852_); }
}
