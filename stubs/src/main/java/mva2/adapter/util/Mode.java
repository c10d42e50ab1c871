// Stand-in for the mva2 adapter library's Mode (no registry serves the library).
package mva2.adapter.util;

/**
 * How many sections or items may be expanded or selected at once. A section left at INHERIT
 * follows the mode of the section or adapter that holds it.
 */
public enum Mode {
    INHERIT, NONE, SINGLE, MULTIPLE
}
