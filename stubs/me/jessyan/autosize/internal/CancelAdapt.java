package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's marker (me.jessyan.autosize, served only by JitPack): a page that implements it is
 * left at the system's density.
 */
public interface CancelAdapt {
}
