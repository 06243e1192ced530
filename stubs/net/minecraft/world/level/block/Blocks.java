// Stand-in.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * Plain properties; Minecraft's air block also lacks collision and loot and is flagged as air.
     */
    public static final Block f_50016_ = new AirBlock(Properties.m_284310_());
    public static final Block f_50069_ = new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F));
    public static final Block f_50086_ = new StairBlock(f_50069_::m_49966_, Properties.m_284310_().m_60913_(2.0F, 3.0F));
}
