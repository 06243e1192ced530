// Stand-in.
package net.minecraft.world.item;

/**
 * Record equality makes stacks of one item and count equal; Minecraft's ItemStack compares by
 * identity.
 */
public record ItemStack(Item m_41720_, int m_41613_) {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);
}
