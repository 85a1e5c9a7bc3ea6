package com.veltezo.tnbt.loader;

/**
 * Empty placeholder class.
 */
@SuppressWarnings("unused")
public class LoaderPlaceholder {
}
