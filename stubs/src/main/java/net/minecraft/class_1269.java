// Stand-in for Minecraft's ActionResult: what an interaction came to.
package net.minecraft;

public enum class_1269 {
    field_5812("success"), field_21466("consume"), field_33562("consume_partial"), field_5811("pass"), field_5814("fail");

    private final String label;

    class_1269(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
