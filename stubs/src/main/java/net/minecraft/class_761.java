// Stand-in for Minecraft's WorldRenderer: prints each outlined box.
package net.minecraft;

public class class_761 {
    /**
     * Prints, ignoring matrices, consumer and alpha; draws nothing.
     */
    public static void method_22980(class_4587 matrices, class_4588 consumer, double x1, double y1, double z1,
                                    double x2, double y2, double z2, float red, float green, float blue, float alpha) {
        System.out.printf("box %.0f,%.0f,%.0f to %.0f,%.0f,%.0f colour %.1f %.1f %.1f%n", x1, y1, z1, x2, y2, z2, red, green, blue);
    }
}
