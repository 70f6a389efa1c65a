/*
 * A mutable point with position x, y and offsets dx, dy; toString prints only the position, for
 * example "1.0, 2.0".
 */
package com.dorralin.copypastephoto;

public class Pointtt {
    float x, y;
    public float dx,dy;

    @Override
    public String toString() {
        return x + ", " + y;
    }

}
