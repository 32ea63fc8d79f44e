// Stand-in for Snake's EnableDragToClose annotation: value() says whether
// an activity may be closed by dragging it aside. There is no drag-to-close here; the value is only kept.
package com.youngfeng.snake.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EnableDragToClose {

    boolean value() default true;
}
