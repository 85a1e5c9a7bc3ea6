/*
 * Runnable whose run does nothing; it only holds a module reference.
 */
package com.veltezo.tnbt.rn;

public class EmptyTask implements Runnable {
    final RNUtilModule module;

    EmptyTask(RNUtilModule module) {
        this.module = module;
    }

    @Override
    public void run() {

    }
}
