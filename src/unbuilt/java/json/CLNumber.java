/*
 * Number element that keeps its value as a float and can parse it from its character content. NaN
 * marks a value not yet parsed: getFloat and getInteger parse only when value is NaN and chars is
 * not empty, then cache the result. equals and hashCode both read through getFloat, so they see
 * the parsed value.
 */
package json;

public final class CLNumber extends CLElement {

    public float value;

    public CLNumber(float f) {
        super(new char[0]);
        this.value = f;
    }

    @Override
    public final float getFloat() {
        if (Float.isNaN(this.value) && chars.length != 0) {
            this.value = Float.parseFloat(content());
        }
        return this.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CLNumber) {
            float f = getFloat();
            float f2 = ((CLNumber) o).getFloat();
            // Two NaN values count as equal here, although == never treats NaN as equal.
            if (Float.isNaN(f) && Float.isNaN(f2)) {
                return true;
            }
            if (f == f2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getInteger() {
        if (Float.isNaN(this.value) && chars.length != 0) {
            // Parsed as an integer, stored in the float field, then cast back to int on return.
            this.value = Integer.parseInt(content());
        }
        return (int) this.value;
    }

    @Override
    public final int hashCode() {
        float f = getFloat();
        // 0.0 and -0.0 are equal under ==, so both hash to 0 to stay consistent with equals.
        return f == 0 ? 0 : Float.hashCode(f);
    }
}
