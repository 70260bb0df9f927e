// Stand-in for Curtain (com.qw.curtain.lib), the guide overlay library, which no registry serves:
// a circular cut-out.
package com.qw.curtain.lib.shape;

public class CircleShape implements Shape {
}
