/*
 * Names kinds of input device, each with a fixed code from 0 to 4 returned by getValue.
 */
package unnamed;

public enum InputDeviceType {
    kKeyboard(0),
    kDirectionalPad(1),
    kGamepad(2),
    kJoystick(3),
    kHdmi(4);

    private final long value;

    InputDeviceType(final long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
