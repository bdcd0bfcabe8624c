/*
 * Stand-in for LiteOrm's AssignType (no registry serves LiteOrm): who gives a primary key its
 * value, the entity itself or SQLite.
 */
package com.litesuits.orm.db.enums;

public enum AssignType {
    BY_MYSELF,
    AUTO_INCREMENT
}
