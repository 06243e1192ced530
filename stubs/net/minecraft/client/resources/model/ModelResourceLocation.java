// Stand-in.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/**
 * The printed form leaves out the variant here, unlike the game's, which appends # and the
 * variant.
 */
public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation id, String variant) {
        super(id.m_135827_(), id.m_135815_());
        this.variant = variant;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelResourceLocation location && super.equals(other) && variant.equals(location.variant);
    }

    @Override
    public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
