// Stand-in.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/**
 * Record equality here; Minecraft's BakedQuad compares by identity.
 */
public record BakedQuad(int[] m_111303_, int m_111305_, Direction m_111306_, TextureAtlasSprite m_173410_,
                        boolean m_111307_, boolean hasAmbientOcclusion) { }
