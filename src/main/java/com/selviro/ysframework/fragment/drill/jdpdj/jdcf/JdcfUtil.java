/*
 * Declares an empty class with no fields or methods.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

public class JdcfUtil {
}
