/*
 * Stand-in for LiteOrm's @PrimaryKey (no registry serves LiteOrm): the field that identifies an
 * entity's row; AUTO_INCREMENT lets SQLite assign it on save.
 */
package com.litesuits.orm.db.annotation;

import com.litesuits.orm.db.enums.AssignType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
    AssignType value();
}
