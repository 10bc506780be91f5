/*
 * Generates a setter for the input's moveVector field, so code outside the class can overwrite the
 * movement vector directly.
 */
package net.mcreator.cinecam.mixin;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientInput.class)
public interface ClientInputAccessor {

    @Accessor("moveVector")
    void cinecam$setMoveVector(Vec2 value);

}
