// Stand-in.
package net.minecraftforge.client.model.data;

/**
 * Holds no predicate; Forge's property can restrict its values through one.
 */
public class ModelProperty<T> { }
