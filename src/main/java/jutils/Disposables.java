package jutils;

/** Things owned by a panel and disposed (or destroyed) with it, last added first. */
public class Disposables extends Destroyables {
}
