package name.modid;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3908;

public final class ScreenUtils {
    private ScreenUtils() {}
    /**
     * True for the four anchor blocks in any state. Otherwise true only when the state yields a
     * screen handler factory.
     */
    public static boolean opensScreen(class_1937 world, class_2338 pos) {
        class_2248 block = world.method_8320(pos).method_26204();
        if (block == class_2246.field_10525 || block == class_2246.field_10263 || block == class_2246.field_10395) return true;
        if (block == class_2246.field_10465) return true;
        class_3908 factory = world.method_8320(pos).method_26196(world, pos);
        return factory != null;
    }
}
