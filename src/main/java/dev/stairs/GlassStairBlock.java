package dev.stairs;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.StairBlock;

/** A stair cut from a glass block, which the client draws from that block's model. */
public class GlassStairBlock extends StairBlock {
    private final Block material;

    public GlassStairBlock(Block material, Properties properties) {
        super(material::m_49966_, properties);
        this.material = material;
    }

    public Block material() {
        return material;
    }
}
