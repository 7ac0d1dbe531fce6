// Stand-in for Brigadier's CommandDispatcher: walks the command tree one word at a time.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the command of the last node reached; a word that matches nothing, or a node without a command, fails. */
    public int execute(String input, S source) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.split(" ")) {
            node = null;
            for (ArgumentBuilder<S, ?> child : level) {
                if (child.accepts(word, arguments)) {
                    node = child;
                    break;
                }
            }
            if (node == null) throw new CommandSyntaxException("Unknown command at " + word);
            level = node.children;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
