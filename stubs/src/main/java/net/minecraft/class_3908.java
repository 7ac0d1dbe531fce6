// Stand-in for Minecraft's NamedScreenHandlerFactory: what a block with a screen yields.
package net.minecraft;

public interface class_3908 {
}
