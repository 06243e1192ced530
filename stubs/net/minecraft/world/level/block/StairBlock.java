// Stand-in.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StairBlock extends Block {
    public static final Property<Direction> f_56841_ = new Property<>("facing", Direction.NORTH, Direction.EAST,
            Direction.SOUTH, Direction.WEST);
    public static final Property<Half> f_56842_ = new Property<>("half", Half.BOTTOM, Half.TOP);
    public static final Property<StairsShape> f_56843_ = new Property<>("shape", StairsShape.values());
    public static final Property<Boolean> f_56844_ = new Property<>("waterlogged", false, true);

    /**
     * The base state supplier is dropped here, whereas the game's stair block keeps the base block
     * and its state.
     */
    public StairBlock(Supplier<BlockState> base, Properties properties) { super(properties); }

    @Override
    protected void m_7926_(List<Property<?>> builder) {
        builder.addAll(List.of(f_56841_, f_56842_, f_56843_, f_56844_));
    }

    /** A slab, and the quarters raised at the back; left of the facing is its counter-clockwise turn. */
    @Override
    public VoxelShape shape(BlockState state) {
        Direction facing = state.m_61143_(f_56841_);
        double slab = state.m_61143_(f_56842_) == Half.BOTTOM ? 0 : 0.5;
        List<AABB> boxes = new ArrayList<>(List.of(new AABB(0, slab, 0, 1, slab + 0.5, 1)));
        for (int x = -1; x < 2; x += 2) {
            for (int z = -1; z < 2; z += 2) {
                boolean back = x * facing.m_122429_() + z * facing.m_122431_() > 0;
                boolean left = x * facing.m_122431_() - z * facing.m_122429_() > 0;
                if (switch (state.m_61143_(f_56843_)) {
                    case STRAIGHT -> back;
                    case OUTER_LEFT -> back && left;
                    case OUTER_RIGHT -> back && !left;
                    case INNER_LEFT -> back || left;
                    case INNER_RIGHT -> back || !left;
                }) {
                    boxes.add(new AABB(x * 0.25 + 0.25, 0.5 - slab, z * 0.25 + 0.25, x * 0.25 + 0.75, 1 - slab, z * 0.25 + 0.75));
                }
            }
        }
        return new VoxelShape(boxes.toArray(AABB[]::new));
    }
}
