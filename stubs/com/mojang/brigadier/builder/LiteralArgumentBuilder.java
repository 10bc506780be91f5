// Stand-in for Brigadier's LiteralArgumentBuilder: a literal node with its command and children.
package com.mojang.brigadier.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.Command;

public class LiteralArgumentBuilder<S> {
	private final String literal;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
	private Command<S> command;

	protected LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
		// A second child with the same literal replaces the first in this stub, whereas Brigadier
		// merges nodes of the same name.
		this.children.put(argument.literal, argument);
		return this;
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public String getLiteral() {
		return this.literal;
	}

	public Command<S> getCommand() {
		return this.command;
	}

	public Map<String, LiteralArgumentBuilder<S>> getChildren() {
		return this.children;
	}
}
