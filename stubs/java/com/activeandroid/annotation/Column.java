/* Stand-in for ActiveAndroid's @Column (ActiveAndroid is not served by any registry we reach): a field stored in a column. */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";

    /** A unique column: an insert that repeats its value fails (save() then answers -1). */
    boolean unique() default false;
}
