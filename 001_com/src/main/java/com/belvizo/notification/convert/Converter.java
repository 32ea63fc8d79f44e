/*
 * Abstract one-way conversion from an IN value to an OUT value.
 */
package com.belvizo.notification.convert;

public abstract class Converter<IN, OUT> {
    public abstract OUT convert(IN source);
}
