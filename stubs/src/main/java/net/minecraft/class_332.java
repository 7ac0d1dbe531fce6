// Stand-in for Minecraft's DrawContext: prints what it draws where the matrix stack puts it.
package net.minecraft;

import org.joml.Vector3f;

public class class_332 {
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() {
        return matrices;
    }

    /**
     * Prints rather than draws and returns nothing, where Minecraft's draws and returns an int.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("text at %s #%06X: %s%n", place(x, y), color, text);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = getClass().getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path()) != null;
        System.out.printf("texture %s %s, %dx%d, corner at %s%n", texture, found ? "found" : "missing", width, height, place(x, y));
    }

    private String place(int x, int y) {
        Vector3f p = matrices.peek().transformPosition(x, y, 0, new Vector3f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }
}
