/*
 * Declares a class whose static getInstance always throws a RuntimeException instead of returning
 * an instance.
 */
package com.a.a;

public class Provider {

    public static Provider getInstance() { throw new RuntimeException("Stub!"); }

}
