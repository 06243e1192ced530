// Stand-in.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockModelShaper {
    public static ModelResourceLocation m_110895_(BlockState state) {
        return m_110889_(ForgeRegistries.BLOCKS.getKey(state.m_60734_()), state);
    }

    /** The properties sorted by name, as "facing=east,half=bottom". */
    public static ModelResourceLocation m_110889_(ResourceLocation id, BlockState state) {
        // Lower-cases each value's toString; Minecraft asks the property for the value's
        // serialized name instead.
        return new ModelResourceLocation(id, state.m_61148_().entrySet().stream()
                .sorted(Comparator.comparing(entry -> entry.getKey().m_61708_()))
                .map(entry -> entry.getKey().m_61708_() + "=" + entry.getValue().toString().toLowerCase(Locale.ROOT))
                .collect(Collectors.joining(",")));
    }
}
