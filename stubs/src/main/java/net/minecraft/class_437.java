// Stand-in for Minecraft's Screen.
package net.minecraft;

public class class_437 {
    public final String title;

    public class_437(String title) {
        this.title = title;
    }
}
