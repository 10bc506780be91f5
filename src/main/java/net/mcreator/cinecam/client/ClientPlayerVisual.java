/*
 * Client-only player body that mirrors the local player's appearance. It is a RemotePlayer built
 * from the local player's profile and skin but given a random UUID. Its own tick does nothing, so
 * it changes only when syncFrom() copies the source's position and previous-tick values,
 * rotations, pose, movement flags, swing and walk animation, and copies of its visible equipment.
 * Callers must call syncFrom() whenever the body should follow the player. It cannot be picked or
 * pushed and shows no name tag.
 */
package net.mcreator.cinecam.client;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerSkin;

final class ClientPlayerVisual extends RemotePlayer {
    /**
     * Only these six slots are copied to the body.
     */
    private static final EquipmentSlot[] VISIBLE_EQUIPMENT = {
            EquipmentSlot.MAINHAND,
            EquipmentSlot.OFFHAND,
            EquipmentSlot.FEET,
            EquipmentSlot.LEGS,
            EquipmentSlot.CHEST,
            EquipmentSlot.HEAD
    };

    /**
     * Used only for the skin; syncFrom() reads from its own argument.
     */
    private final LocalPlayer source;

    ClientPlayerVisual(ClientLevel level, LocalPlayer source) {
        super(level, source.getGameProfile());
        this.source = source;
        // Replaces the UUID taken from the game profile, so the body does not share the local
        // player's identity.
        this.setUUID(UUID.randomUUID());
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    public void tick() {
    }

    @Override
    public PlayerSkin getSkin() {
        return this.source.getSkin();
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean shouldShowName() {
        return false;
    }

    void syncFrom(LocalPlayer source) {
        this.setPos(source.position());
        // Previous-tick positions and rotations are copied too, so frame interpolation starts
        // where the source's does and the body does not jump.
        this.xo = source.xo;
        this.yo = source.yo;
        this.zo = source.zo;
        this.xOld = source.xOld;
        this.yOld = source.yOld;
        this.zOld = source.zOld;
        this.setYRot(source.getYRot());
        this.setXRot(source.getXRot());
        this.yRotO = source.yRotO;
        this.xRotO = source.xRotO;
        this.setYHeadRot(source.getYHeadRot());
        this.yHeadRotO = source.yHeadRotO;
        this.setYBodyRot(source.yBodyRot);
        this.yBodyRotO = source.yBodyRotO;
        this.setPose(source.getPose());
        this.setShiftKeyDown(source.isShiftKeyDown());
        this.setSprinting(source.isSprinting());
        this.setSwimming(source.isSwimming());
        this.setInvisible(source.isInvisible());
        this.setDeltaMovement(source.getDeltaMovement());
        this.swinging = source.swinging;
        this.swingingArm = source.swingingArm;
        this.attackAnim = source.attackAnim;
        this.oAttackAnim = source.oAttackAnim;
        // Passes the source's current walk-animation speed to this body.
        this.walkAnimation.update(source.walkAnimation.speed(), 1.0F, 1.0F);
        for (EquipmentSlot slot : VISIBLE_EQUIPMENT) {
            // Copies each stack, so the body holds its own items and later changes to the player's
            // stacks do not affect it.
            this.setItemSlot(slot, source.getItemBySlot(slot).copy());
        }
    }
}
