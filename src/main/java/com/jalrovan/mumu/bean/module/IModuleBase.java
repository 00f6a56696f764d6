package com.jalrovan.mumu.bean.module;

/**
 * The base class is used for each function module.
 * Using this interface easy to manage all of our DIP module, our module loading is completely controlled
 * to ensure the shutdown process smooth
 */
public interface IModuleBase {
    /**
     * init sets the module up; release frees it during shutdown.
     */
    void init();

    void release();
}
