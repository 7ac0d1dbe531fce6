/*
 * Makes method_21701 on the player class return true from its start, while the player has the mod
 * enabled and holds either allowed item in method_6047. Otherwise the original method runs
 * unchanged.
 */
package name.modid.mixin;

import name.modid.CoordinatesMod;

import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class BlockBreakMixin {
    @Inject(method = "method_21701", at = @At("HEAD"), cancellable = true)
    private void onIsBlockBreakingRestricted(class_1937 world, class_2338 pos, class_1934 gameMode,
                                             CallbackInfoReturnable<Boolean> cir) {
        class_1657 player = (class_1657) (Object) this;
        class_1792 heldItem = player.method_6047().method_7909();

        if (CoordinatesMod.isModEnabled(player.method_5667()) &&
                (heldItem == class_1802.field_8406 || heldItem == CoordinatesMod.AUTOCORDS_ITEM)) {
            // Setting a return value on a cancellable callback also cancels it, so the original
            // body is skipped.
            cir.setReturnValue(true);
        }
    }
}
