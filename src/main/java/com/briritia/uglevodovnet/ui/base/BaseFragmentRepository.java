/*
 * Empty base for fragment repositories, with no state or behaviour.
 */
package com.briritia.uglevodovnet.ui.base;

public class BaseFragmentRepository{

    public BaseFragmentRepository() {
    }
}
