// Stand-in.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    /**
     * The properties are dropped here, whereas the game's item takes its stack size and other
     * settings from them.
     */
    public Item(Properties properties) { }

    public ItemStack m_7968_() { return new ItemStack(this, 1); }

    public static class Properties { }
}
