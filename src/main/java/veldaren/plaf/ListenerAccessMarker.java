/*
 * Empty class; FrameTypeListener's package constructor takes it as an ignored parameter.
 */
package veldaren.plaf;

class ListenerAccessMarker {
}
