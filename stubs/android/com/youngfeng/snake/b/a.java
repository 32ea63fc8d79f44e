// Stand-in for Snake's EnableDragToClose annotation (obfuscated com.youngfeng.snake.b.a): a() says whether
// an activity may be closed by dragging it aside. There is no drag-to-close here; the value is only kept.
package com.youngfeng.snake.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a {

    boolean a() default true;
}
