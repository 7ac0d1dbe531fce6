// Stand-in for Minecraft's Item: by default its uses pass.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** Stand-in for Item.Settings. */
    public static class class_1793 {
    }
}
