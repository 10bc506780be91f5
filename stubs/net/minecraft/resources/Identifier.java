// Stand-in for Minecraft 26.1's Identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	/**
	 * Unlike Minecraft, invalid characters are accepted.
	 */
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
