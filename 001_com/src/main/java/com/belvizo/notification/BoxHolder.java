/*
 * Wraps an int, autoboxed to Integer, in a generic Box whose wildcard type makes getValue return
 * it only as Object.
 */
package com.belvizo.notification;

public class BoxHolder {
    private final Box<?> box;

    public BoxHolder(int value) {
        box = new Box<>(value);
    }

    public Box<?> getBox() {
        return box;
    }

    public static class Box<T> {

        private T value;

        public Box(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

    }
}
