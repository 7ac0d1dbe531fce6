// Stand-in for Minecraft's CustomModelDataComponent.
package net.minecraft;

public record class_9280(int value) {
}
