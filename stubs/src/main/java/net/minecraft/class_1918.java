// Stand-in for Minecraft's CommandBlockExecutor: keeps the command that is set.
package net.minecraft;

public class class_1918 {
    public String command = "";

    public void method_8286(String command) {
        this.command = command;
    }
}
