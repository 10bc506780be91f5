/*
 * Runs after every keyboard input tick and, in free-camera mode outside a preview, overwrites what
 * that tick just read, using the accessor interface for the movement vector.
 */
package net.mcreator.cinecam.mixin;

import net.mcreator.cinecam.client.CinecamController;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardInput.class)
abstract class KeyboardInputMixin {

    // Keeps the player still while the free camera is active and no preview is running.
    @Inject(method = "tick", at = @At("RETURN"))
    private void cinecam$clearPlayerInput(CallbackInfo ci) {
        CinecamController controller = CinecamController.INSTANCE;
        if (!controller.isFreeCam() || controller.isPreviewing()) {
            return;
        }
        KeyboardInput self = (KeyboardInput) (Object) this;
        // Injecting at RETURN means the tick's own values are computed first and then replaced;
        // the key state and the movement vector are stored separately, so both are reset.
        self.keyPresses = Input.EMPTY;
        ((ClientInputAccessor) self).cinecam$setMoveVector(Vec2.ZERO);
    }

}
