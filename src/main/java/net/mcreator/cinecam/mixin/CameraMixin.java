/*
 * Injects into the client camera so the shared controller singleton can drive it. At the start of
 * each update, the hook captures mouse rotation and then advances the preview. When the field of
 * view is computed, the hook overrides the result. Both hooks apply only under the same
 * free-camera and followed-entity check.
 */
package net.mcreator.cinecam.mixin;

import net.mcreator.cinecam.client.CinecamController;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
abstract class CameraMixin {

    // Only acts while the free camera is active and this camera follows its entity.
    @Inject(method = "update", at = @At("HEAD"))
    private void cinecam$updateCamera(DeltaTracker deltaTracker, CallbackInfo ci) {
        CinecamController controller = CinecamController.INSTANCE;
        // The double cast through Object lets the mixin treat itself as the target camera at
        // runtime, which the compiler would otherwise reject.
        Camera self = (Camera) (Object) this;
        if (controller.isFreeCam() && self.entity() == controller.cameraEntity()) {
            controller.captureMouseRotation();
            controller.updatePreview();
        }
    }

    // Replaces the vanilla field of view with the controller's while in free camera.
    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void cinecam$applyFov(float tickProgress, CallbackInfoReturnable<Float> cir) {
        CinecamController controller = CinecamController.INSTANCE;
        Camera self = (Camera) (Object) this;
        if (controller.isFreeCam() && self.entity() == controller.cameraEntity()) {
            // Injecting at RETURN with cancellable lets this replace the value vanilla already
            // computed; when the check fails, that value stands.
            cir.setReturnValue(controller.currentFov());
        }
    }

}
