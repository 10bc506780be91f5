// Stand-in for Minecraft 26.1's DamageSource.
package net.minecraft.world.damagesource;

public class DamageSource {
}
