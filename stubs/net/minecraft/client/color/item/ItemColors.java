// Stand-in.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class ItemColors {
    private final Map<Item, ItemColor> handlers = new HashMap<>();

    public void m_92689_(ItemColor color, Block... blocks) {
        for (Block block : blocks) { handlers.put(block.m_5456_(), color); }
    }

    public int m_92676_(ItemStack stack, int tintIndex) {
        ItemColor color = handlers.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }
}
