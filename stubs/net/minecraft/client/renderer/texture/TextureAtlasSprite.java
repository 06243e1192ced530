// Stand-in.
package net.minecraft.client.renderer.texture;

public record TextureAtlasSprite(String name, float m_118409_, float m_118410_, float m_118411_, float m_118412_) {
    /**
     * Returns only the name; Minecraft's text also lists the sprite's UV bounds.
     */
    @Override
    public String toString() { return name; }
}
