// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: the secondary
// units a layout may use.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
