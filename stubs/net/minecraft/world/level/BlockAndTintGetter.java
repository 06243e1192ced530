// Stand-in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.lighting.LevelLightEngine;

public interface BlockAndTintGetter extends BlockGetter {
    /**
     * The shade is always 1 here, whereas the game's client level varies it with the face
     * direction.
     */
    default float m_7717_(Direction direction, boolean shade) { return 1.0F; }

    default LevelLightEngine m_5518_() { return null; }

    default int m_6171_(BlockPos pos, ColorResolver resolver) { return -1; }
}
