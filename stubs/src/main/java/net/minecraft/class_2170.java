// Stand-in for Minecraft's CommandManager: the server's command tree, filled by the registration event.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /**
     * Fires registration on each construction with the environment fixed to INTEGRATED, whereas
     * Minecraft's constructor receives its environment as an argument.
     */
    public class_2170() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_5364.INTEGRATED);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** Runs the command, a leading "/" dropped, and tells the source's player when it is unknown. */
    public int method_44252(class_2168 source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            class_3222 player = source.method_44023();
            // Sends only this fixed text; Minecraft adds a line showing where parsing failed.
            if (player != null) player.method_43496(class_2561.method_43470("Unknown or incomplete command").method_27692(class_124.field_1061));
            return 0;
        }
    }

    /** Stand-in for CommandManager.RegistrationEnvironment. */
    public enum class_5364 { INTEGRATED }
}
