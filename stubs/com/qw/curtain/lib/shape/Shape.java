// Stand-in for Curtain (com.qw.curtain.lib), the guide overlay library, which no registry serves:
// the outline a highlighted view is cut out with.
package com.qw.curtain.lib.shape;

public interface Shape {
}
