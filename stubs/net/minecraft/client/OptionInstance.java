// Stand-in for Minecraft 26.1's OptionInstance: a value only.
package net.minecraft.client;

public class OptionInstance<T> {
	private final T value;

	public OptionInstance(T value) {
		this.value = value;
	}

	public T get() {
		return this.value;
	}
}
