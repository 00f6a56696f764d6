package com.jalrovan.mumu.bean.net;

/**
 *  Using this interface is to use parameters in the parameter passing Map
 */
public interface NameValuePair {

    /**
     * Get the name of the property
     *
     * @return property name
     */
    String getName();

    /**
     * Get the value of the property
     *
     * @return Property Value
     */
    Object getValue();
}
