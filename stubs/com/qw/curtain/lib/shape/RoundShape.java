// Stand-in for Curtain (com.qw.curtain.lib), the guide overlay library, which no registry serves:
// a rounded-rectangle cut-out.
package com.qw.curtain.lib.shape;

public class RoundShape implements Shape {
    private final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }
}
