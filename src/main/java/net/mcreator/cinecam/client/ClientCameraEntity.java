/*
 * Bare entity on the marker entity type with zero size and zero eye height, no physics and no
 * gravity. It defines no synced data and reads and writes no saved data. It ignores damage, cannot
 * be picked, is never rendered at any distance, and reports itself as a spectator.
 */
package net.mcreator.cinecam.client;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

final class ClientCameraEntity extends Entity {
    ClientCameraEntity(Level level) {
        super(EntityType.MARKER, level);
        // Without physics or gravity, its position changes only when code sets it.
        this.noPhysics = true;
        this.setNoGravity(true);
        // Applies the zero size returned by getDimensions().
        this.refreshDimensions();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public EntityDimensions getDimensions(Pose pose) {
        // With zero eye height, the eye position equals the entity position.
        return EntityDimensions.fixed(0.0F, 0.0F).withEyeHeight(0.0F);
    }

    @Override
    public boolean isSpectator() {
        return true;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Returns false for every distance, so the entity is never drawn.
        return false;
    }
}
