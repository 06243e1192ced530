// Stand-in.
package net.minecraft.world.level.block;

/**
 * Adds nothing to Block; Minecraft's glass base hides faces between like blocks and lets skylight
 * through.
 */
public abstract class AbstractGlassBlock extends Block {
    protected AbstractGlassBlock(Properties properties) { super(properties); }
}
