// Stand-in for Minecraft 26.1's SynchedEntityData; holds no data.
package net.minecraft.network.syncher;

public class SynchedEntityData {
	public static class Builder {
	}
}
